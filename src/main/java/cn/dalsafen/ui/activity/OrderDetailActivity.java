/*
 * Displays a single shop order and lets the buyer act on it: pay, cancel, confirm receipt, track
 * shipping, invite others to a group buy, ask for after-sales service or rate the products.
 * onCreate builds a two-column grid of recommended products with the order header inflated into
 * it. onResume runs initData each time, which binds an order passed in the Intent or fetches one
 * by soID through requestOrderAction. bindOrderData copies orderBean into shopOrder and
 * totalOrder, and the action handlers read those fields, so an order must be bound before a bottom
 * button is used. Results come back through popup, dialog, payment and share callbacks, and each
 * server-side change ends by fetching the order again.
 */
package cn.dalsafen.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dalsafen.R;
import cn.dalsafen.bean.AddressAddBean;
import cn.dalsafen.bean.AlipayBean;
import cn.dalsafen.bean.BaseBean;
import cn.dalsafen.bean.FreightBean;
import cn.dalsafen.bean.OrderDetailBean;
import cn.dalsafen.bean.ReceiveGoodsBean;
import cn.dalsafen.bean.RecommendProductBean;
import cn.dalsafen.bean.WeiXinPayBean;
import cn.dalsafen.prefs.PrefsKeys;
import cn.dalsafen.ui.adapter.adapter.OrderDetailAdapter2;
import cn.dalsafen.ui.adapter.adapter.ProductListVAdapter;
import cn.dalsafen.ui.adapter.adapter_util.entity.AdapterItem;
import cn.dalsafen.ui.customview.dialog.ConfirmDialog;
import cn.dalsafen.ui.customview.popup.CancelOrderPopup;
import cn.dalsafen.ui.customview.popup.PayPopup;
import cn.dalsafen.ui.customview.popup.SharePopup;
import cn.dalsafen.ui.decoration.DividerItemDecoration;
import cn.dalsafen.utils.ActivityStack;
import cn.dalsafen.utils.ChatNavigator;
import cn.dalsafen.utils.ClipboardUtils;
import cn.dalsafen.utils.GridDecorationUtils;
import cn.dalsafen.utils.PayHelper;
import cn.dalsafen.utils.StatusCodes;
import cn.dalsafen.utils.SwipeRefreshUtils;
import cn.dalsafen.utils.TimeUtils;
import cn.dalsafen.utils.ToastUtils;
import cn.dalsafen.utils.WindowUtil;
import cn.dalsafen.utils.WxPayUtils;
import cn.dalsafen.wxapi.ChannelConfig;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mob.tools.utils.UIHandler;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Shows one shop order. The header holds state, address, products, amounts and tracking, and one
 * of six bottom bars is chosen by order state. Recommended products are paged below the header.
 * Replies to every request arrive in onBeanResult and are told apart by bean class.
 */
public class OrderDetailActivity extends BaseActivity implements Handler.Callback, View.OnClickListener, PopupWindow.OnDismissListener, ConfirmDialog.ConfirmListener, PayPopup.PayListener, SharePopup.ShareListener, CancelOrderPopup.OnReasonChosenListener, SwipeRefreshUtils.RefreshCallback, PayHelper.PayCallback, PlatformActionListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

	/**
	 * Root layout; the invite popup is anchored to its bottom edge.
	 */
	@BindView(R.id.activity_order_detail)
	RelativeLayout rootLL;
	@BindView(R.id.order_detail_swiperefreshlayout)
	SwipeRefreshLayout swipeRefreshLayout;
	@BindView(R.id.order_detail_recyclerview)
	RecyclerView recyclerView;
	/**
	 * Button in the completed-order bar. Its text switches between rating and viewing ratings,
	 * depending on commentStatus.
	 */
	@BindView(R.id.order_detail_bottom6_btn1)
	TextView commentBtn;
	@BindView(R.id.order_detail_bottom2_btn2)
	TextView cancelBtn;
	/**
	 * Pay button of the unpaid bar. bindOrderData greys it out and makes it ignore taps when any
	 * ordered product has pOverstock 1.
	 */
	@BindView(R.id.order_detail_bottom2_btn1)
	View payBtn;
	/**
	 * Container of all six bottom bars. It is hidden for a cancelled normal order; otherwise it is
	 * made visible before showBottomView picks one bar.
	 */
	@BindView(R.id.order_detail_bottom)
	RelativeLayout bottom;
	@BindView(R.id.order_detail_bottom1)
	View bottom1;// 待发货
	@BindView(R.id.order_detail_bottom2)
	RelativeLayout bottom2;// 待付款
	@BindView(R.id.order_detail_bottom3)
	RelativeLayout bottom3;// 待收货
	@BindView(R.id.order_detail_bottom4)
	RelativeLayout bottom4;// 待成团
	@BindView(R.id.order_detail_bottom5)
	RelativeLayout bottom5;// 已成团
	@BindView(R.id.order_detail_bottom6)
	RelativeLayout bottom6;// 已完成

	/**
	 * Created on the first pay click and reused afterwards. onResume, onBackPressed, onCancel and
	 * the payment callbacks dismiss it.
	 */
	protected PayPopup payPopup;// 支付选项popupWindow
	private SharePopup invitePopup;
	/**
	 * Last order detail that was shown. initData also uses null here to tell the first resume,
	 * which may take the Intent extra, from later resumes, which always refetch.
	 */
	private OrderDetailBean orderBean;
	private ProductListVAdapter productAdapter;
	/**
	 * Backing list of the recommendation grid. The same instance is given to the adapter and
	 * refilled in place.
	 */
	private List<AdapterItem> recommendProducts;
	/**
	 * Products of the current order shown in the header list. It is cleared and refilled on each
	 * bind, so orderAdapter and onItemChildClick keep reading the same list.
	 */
	private List<AdapterItem> orderProducts;
	private View headerView;
	private TextView stateText;
	private TextView stateContentText;
	private TextView receiverNameText;
	private TextView receiverPhoneText;
	private TextView addressText;
	private TextView totalMoneyText;
	private TextView freightText;
	private TextView youhuiText;
	private TextView scoreText;
	private TextView orderNumText;
	private TextView orderTimeText;
	private TextView payTimeText;
	private RecyclerView headerRecyclerView;
	private OrderDetailAdapter2 orderAdapter;
	private TextView shopNameText;
	private TextView totalNumText;
	private TextView needPayText;
	private TextView nowWhereText;
	private TextView nowWhereTimeText;
	private TextView mailNumText;// 物流单号
	private View mailNumCopyView;
	private ImageView stateImage;

	private TextView requestBackText;// 申请退货
	private RelativeLayout payTimeLayout; // 支付时间模块
	private RelativeLayout nowWhereLayout; // 物流显示模块

	/**
	 * Order kind, copied from shopOrder on each bind. "0" takes the normal-order path in
	 * bindOrderData and onClick; any other value takes the group-buy path.
	 */
	private String orderType;
	private String orderStatus;
	private String payStatus;
	private String groupStatus;
	private ImageView moreToRightImage;// 可以查看物流时显示
	/**
	 * Compared with 1 (group activity over: invite and pay are blocked) and with 2 (group detail
	 * and group product pages are allowed). Any other value falls into the else branches.
	 */
	private int activityOver;
	private TextView noFreightText;
	private ImageView freightCarImage;
	private RelativeLayout addressLayout;
	/**
	 * Bottom bars in the order bottom1 to bottom6. The list is rebuilt in each initData, and
	 * showBottomView needs it to be set.
	 */
	private List<View> bottomViews;
	private LinearLayout storeLayout;
	private OrderDetailBean.OAryBean.ShopOrderAryBean shopOrder;
	/**
	 * Shop-order id used for the detail request. It is taken from the passed bean or from the
	 * "soID" extra.
	 */
	private String soId;
	private FreightBean.ExPreAyBean expressBean;
	private OrderDetailBean.OAryBean.TotalOrderBean totalOrder;
	/**
	 * Tracking number read by the copy button. It is only set when a shipped or completed normal
	 * order is bound.
	 */
	private String expressNum;
	private View mailLayout;
	private RelativeLayout requestBackLayout;
	private View orderNumCopyView;

	/**
	 * Last requested recommendation page. It starts at 0 and loadRecommendedProducts increments it
	 * before sending, so the first request asks for page 1.
	 */
	private int pageIndex = 0;
	private int pageSize = 20;
	private boolean hasMoreProducts;// 商品数量 等于pageSize ，即可能还有更多
	private int commentStatus;
	private CancelOrderPopup cancelReasonPopup;
	/**
	 * Reason picked in CancelOrderPopup. It is stored just before the cancel request (flag 5)
	 * reads it.
	 */
	private String cancelReason;


	@Override
	public int getLayoutId() {
		return R.layout.activity_order_detail;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);

		// The loading dialog stays up until bindOrderData or onLoadFailed hides it.
		loadingDialog.showDialog(true);

		// 销毁提交订单相关页面
		ActivityStack.finishActivitiesOf(SubmitOrderActivity.class);
		ActivityStack.finishActivitiesOf(SubmitOrderTogetherActivity.class);
		ActivityStack.finishExcess(OrderDetailActivity.class, 1);

		recommendProducts = new ArrayList<>();
		productAdapter = new ProductListVAdapter(this, recommendProducts);
		// Recommended products are shown in a vertical grid of two columns.
		recyclerView.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
		recyclerView.setAdapter(productAdapter);
		GridDecorationUtils.addGridDecoration(this, recyclerView, 2, R.color.white, 1, false, 0);
		// Load-more is wired here but stays off until the first page reply in onBeanResult shows a
		// full page.
		productAdapter.setOnLoadMoreListener(this, recyclerView);
		productAdapter.setEnableLoadMore(false);
		productAdapter.setOnItemClickListener(this);

		// The header is inflated without a parent and added as the adapter's header view, so the
		// order details scroll together with the recommendations. bindHeaderViews must run after
		// this because it searches inside headerView.
		headerView = getLayoutInflater().inflate(R.layout.activity_order_detail_header, null);
		productAdapter.addHeaderView(headerView);
		bindHeaderViews();
		// This text sits in the header, outside the @OnClick binding, so its listener is set by
		// hand. onClick routes it by the id order_detail_request_back.
		requestBackText.setOnClickListener(this);
		SwipeRefreshUtils.setupSwipeRefresh(swipeRefreshLayout, this);

		// Recommendations load once here. Pull-to-refresh reloads only the order, not this list.
		loadRecommendedProducts();
		// These listeners are set after bindHeaderViews, which assigns nowWhereLayout and
		// storeLayout.
		nowWhereLayout.setOnClickListener(this);
		storeLayout.setOnClickListener(this);
	}

	@Override
	protected boolean isStatIgnored() {
		return false;
	}

	/**
	 * Called from every onResume and after a payment result that does not lead to the group
	 * screen. It resets the title and rebuilds bottomViews. It then binds the order passed as the
	 * "orderBean" extra, but only while orderBean is still null; otherwise it requests the order
	 * from the server by soId.
	 */
	private void initData() {
		setTitle(getString(R.string.OrderDetailActivity));
		bottomViews = new ArrayList<>();
		bottomViews.add(bottom1);
		bottomViews.add(bottom2);
		bottomViews.add(bottom3);
		bottomViews.add(bottom4);
		bottomViews.add(bottom5);
		bottomViews.add(bottom6);

		Intent intent = getIntent();
		if (orderBean == null) {
			orderBean = intent.getParcelableExtra("orderBean");
			if (orderBean != null) {
				// Keeping the id from the bean lets later refetches (refresh, payment, cancel,
				// confirm) ask for the same order.
				soId = orderBean.getOAry().getShopOrderAry().getSoID();
				bindOrderData();
			} else {
				loadingDialog.showDialog(true);
				soId = intent.getStringExtra("soID");
				if (!TextUtils.isEmpty(soId)) {
					requestOrderAction(0);
				}
			}
		} else {
			// On a later resume the order is fetched again, so changes made on screens opened from
			// here, such as after-sales, rating or payment, show up.
			requestOrderAction(0);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// A pay popup still open when the screen was left is closed before the order is reloaded.
		if (payPopup != null && payPopup.isShowing()) {
			payPopup.dismiss();
		}

		initData();
	}

	/**
	 * Shows only the given bar and hides the other five, comparing views by identity. A view that
	 * is not in bottomViews hides all six. The method does nothing before initData has built the
	 * list.
	 */
	private void showBottomView(View view) {
		if (bottomViews != null) {
			for (int i = 0; i < bottomViews.size(); i++) {
				bottomViews.get(i).setVisibility((view == bottomViews.get(i)) ? View.VISIBLE : View.GONE);
			}
		}
	}

	/**
	 * Sends one request chosen by flag: 0 loads the order by soId; 2 and 3 fetch Alipay or WeChat
	 * payment data; 4 sets oStatus 4 to confirm receipt; 5 sets oStatus 2 with cancelReason to
	 * cancel. Flags 2 to 5 read shopOrder, so an order must already be bound. Replies arrive in
	 * onBeanResult by the class passed to send.
	 */
	private void requestOrderAction(int flag) {
		String token = (String) PrefsKeys.loadObject(getApplicationContext(), PrefsKeys.tokenKey);

		// Without a stored token the user is sent to login and no request is made, whatever the
		// flag.
		if (TextUtils.isEmpty(token)) {
			gotoLogin();
		} else if (flag == 0) {
			presenter.new RequestBuilder().init().put("mToken", token).put("soID", soId).send(this, "OrderNController/getOrderInfoByOrderNum", OrderDetailBean.class);
		} else if (flag == 2) {// 支付宝支付
			presenter.new RequestBuilder().init().put("mToken", token).put("orderNum", shopOrder.getSoID()).send(this, "AplipayNController/getAlipayInfo", AlipayBean.class);
		} else if (flag == 3) {// 微信支付
			presenter.new RequestBuilder().init().put("mToken", token).put("orderNum", shopOrder.getSoID()).send(this, "AplipayNController/getWeiXinPayInfo", WeiXinPayBean.class);
		} else if (flag == 4) {// 确认收货
			presenter.new RequestBuilder().init().put("mToken", token).put("oStatus", 4).put("orderNum", shopOrder.getSoID()).send(this, "OrderNController/memberOrderStatusEditByOrderNum", ReceiveGoodsBean.class);
		} else if (flag == 5) {// 取消订单
			// The cancel reply is parsed as AddressAddBean. onBeanResult treats any reply of that
			// class as a finished status change and reloads the order.
			presenter.new RequestBuilder().init().put("mToken", token).put("oStatus", 2).put("orderNum", shopOrder.getSoID()).put("oCancelReason", cancelReason).send(this, "OrderNController/memberOrderStatusEditByOrderNum", AddressAddBean.class);
		}

	}

	/**
	 * 绑定头布局控件
	 */
	private void bindHeaderViews() {
		// Header widgets are looked up once, from onCreate; bindOrderData later only sets their
		// text and visibility. Lookups for nested blocks search inside the block, for example the
		// receiver fields inside addressLayout.
		stateText = ButterKnife.findById(headerView, R.id.order_detail_state);
		stateContentText = ButterKnife.findById(headerView, R.id.order_detail_content);
		stateImage = ButterKnife.findById(headerView, R.id.order_detail_state_img);
		addressLayout = ButterKnife.findById(headerView, R.id.order_detail_address_rl);
		receiverNameText = ButterKnife.findById(addressLayout, R.id.order_detail_name);
		receiverPhoneText = ButterKnife.findById(addressLayout, R.id.order_detail_phone);
		addressText = ButterKnife.findById(addressLayout, R.id.order_detail_address);
		totalMoneyText = ButterKnife.findById(headerView, R.id.order_detail_total_money);
		freightText = ButterKnife.findById(headerView, R.id.order_detail_freight_money);
		youhuiText = ButterKnife.findById(headerView, R.id.submit_order_youhui_money);
		scoreText = ButterKnife.findById(headerView, R.id.order_detail_score_money);
		orderNumText = ButterKnife.findById(headerView, R.id.order_detail_orderNum);
		orderTimeText = ButterKnife.findById(headerView, R.id.order_detail_time1);
		payTimeText = ButterKnife.findById(headerView, R.id.order_detail_time2);
		payTimeLayout = ButterKnife.findById(headerView,R.id.order_detail_pay_time);
		requestBackLayout = ButterKnife.findById(headerView,R.id.order_detail_request_back_rl);
		requestBackText = ButterKnife.findById(requestBackLayout,R.id.order_detail_request_back);
		orderNumCopyView = ButterKnife.findById(headerView, R.id.order_detail_num_copy);
		// Both copy buttons live in the header, so this activity is set as their click listener
		// here instead of through @OnClick.
		orderNumCopyView.setOnClickListener(this);

		headerRecyclerView = ButterKnife.findById(headerView, R.id.order_detail_header_recyclerview);
		shopNameText = ButterKnife.findById(headerView, R.id.order_detail_shopName);
		totalNumText = ButterKnife.findById(headerView, R.id.order_total_num);
		needPayText = ButterKnife.findById(headerView, R.id.order_need_pay_money);

		//物流块
		nowWhereLayout = ButterKnife.findById(headerView, R.id.order_detail_now_where_rl);
		noFreightText = ButterKnife.findById(nowWhereLayout, R.id.order_detail_no_freight);
		nowWhereText = ButterKnife.findById(nowWhereLayout, R.id.order_detail_now_where);
		nowWhereTimeText = ButterKnife.findById(nowWhereLayout, R.id.order_detail_now_where_time);
		moreToRightImage = ButterKnife.findById(nowWhereLayout, R.id.order_detail_more_to_right);
		freightCarImage = ButterKnife.findById(nowWhereLayout, R.id.order_detail_freight_car);

		mailLayout = ButterKnife.findById(headerView, R.id.order_detail_mail_rl);
		mailNumText = ButterKnife.findById(mailLayout, R.id.order_detail_mailNum);
		mailNumCopyView = ButterKnife.findById(mailLayout, R.id.order_mail_num_copy);
		mailNumCopyView.setOnClickListener(this);

		storeLayout = ButterKnife.findById(headerView, R.id.order_detail_ll);

	}

	/**
	 * 绑定订单数据
	 */
	private void bindOrderData() {
		// Runs whenever orderBean holds a new reply. It needs the reply to contain both shopOrder
		// and totalOrder, and fills every header field from them.
		loadingDialog.hideDialog();

		OrderDetailBean.OAryBean oAry = orderBean.getOAry();
		shopOrder = oAry.getShopOrderAry();
		totalOrder = oAry.getTotalOrder();
		// 评论状态 commentStatus : 2 为可以评论状态, 1是不可以评论状态
		commentStatus = 1;
		// 商品是否过期
		int isOverstock = 2;// 1 表示 已过期，不可再次购买，2表示商品正常
		// One pass over the products. commentStatus becomes 2 if any product can still be
		// commented, and isOverstock becomes 1 if any product has pOverstock 1. Example: comment
		// statuses 1, 2, 1 give commentStatus 2.
		for (int i = 0; i < shopOrder.getOProAry().size(); i++) {
			if (shopOrder.getOProAry().get(i).getpCommentStatus() == 2) {
				commentStatus = 2;
			}
			isOverstock = shopOrder.getOProAry().get(i).getpOverstock() == 1 ? 1 : isOverstock;
		}


		//设置商品信息
		if (orderProducts == null) {
			orderProducts = new ArrayList<>();
		} else {
			orderProducts.clear();
		}
		// Clearing and refilling the same list keeps the header adapter and the product-click
		// handler on one shared list.
		orderProducts.addAll(shopOrder.getOProAry());

		// The adapter, layout manager, divider and listener are set up only on the first bind.
		// Later binds just swap the data, so no second divider is added.
		if (orderAdapter == null) {
			orderAdapter = new OrderDetailAdapter2(orderProducts);
			// The display mode is the pay status string parsed as an int, so a non-numeric oPay
			// throws here.
			orderAdapter.setDisplayMode(Integer.parseInt(shopOrder.getOPay()));
			headerRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
			headerRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1, 3, ContextCompat.getColor(this, R.color.white), 0));
			headerRecyclerView.setAdapter(orderAdapter);
			orderAdapter.setOnItemChildClickListener(this);
		} else {
			orderAdapter.setNewData(orderProducts);
			orderAdapter.setDisplayMode(Integer.parseInt(shopOrder.getOPay()));
		}

		// These values are kept for onClick and onItemChildClick, which run after the bind.
		orderType = shopOrder.getoType(); // 0 普通 1 拼团
		orderStatus = shopOrder.getOStatus();
		payStatus = shopOrder.getOPay();
		groupStatus = shopOrder.getPtStatus(); // 0 待成团 1 成团 2 拼团失败
		activityOver = shopOrder.getIsActivityOver(); // 1 已过期
		// 如果是普通订单
		if ("0".equals(orderType)) {
			// The branches are tested in a fixed order: cancelled, then unpaid, then status 1 or
			// 0, then 3, then 4, and last a paid order in any other status. For example, oStatus
			// "2" with oPay "0" shows the closed view, not the unpaid one. Views that a branch
			// does not set keep whatever an earlier bind gave them.
			requestBackLayout.setVisibility(View.VISIBLE);
			// 头部商家名
			shopNameText.setText(shopOrder.getSShopName());
			// 普通
			if ("2".equals(shopOrder.getOStatus())) { // 订单取消
				// A cancelled order shows no bottom bar. The after-sales line stays only for extra
				// status "8" or "14", with the matching finished text.
				stateText.setText("交易关闭");
				stateContentText.setText("订单已取消");
				stateImage.setImageResource(R.drawable.order_state_4);
				bottom.setVisibility(View.GONE);
				nowWhereLayout.setVisibility(View.GONE);
				// 显示详情页下方的订单状态
				if("8".equals(shopOrder.getSoAdditionalStatus())){
					requestBackText.setText("退款完成");
				}else if("14".equals(shopOrder.getSoAdditionalStatus())){
					requestBackText.setText("退货完成");
				}else{
					requestBackLayout.setVisibility(View.GONE);
				}
			} else if ("0".equals(shopOrder.getOPay())) {// 待付款
				nowWhereLayout.setVisibility(View.GONE);
				stateText.setText("您还未付款");
				// The order closes 23 hours after its add time. The remaining seconds are split,
				// and indexes 1 and 2 are shown as hours and minutes. Example: an order placed 5
				// hours ago leaves 23*3600 - 5*3600 = 64800 seconds.
				long systemTime = Long.parseLong(TimeUtils.getCurrentTimeSeconds());
				int[] times = TimeUtils.splitSeconds(TimeUtils.parseDate(totalOrder.getOAddtime(), 1) + (23 * 3600) - systemTime);
				stateContentText.setText(times[1] + "小时" + times[2] + "分钟后订单自动关闭");
				payTimeLayout.setVisibility(View.GONE);
				bottom.setVisibility(View.VISIBLE);
				showBottomView(bottom2);
				requestBackLayout.setVisibility(View.GONE);
				stateImage.setImageResource(R.drawable.order_state_6);
				// 根据商品是否过期显示按钮背景
				if (isOverstock == 1) {
					// An overstocked product blocks payment with a grey, non-clickable button. The
					// else branch restores the green background and clickability, which matters
					// when the order is bound again.
					payBtn.setBackgroundResource(R.drawable.shape_solid_black_d5_corner_3);
					payBtn.setClickable(false);
				} else {
					payBtn.setBackgroundResource(R.drawable.shape_solid_green_light_radius_3);
					payBtn.setClickable(true);
				}
			} else if ("1".equals(shopOrder.getOStatus())||"0".equals(shopOrder.getOStatus())) {// 待发货
				// Paid but not shipped: tracking is hidden and the pay time is shown. The refund
				// line shows the refund state for extra status 6, 7 or 8, and otherwise offers a
				// refund request.
				stateText.setText(getString(R.string.pay_receive));
				stateContentText.setText("您的宝贝马上就要出仓了");
				bottom.setVisibility(View.VISIBLE);
				showBottomView(bottom1);
				nowWhereLayout.setVisibility(View.GONE);
				stateImage.setImageResource(R.drawable.order_state_2);
				payTimeLayout.setVisibility(View.VISIBLE);
				mailLayout.setVisibility(View.GONE);
				// 显示详情页下方的订单状态
				if("6".equals(shopOrder.getSoAdditionalStatus())){
					requestBackText.setText("退款中");
				}else if("7".equals(shopOrder.getSoAdditionalStatus())){
					requestBackText.setText("退款失败");
				}else if("8".equals(shopOrder.getSoAdditionalStatus())){
					requestBackText.setText("退款完成");
				}else{
					requestBackText.setText("申请退款");
				}
			} else if ("3".equals(shopOrder.getOStatus())) {// 待收货
				// Shipped: the after-sales line covers the refund, exchange and return states 6 to
				// 14, and otherwise offers a return or exchange.
				stateText.setText("商品已发货");
				bottom.setVisibility(View.VISIBLE);
				showBottomView(bottom3);
				payTimeLayout.setVisibility(View.VISIBLE);
				// 显示详情页下方的订单状态
				if("6".equals(shopOrder.getSoAdditionalStatus())){
					requestBackText.setText("退款中");
				}else if("7".equals(shopOrder.getSoAdditionalStatus())){
					requestBackText.setText("退款失败");
				}else if("8".equals(shopOrder.getSoAdditionalStatus())){
					requestBackText.setText("退款完成");
				}else if("9".equals(shopOrder.getSoAdditionalStatus())){
					requestBackText.setText("换货中");
				}else if("10".equals(shopOrder.getSoAdditionalStatus())){
					requestBackText.setText("换货失败");
				}else if("11".equals(shopOrder.getSoAdditionalStatus())){
					requestBackText.setText("换货完成");
				}else if("12".equals(shopOrder.getSoAdditionalStatus())){
					requestBackText.setText("退换中");
				}else if("13".equals(shopOrder.getSoAdditionalStatus())){
					requestBackText.setText("退换失败");
				}else if("14".equals(shopOrder.getSoAdditionalStatus())){
					requestBackText.setText("退换完成");
				}else{
					requestBackText.setText("申请退换");
				}
				stateImage.setImageResource(R.drawable.order_state_3);
				nowWhereLayout.setVisibility(View.VISIBLE);
				payTimeLayout.setVisibility(View.VISIBLE);
				// 获得物流号
				expressNum = shopOrder.getOExpressNum();
				// The tracking-number row appears only when the number is non-empty.
				if (!TextUtils.isEmpty(expressNum)) {
					mailLayout.setVisibility(View.VISIBLE);
					mailNumText.setText("物流单号:" + expressNum);
				} else {
					mailLayout.setVisibility(View.GONE);
				}
				expressBean = oAry.getOExpress();
				// Only the newest tracking entry (index 0) goes into the header, together with the
				// auto-receipt countdown from lastReceiptTime. With no entries, the no-tracking
				// text is shown instead and the countdown is not.
				if (expressBean != null && expressBean.getShowapi_res_body() != null) {
					FreightBean.ExPreAyBean.ShowapiResBodyBean showapi_res_body = expressBean.getShowapi_res_body();
					if (showapi_res_body.getData() != null && showapi_res_body.getData().size() > 0) {
						nowWhereText.setVisibility(View.VISIBLE);
						nowWhereTimeText.setVisibility(View.VISIBLE);
						moreToRightImage.setVisibility(View.VISIBLE);
						freightCarImage.setVisibility(View.VISIBLE);
						noFreightText.setVisibility(View.GONE);
						nowWhereText.setText(showapi_res_body.getData().get(0).getContext());
						nowWhereTimeText.setText(showapi_res_body.getData().get(0).getTime());
						OrderDetailBean.OAryBean.ShopOrderAryBean.LastReceiptTimeBean lastTime = shopOrder.getLastReceiptTime();
						stateContentText.setText(lastTime.getDay() + "天" + lastTime.getHour() + "小时后自动确认收货");
					} else {
						nowWhereText.setVisibility(View.GONE);
						nowWhereTimeText.setVisibility(View.GONE);
						moreToRightImage.setVisibility(View.GONE);
						freightCarImage.setVisibility(View.GONE);
						noFreightText.setVisibility(View.VISIBLE);
						stateContentText.setText(getString(R.string.no_freight));
					}
				} else {
					nowWhereText.setVisibility(View.GONE);
					nowWhereTimeText.setVisibility(View.GONE);
					moreToRightImage.setVisibility(View.GONE);
					freightCarImage.setVisibility(View.GONE);
					noFreightText.setVisibility(View.VISIBLE);
					stateContentText.setText(getString(R.string.no_freight));
				}
			} else if ("4".equals(shopOrder.getOStatus())) {// 交易成功
				// Completed: the rating bar is shown, the after-sales line reflects extra status
				// 15 or 16, and the latest tracking entry is shown if there is one.
				stateText.setText("交易成功");
				stateContentText.setText("卖家将收到您的货款");
				payTimeLayout.setVisibility(View.VISIBLE);
				// 获得物流号
				expressNum = shopOrder.getOExpressNum();
				if (!TextUtils.isEmpty(expressNum)) {
					mailLayout.setVisibility(View.VISIBLE);
					mailNumText.setText("物流单号:" + expressNum);
				} else {
					mailLayout.setVisibility(View.GONE);
				}

				if("15".equals(shopOrder.getSoAdditionalStatus())){
					requestBackText.setText("售后处理中");
				}else if("16".equals(shopOrder.getSoAdditionalStatus())){
					requestBackText.setText("售后完成");
				}else{
					requestBackText.setText("申请售后");
				}
				bottom.setVisibility(View.VISIBLE);
				showBottomView(bottom6);

				// After the product loop commentStatus is always 1 or 2, so one of the two texts
				// is always set.
				if (commentStatus == 1) {
					commentBtn.setText("查看评价");
				} else if (commentStatus == 2) {
					commentBtn.setText("立即评价");
				}
				stateImage.setImageResource(R.drawable.order_state_4);
				nowWhereLayout.setVisibility(View.VISIBLE);

				expressBean = oAry.getOExpress();

				if (expressBean != null && expressBean.getShowapi_res_body() != null && expressBean.getShowapi_res_body().getData() != null && expressBean.getShowapi_res_body().getData().size() > 0) {
					FreightBean.ExPreAyBean.ShowapiResBodyBean.DataBean bean = expressBean.getShowapi_res_body().getData().get(0);
					nowWhereText.setVisibility(View.VISIBLE);
					nowWhereTimeText.setVisibility(View.VISIBLE);
					moreToRightImage.setVisibility(View.VISIBLE);
					freightCarImage.setVisibility(View.VISIBLE);
					noFreightText.setVisibility(View.GONE);
					nowWhereText.setText(bean.getContext());
					nowWhereTimeText.setText(bean.getTime());
				} else {
					nowWhereText.setVisibility(View.GONE);
					nowWhereTimeText.setVisibility(View.GONE);
					moreToRightImage.setVisibility(View.GONE);
					freightCarImage.setVisibility(View.GONE);
					noFreightText.setVisibility(View.VISIBLE);
				}
			} else if ("1".equals(shopOrder.getOPay())) {// 已付款
				// Fallback for a paid order in any other status: the same view as awaiting
				// shipment, but without the after-sales line.
				stateText.setText(getString(R.string.pay_receive));
				stateContentText.setText("您的宝贝马上就要出仓了");
				bottom.setVisibility(View.VISIBLE);
				showBottomView(bottom1);
				nowWhereLayout.setVisibility(View.GONE);
				stateImage.setImageResource(R.drawable.order_state_2);
				requestBackLayout.setVisibility(View.GONE);
			}
		} else {
			// Group orders hide the after-sales line; only the completed group case further down
			// turns it back on.
			requestBackLayout.setVisibility(View.GONE);
			// 拼团订单
			if (orderStatus.equals("2") || groupStatus.equals("2")) {
				// A cancelled order or a failed group shows the failure view, and its text depends
				// only on whether the order was paid. orderStatus, groupStatus and payStatus are
				// called with equals, so they must be non-null here.
				nowWhereLayout.setVisibility(View.GONE);
				if (payStatus.equals("0")) {
					stateContentText.setText("您可以选择重新开团");
					payTimeLayout.setVisibility(View.GONE);
				} else {
					stateContentText.setText("您的货款将退到付款账户内");
					payTimeLayout.setVisibility(View.VISIBLE);
				}
				stateText.setText("拼团失败");
				stateImage.setImageResource(R.drawable.order_state_4);
				bottom.setVisibility(View.VISIBLE);
				showBottomView(bottom5);
			} else {
				payTimeLayout.setVisibility(View.VISIBLE);
				// A pending group whose order is unpaid reuses the countdown and overstock
				// handling of normal unpaid orders. A paid pending group gets the invite bar
				// instead.
				if (groupStatus.equals("0")) {// 未成团
					nowWhereLayout.setVisibility(View.GONE);
					if ("0".equals(shopOrder.getOPay())) {// 如果订单对应支付状态为待付款
						stateText.setText("拼团中，您还未付款");
						long systemTime = Long.parseLong(TimeUtils.getCurrentTimeSeconds());
						int[] times = TimeUtils.splitSeconds(TimeUtils.parseDate(totalOrder.getOAddtime(), 1) + (23 * 3600) - systemTime);
						stateContentText.setText(times[1] + "小时" + times[2] + "分钟后订单自动关闭");
						payTimeLayout.setVisibility(View.GONE);
						bottom.setVisibility(View.VISIBLE);
						showBottomView(bottom2);
						stateImage.setImageResource(R.drawable.order_state_6);
						// 根据商品是否过期显示按钮背景
						if(isOverstock == 1){
							payBtn.setBackgroundResource(R.drawable.shape_solid_black_d5_corner_3);
							payBtn.setClickable(false);
						}else {
							payBtn.setBackgroundResource(R.drawable.shape_solid_green_light_radius_3);
							payBtn.setClickable(true);
						}
					}else {// 待团支付状态
						stateText.setText("拼团还未成功哟");
						stateContentText.setText("邀请小伙伴都来拼团吧~~");
						stateImage.setImageResource(R.drawable.order_state_1);
						bottom.setVisibility(View.VISIBLE);
						showBottomView(bottom4);
					}
				} else if (groupStatus.equals("1")) {// 成团
					// A formed group is keyed by orderStatus: 1 or 0 means awaiting shipment, 3
					// means shipped with tracking, 4 means completed with the rating bar. Other
					// values leave the header as an earlier bind set it.
					if (orderStatus.equals("1")||orderStatus.equals("0")) {
						stateText.setText("拼团成功");
						stateContentText.setText("商家正在准备发货");
						bottom.setVisibility(View.VISIBLE);
						showBottomView(bottom5);
						nowWhereLayout.setVisibility(View.GONE);
						stateImage.setImageResource(R.drawable.order_state_2);
					} else if (orderStatus.equals("3")) {
						stateText.setText("拼团成功");
						stateContentText.setText("商家已发货");
						bottom.setVisibility(View.VISIBLE);
						showBottomView(bottom3);
						stateImage.setImageResource(R.drawable.order_state_3);
						nowWhereLayout.setVisibility(View.VISIBLE);
						expressBean = oAry.getOExpress();
						if (expressBean != null && expressBean.getShowapi_res_body() != null && expressBean.getShowapi_res_body().getData() != null && expressBean.getShowapi_res_body().getData().size() > 0) {
							FreightBean.ExPreAyBean.ShowapiResBodyBean.DataBean bean = expressBean.getShowapi_res_body().getData().get(0);
							nowWhereText.setVisibility(View.VISIBLE);
							nowWhereTimeText.setVisibility(View.VISIBLE);
							moreToRightImage.setVisibility(View.VISIBLE);
							freightCarImage.setVisibility(View.VISIBLE);
							noFreightText.setVisibility(View.GONE);
							nowWhereText.setText(bean.getContext());
							nowWhereTimeText.setText(bean.getTime());
							// 显示几天后自动确认收货
							OrderDetailBean.OAryBean.ShopOrderAryBean.LastReceiptTimeBean lastTime = shopOrder.getLastReceiptTime();
							stateContentText.setText(lastTime.getDay() + "天" + lastTime.getHour() + "小时后自动确认收货");
						} else {
							nowWhereText.setVisibility(View.GONE);
							nowWhereTimeText.setVisibility(View.GONE);
							moreToRightImage.setVisibility(View.GONE);
							freightCarImage.setVisibility(View.GONE);
							noFreightText.setVisibility(View.VISIBLE);
							stateContentText.setText(getString(R.string.no_freight));
						}
					} else if (orderStatus.equals("4")) {
						stateText.setText("交易成功");
						stateContentText.setText("卖家将收到您的货款");
						if (commentStatus == 1) {
							commentBtn.setText("查看评价");
						} else if (commentStatus == 2) {
							commentBtn.setText("立即评价");
						}
						bottom.setVisibility(View.VISIBLE);
						showBottomView(bottom6);
						requestBackLayout.setVisibility(View.VISIBLE);

						if("15".equals(shopOrder.getSoAdditionalStatus())){
							requestBackText.setText("售后处理中");
						}else if("16".equals(shopOrder.getSoAdditionalStatus())){
							requestBackText.setText("售后完成");
						}else{
							requestBackText.setText("申请售后");
						}

						stateImage.setImageResource(R.drawable.order_state_5);
						nowWhereLayout.setVisibility(View.VISIBLE);
						expressBean = oAry.getOExpress();
						if (expressBean != null && expressBean.getShowapi_res_body() != null && expressBean.getShowapi_res_body().getData() != null && expressBean.getShowapi_res_body().getData().size() > 0) {
							FreightBean.ExPreAyBean.ShowapiResBodyBean.DataBean bean = expressBean.getShowapi_res_body().getData().get(0);
							nowWhereText.setVisibility(View.VISIBLE);
							nowWhereTimeText.setVisibility(View.VISIBLE);
							moreToRightImage.setVisibility(View.VISIBLE);
							freightCarImage.setVisibility(View.VISIBLE);
							noFreightText.setVisibility(View.GONE);
							nowWhereText.setText(bean.getContext());
							nowWhereTimeText.setText(bean.getTime());
						} else {
							nowWhereText.setVisibility(View.GONE);
							nowWhereTimeText.setVisibility(View.GONE);
							moreToRightImage.setVisibility(View.GONE);
							freightCarImage.setVisibility(View.GONE);
							noFreightText.setVisibility(View.VISIBLE);
						}
					}
				}
			}

		}

		// 收货人信息
		totalNumText.setText(totalOrder.getONum());
		// Receiver details and amounts are filled for every state, after the state branches.
		receiverNameText.setText("收货人:  " + totalOrder.getOBuyName());
		receiverPhoneText.setText("电话： " + totalOrder.getOBuyPhone());
		addressText.setText("地址:  " + totalOrder.getOBuyArea() + totalOrder.getOBuyAddress());
		addressLayout.setVisibility(View.VISIBLE);
		// Amounts are shown as the server's strings with a currency sign. Coupon and points get a
		// minus sign because they are subtracted.
		totalMoneyText.setText("¥" + shopOrder.getSoPrice());
		freightText.setText("¥" + shopOrder.getOExpressMoney());
		youhuiText.setText("-¥" + shopOrder.getOScoupon());
		scoreText.setText("-¥" + shopOrder.getOIntegral());
		// 底部信息
		orderNumText.setText("订单号码:" + totalOrder.getOrderNum());
		orderTimeText.setText("下单时间:" + totalOrder.getOAddtime());
		payTimeText.setText("付款时间:" + shopOrder.getOPayTime());
		// 实际支付
		float soPrice = Float.parseFloat(shopOrder.getSoPrice());
		// Amount due = price + freight - coupon - points, rounded half up to two decimals.
		// Example: 100.00 + 10.00 - 5.00 - 2.50 = 102.50. A string that does not parse as a number
		// throws here.
		float freightMoney = Float.parseFloat(shopOrder.getOExpressMoney());
		float scoreFloat = Float.parseFloat(shopOrder.getOScoupon());
		float intergralFloat = Float.parseFloat(shopOrder.getOIntegral());
		float needPay = soPrice + freightMoney - scoreFloat - intergralFloat;
		// new BigDecimal(float) keeps the float's binary value; setScale then rounds it to cents
		// for display.
		BigDecimal bigDecimal = new BigDecimal(needPay).setScale(2, BigDecimal.ROUND_HALF_UP);
		String payString = bigDecimal.toString();
		needPayText.setText("¥ " + payString);
	}

	/**
	 * 加载推荐商品
	 */
	private void loadRecommendedProducts() {
		// Requests the next page of pageSize recommended products. pageIndex is raised before
		// sending, and onLoadFailed lowers it again so a retry asks for the same page.
		presenter.new RequestBuilder().init().put("pPage", ++pageIndex).put("pPerNum", pageSize).send(this, "ProductNController/getRecommendedProductsList", RecommendProductBean.class);
	}

	@Override
	public void onPermissionsResult(String[] deniedPermissions, int requestCode) {
		// 996 ties this result to the CALL_PHONE request in checkCallPermission. The call is still
		// gated by the permission check in callCustomerService, so a denied request places no
		// call.
		if (requestCode == 996) {
			callCustomerService();
		}
	}

	@Override
	public void onBeanResult(BaseBean bean) {

		// Every reply stops the pull-to-refresh spinner, whatever its type.
		swipeRefreshLayout.setRefreshing(false);

		if (bean instanceof OrderDetailBean) {
			loadingDialog.hideDialog();
			orderBean = (OrderDetailBean) bean;
			bindOrderData();
		} else if (bean instanceof RecommendProductBean) {
			productAdapter.loadMoreComplete();
			RecommendProductBean recommendBean = (RecommendProductBean) bean;
			// Page 1 replaces the list and later pages append to it. A page of exactly pageSize
			// items keeps load-more on: 20 items with pageSize 20 allow another request, while 13
			// items end paging.
			if (pageIndex == 1) {
				recommendProducts.clear();
			}
			hasMoreProducts = recommendBean.getProAry().size() == pageSize;
			productAdapter.setEnableLoadMore(hasMoreProducts);
			recommendProducts.addAll(recommendBean.getProAry());
			productAdapter.setNewData(recommendProducts);
		} else if (bean instanceof AlipayBean) {
			AlipayBean alipayBean = (AlipayBean) bean;
			// Status 1 starts the payment and records the order number in the shared static
			// ChannelConfig.orderNum. Status 7 closes the popup, shows the buy_num_back message
			// and reloads the order. Any other status closes the popup and shows the server's
			// message.
			if (alipayBean.getSTatus() == 1) {
				PayHelper.pay(this, alipayBean.getZfbInfo(), this);
				ChannelConfig.orderNum = shopOrder.getSoID();
			} else if (alipayBean.getsTatus() == 7) {
				payPopup.dismiss();
				ToastUtils.showToast(this, getString(R.string.buy_num_back), Toast.LENGTH_SHORT);
				onRefresh();
			} else {
				payPopup.dismiss();
				ToastUtils.showToast(alipayBean.getSMessage(), this);
			}
		} else if (bean instanceof WeiXinPayBean) {
			// Same three outcomes as the Alipay reply, but the payment is launched through
			// WxPayUtils.
			WeiXinPayBean weixinBean = (WeiXinPayBean) bean;
			if (weixinBean.getSTatus() == 1) {
				WxPayUtils.sendPayRequest(this, weixinBean);
				ChannelConfig.orderNum = shopOrder.getSoID();
			} else if (weixinBean.getsTatus() == 7) {
				payPopup.dismiss();
				ToastUtils.showToast(this, getString(R.string.buy_num_back), Toast.LENGTH_SHORT);
				onRefresh();
			} else {
				payPopup.dismiss();
				ToastUtils.showToast(weixinBean.getSMessage(), this);
			}
		} else if (bean instanceof ReceiveGoodsBean) {
			// A confirm-receipt reply triggers a reload without inspecting its content, so the
			// header shows whatever state the server now reports.
			requestOrderAction(0);
		} else if (bean instanceof AddressAddBean) {
			requestOrderAction(0);
		}
	}

	@Override
	public void onLoadFailed(Class clazz) {
		// Any failed request hides the loader and shows a generic failure toast. Only a failed
		// recommendation page also undoes the page increment and marks load-more as failed.
		loadingDialog.hideDialog();
		swipeRefreshLayout.setRefreshing(false);
		if (clazz == RecommendProductBean.class) {
			pageIndex--;
			productAdapter.loadMoreFail();
		}
		ToastUtils.showToast(this, getString(R.string.getData_fail), Toast.LENGTH_SHORT);
	}

	@Override
	@OnClick({R.id.order_detail_bottom1, R.id.order_detail_bottom2_btn1, R.id.order_detail_bottom2_btn2, R.id.order_detail_bottom2_btn3, R.id.order_detail_bottom3_btn1, R.id.order_detail_bottom3_btn2, R.id.order_detail_bottom3_btn3, R.id.order_detail_bottom4_btn1, R.id.order_detail_bottom4_btn2, R.id.order_detail_bottom4_btn3, R.id.order_detail_bottom5_btn1, R.id.order_detail_bottom5_btn2, R.id.order_detail_bottom6_btn1, R.id.order_detail_bottom6_btn2})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.order_detail_bottom1:
			case R.id.order_detail_bottom2_btn3:
			case R.id.order_detail_bottom3_btn3:
			case R.id.order_detail_bottom4_btn3:
			case R.id.order_detail_bottom5_btn2:
			case R.id.order_detail_bottom6_btn2:
				// The chat ids, one per bottom bar, open a chat with the order attached, but only
				// after an order reply with status 1.
				if (orderBean == null) {
					ToastUtils.showToast(this, "暂未获得订单信息，请刷新", Toast.LENGTH_SHORT);
				} else if (orderBean.getsTatus() != 1) {
					ToastUtils.showToast(this, orderBean.getSMessage(), Toast.LENGTH_SHORT);
				} else {
					Bundle bundle = new Bundle();
					bundle.putParcelable("orderBean", orderBean);
					ChatNavigator.openChat(this, bundle);
				}
				break;
			case R.id.order_detail_bottom2_btn1: // 去支付
				MobclickAgent.onEvent(this, StatusCodes.code31);
				// Payment is refused for a group order whose activity is over. Otherwise the
				// amount due is computed as in bindOrderData and passed to the pay popup.
				if (orderBean.getOAry().getShopOrderAry().getoType().equals("1") && activityOver == 1) {
					ToastUtils.showToast(getString(R.string.continue_see_pd), this);
				} else {
					float soPrice = Float.parseFloat(shopOrder.getSoPrice());
					float freightMoney = Float.parseFloat(shopOrder.getOExpressMoney());
					float intergralFloat = Float.parseFloat(shopOrder.getOIntegral());
					float scoreFloat = Float.parseFloat(shopOrder.getOScoupon());
					float needPay = soPrice + freightMoney - intergralFloat - scoreFloat;
					BigDecimal bigDecimal = new BigDecimal(needPay).setScale(2, BigDecimal.ROUND_HALF_UP);
					String payString = bigDecimal.toString();

					if (payPopup == null) {
						payPopup = new PayPopup(this, this);
					}
					// The popup opens only if it is not already showing. Its own mask is hidden
					// and the window is dimmed to 0.8 instead; onPayCancelled restores it.
					if (!payPopup.isShowing()) {
						payPopup.showPayWindow(swipeRefreshLayout,Gravity.BOTTOM,0,0,payString,1.0f);
						payPopup.hideMask();
						WindowUtil.setBackgroundAlpha(this, 0.8f);
					}
				}
				break;
			case R.id.order_detail_bottom2_btn2: // 取消订单
				showCancelReasonPopup();
				break;
			case R.id.order_detail_bottom3_btn1: // 确认收货
				// Dialog flag 2 comes back to onConfirm, which sends the confirm-receipt request.
				showCommonDialog(R.string.left, R.string.right, R.string.content4, 2, 0.8f, 1.0f, true, true, this);
				break;
			case R.id.order_detail_bottom3_btn2: // 查看物流
			case R.id.order_detail_now_where_rl:
				// Tracking data is read from orderBean again, so an order must be bound. The
				// tracking screen receives both the number and the bean.
				expressBean = orderBean.getOAry().getOExpress();
				Intent intent = new Intent(this, FreightActivity.class);
				intent.putExtra("freightNum", shopOrder.getOExpressNum());
				intent.putExtra("freightBean", expressBean);
				startActivity(intent);
				break;
			case R.id.order_detail_bottom4_btn1: // 邀请好友
				// Inviting is blocked when the group activity is over. The share popup is built
				// once, and closing it restores the window alpha through onDismiss.
				if (activityOver == 1) {
					ToastUtils.showToast(getString(R.string.canot_invite), this);
				} else {
					if (invitePopup == null) {
						invitePopup = new SharePopup(this, this, false);
						invitePopup.setOnDismissListener(this);
					}
					invitePopup.showAtLocation(rootLL, Gravity.BOTTOM, 0, 0);
					WindowUtil.setBackgroundAlpha(this, 0.75f);
				}
				break;
			case R.id.order_detail_bottom4_btn2: // 拼团详情
			case R.id.order_detail_bottom5_btn1:
				// Only activityOver 2 opens the group state screen, using the first product's gID
				// and the group id.
				if (activityOver == 2) {
					Intent groupDetailIntent = new Intent(this, TogetherStateActivity.class);
					groupDetailIntent.putExtra("gID", shopOrder.getOProAry().get(0).getGID());
					groupDetailIntent.putExtra("ptID", shopOrder.getPtID());
					startActivity(groupDetailIntent);
				} else {
					ToastUtils.showToast("该商品的拼团活动已经结束", this);
				}
				break;
			case R.id.order_detail_bottom6_btn1: // 立即评价
				// The products are copied into a Parcelable list so they can travel in the Intent.
				// EvaluateActivity also gets commentStatus to choose between rating and viewing.
				List<Parcelable> parcelableList = new ArrayList<>();
				parcelableList.addAll(shopOrder.getOProAry());
				startActivity(new Intent(this, EvaluateActivity.class).putExtra("soID", shopOrder.getSoID())
						.putExtra("commentStatus", commentStatus).putParcelableArrayListExtra("products",
								(ArrayList<? extends Parcelable>) parcelableList));
				break;
			case R.id.order_detail_ll: // 跳转店铺信息
				Intent storeIntent = new Intent(this, StoreActivity.class);
				storeIntent.putExtra("storeId", shopOrder.getSId());
				startActivity(storeIntent);
				break;
			case R.id.order_detail_request_back:// 退货申请
				// This follows the states in bindOrderData. A normal order opens the exchange form
				// while unshipped, when shipped, or after a finished refund or return, and opens
				// the service form once completed. A group order reaches the service form only
				// when completed. Any other state does nothing on tap.
				if(orderType.equals("0")){
					if ("1".equals(shopOrder.getOStatus())||"0".equals(shopOrder.getOStatus())||"3".equals(shopOrder.getOStatus())) {// 待发货或待收货
						startActivity(new Intent(this, ApplyExchangeActivity.class).putExtra("order", shopOrder));
					}else if ("4".equals(shopOrder.getOStatus())) {// 交易成功
						startActivity(new Intent(this, ApplyServiceActivity.class).putExtra("order", shopOrder));
					}else if ("2".equals(shopOrder.getOStatus()) && "8".equals(shopOrder.getSoAdditionalStatus())) {// 退款完成
						startActivity(new Intent(this, ApplyExchangeActivity.class).putExtra("order", shopOrder));
					} else if ("2".equals(shopOrder.getOStatus()) && "14".equals(shopOrder.getSoAdditionalStatus())) {// 退货完成
						startActivity(new Intent(this, ApplyExchangeActivity.class).putExtra("order", shopOrder));
					}
				}else{// 拼团在售后
					if ("4".equals(shopOrder.getOStatus())) {// 交易成功
						startActivity(new Intent(this, ApplyServiceActivity.class).putExtra("order", shopOrder));
					}
				}
				break;
			case R.id.order_mail_num_copy:
				// Both copy actions skip empty values, so nothing is copied before the order has a
				// tracking or order number.
				if (!TextUtils.isEmpty(expressNum)) {
					ClipboardUtils.copyToClipboard(this, expressNum, getString(R.string.copy_mail));
				}
				break;
			case R.id.order_detail_num_copy:
				if (null != totalOrder && !TextUtils.isEmpty(totalOrder.getOrderNum())) {
					ClipboardUtils.copyToClipboard(this, totalOrder.getOrderNum(), getString(R.string.copy_order_num));
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onConfirm(int flag) {
		// The flags match those given to showCommonDialog: 1 continues to the phone call, 0 (the
		// pay-later dialog) keeps the window dimmed at 0.8, and 2 confirms receipt.
		if (flag == 1) {
			checkCallPermission();
		} else if (flag == 0) {
			WindowUtil.setBackgroundAlpha(this, 0.8f);
		} else if (flag == 2) {
			requestOrderAction(4);// 确认收货
		}
	}

	private void checkCallPermission() {
		// From Android 6.0 the CALL_PHONE permission is requested at run time and the call follows
		// in onPermissionsResult. Older versions call directly.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 996);
		} else {
			callCustomerService();
		}
	}

	private void callCustomerService() {
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + getString(R.string.call_phone_service)));
		// Without the granted permission the call intent is not started.
		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
			startActivity(intent);
		}
	}

	@Override
	public void onCancel(int flag) {
		// Only flag 0, the pay-later dialog, closes the pay popup on cancel.
		if (flag == 0) {
			if (payPopup.isShowing()) {
				payPopup.dismiss();
			}
		}
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh reloads only the order; the recommendation pages stay as they are.
		requestOrderAction(0);
	}

	@Override
	public void onLoadMoreRequested() {
		// hasMoreProducts comes from the size of the last page. When it is false, load-more is
		// switched off and the pending load-more state is ended.
		if (hasMoreProducts) {
			loadRecommendedProducts();
		} else {
			productAdapter.setEnableLoadMore(false);
			productAdapter.loadMoreComplete();
		}
	}

	@Override
	public void onPayOptionClicked(int flag) {
		// The flag is the id of the row tapped in PayPopup. The two payment rows request payment
		// data; "pay later" asks for confirmation with dialog flag 0.
		switch (flag) {
			case R.id.order_pay_alipay_rl: // 支付宝支付
				requestOrderAction(2);
				break;
			case R.id.order_pay_weichat_rl: // 微信支付
				requestOrderAction(3);
				break;
			case R.id.order_pay_stop: // 暂不支付
				showCommonDialog(R.string.pay_right, R.string.pay_left, R.string.pay_content, 0, 0.8f, 0.8f, false, false, this);
				break;
			default:
				break;
		}
	}

	@Override
	public void onPayCancelled() {
		// Restores full opacity after the pay popup dimmed the window to 0.8.
		WindowUtil.setBackgroundAlpha(this, 1.0f);
	}

	/**
	 * 打开取消订单理由弹窗
	 */
	protected void showCancelReasonPopup() {
		// Built once with a transparent background and reused. The window is dimmed to 0.7 while
		// it shows; onBackPressed can close it.
		if (cancelReasonPopup == null) {
			cancelReasonPopup = new CancelOrderPopup(this, this);
			cancelReasonPopup.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.transparency)));
		}
		cancelReasonPopup.showAtLocation(swipeRefreshLayout, Gravity.BOTTOM, 0, 0);
		WindowUtil.setBackgroundAlpha(this,0.7f);
	}

	/**
	 * 选取理由后的回调
	 */
	@Override
	public void onReasonChosen(String reason) {
		// The reason must be stored first, because requestOrderAction(5) reads cancelReason.
		cancelReason = reason;
		requestOrderAction(5);
	}

	/**
	 * 推荐商品列表项点击
	 *
	 * @param adapter
	 * @param view
	 * @param position
	 */
	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		// The position indexes recommendProducts directly. Items are cast to ProAryBean, the type
		// that the recommendation replies add to the list.
		String productId = ((RecommendProductBean.ProAryBean) recommendProducts.get(position)).getGID();
		Intent prodIntent = new Intent(this, ProductDetailActivity_New.class);
		prodIntent.putExtra("gID", productId);
		startActivity(prodIntent);
	}

	@Override
	public void onBackPressed() {
		// Back closes the open dialog or popup first, checked in this order, and leaves the screen
		// only when none is showing.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		} else if (payPopup != null && payPopup.isShowing()) {
			payPopup.dismiss();
		} else if (cancelReasonPopup != null && cancelReasonPopup.isShowing()) {
			cancelReasonPopup.dismiss();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * 订单商品列表项点击
	 *
	 * @param adapter
	 * @param view
	 * @param position
	 */
	@Override
	public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
		// Positions outside the order's product list are ignored. A group product whose activity
		// is still running (activityOver 2) opens the group product page; every other case opens
		// the normal product page.
		if (orderProducts.size() > position) {
			OrderDetailBean.OAryBean.ShopOrderAryBean.OProductBean orderProductBean = (OrderDetailBean.OAryBean.ShopOrderAryBean.OProductBean) orderProducts.get(position);

			if (shopOrder.getoType().equals("1") && activityOver == 2) {// 拼团商品
				Intent intent = new Intent(this, ProductDetailTogetherActivity_New.class);
				intent.putExtra("gID", orderProductBean.getGID());
				startActivity(intent);
			} else {// 其他商品
				Intent intent = new Intent(this, ProductDetailActivity_New.class);
				intent.putExtra("gID", orderProductBean.getGID());
				startActivity(intent);
			}
		}
	}


	@Override
	public void onShareOptionSelected(int which) {
		// The share always uses the first product of the order, plus the group id, in the link.
		OrderDetailBean.OAryBean.ShopOrderAryBean.OProductBean shareInfoBean = shopOrder.getOProAry().get(0);

		String url = "https://mall.example/webapp/html/category/offered.html?ptID=" + shopOrder.getPtID() + "&gID=" + shareInfoBean.getGID();

		// which 4 copies the link and 5 does nothing. 0 to 3 pick WeChat, WeChat Moments, QQ and
		// QZone in the switch below.
		if (which != 5) {
			if (which == 4) {// 复制链接
				ClipboardUtils.copyToClipboard(this, url, getString(R.string.link_has_copy));
			} else {
				String text = getString(R.string.product_description);
				String imagePath = shareInfoBean.getGPicture();
				// The price is cut to whole units for the title; "19.9" gives 19.
				int price = (int) Float.parseFloat(shareInfoBean.getGPrice());
				Platform.ShareParams sp = new Platform.ShareParams();
				sp.setTitle("我" + price + "元拼了" + shareInfoBean.getGName());
				sp.setTitleUrl(url);
				sp.setUrl(url);
				sp.setText(text);
				sp.setImageUrl(imagePath);
				sp.setShareType(4);

				Platform platform = null;

				switch (which) {
					case 0:
						platform = ShareSDK.getPlatform(Wechat.NAME);
						break;
					case 1:
						platform = ShareSDK.getPlatform(WechatMoments.NAME);
						break;
					case 2:
						platform = ShareSDK.getPlatform(QQ.NAME);
						break;
					case 3:
						platform = ShareSDK.getPlatform(QZone.NAME);
						break;
				}

				// The share outcome comes back to this activity's PlatformActionListener methods.
				platform.setPlatformActionListener(this);
				platform.share(sp);
			}
		}
	}

	@Override
	public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
		// Share and authorization success both post message 1, which UIHandler hands to
		// handleMessage.
		if (i == Platform.ACTION_SHARE) {
			UIHandler.sendEmptyMessage(1, this);
		} else if (i == Platform.ACTION_AUTHORIZING) {
			UIHandler.sendEmptyMessage(1, this);
		}
	}

	@Override
	public void onError(Platform platform, int i, Throwable throwable) {
		if (i == Platform.ACTION_SHARE) {
			// A share error posts message 3; a cancelled share posts 2 below.
			UIHandler.sendEmptyMessage(3, this);
		}
	}

	@Override
	public void onCancel(Platform platform, int i) {
		if (i == Platform.ACTION_SHARE) {
			UIHandler.sendEmptyMessage(2, this);
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Only message 1 shows a toast. Returning false leaves the message marked as not handled.
		switch (msg.what) {
			case 1:// 成功
				ToastUtils.showToast(this, getString(R.string.share_success), Toast.LENGTH_SHORT);
		}
		return false;
	}

	@Override
	public void onDismiss() {
		// Restores full opacity after the invite popup dimmed the window to 0.75.
		WindowUtil.setBackgroundAlpha(this, 1.0f);
	}

	@Override
	public void onPayResult(String resultStatus) {
		// Only "9000" counts as success and is sent to analytics. A successful group order goes to
		// the group state screen and returns without reloading here. Every other result, including
		// failures, shows the loading dialog, reloads through initData and closes the pay popup.
		if (resultStatus.equals("9000")) {// 支付成功,如果是拼团奔向拼团详情界面
			MobclickAgent.onEvent(this, StatusCodes.code36);
			if (shopOrder.getoType().equals("1")) {
				Intent intent = new Intent(this, TogetherStateActivity.class);
				intent.putExtra("gID", shopOrder.getOProAry().get(0).getGID());
				intent.putExtra("ptID", shopOrder.getPtID());
				startActivity(intent);
				return;
			}
		}
		loadingDialog.showDialog(false);
		initData();
		payPopup.dismiss();
	}

}
