/*
 * Shows the state of one group-buy, which is identified by a gID and a ptID taken from a deep-link
 * URI or from intent extras, and lists recommended group-buy products under it. initData checks
 * those ids, builds the RecyclerView with a header, and calls requestJoinGroup. The detail
 * response reaches onBeanResult, and bindDetail then turns the server status and host flag into
 * one of five stateCodes. Each stateCode decides which header layout, step highlight, countdown
 * and buttons are shown, and onClick later reads stateCode to choose where the restart button
 * leads. Joining runs through the purchase popup, onSelect, a confirm request, the submit-order
 * screen and, on return, a reload; inviting runs through the share popup and the ShareSDK
 * callbacks.
 */
package cn.dalsafen.ui.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dalsafen.R;
import cn.dalsafen.bean.BaseBean;
import cn.dalsafen.bean.FindPanicBuyBean;
import cn.dalsafen.bean.ProductDetailTogetherBean;
import cn.dalsafen.bean.ProductDetail_DesBean;
import cn.dalsafen.bean.TogetherBuyCallBackBean;
import cn.dalsafen.presenter.BasePresenter;
import cn.dalsafen.prefs.PrefsKeys;
import cn.dalsafen.ui.adapter.adapter.TogetherBuyAdapter;
import cn.dalsafen.ui.adapter.adapter_util.entity.AdapterItem;
import cn.dalsafen.ui.customview.CircleImageView;
import cn.dalsafen.ui.customview.TimeCount;
import cn.dalsafen.ui.customview.popup.ProductDetailSelectWindow;
import cn.dalsafen.ui.customview.popup.SharePopup;
import cn.dalsafen.utils.ActivityStack;
import cn.dalsafen.utils.ErrorMessages;
import cn.dalsafen.utils.ImageUtils;
import cn.dalsafen.utils.LogUtils;
import cn.dalsafen.utils.PriceUtils;
import cn.dalsafen.utils.SwipeRefreshUtils;
import cn.dalsafen.utils.ToastUtils;
import cn.dalsafen.utils.TimeUtils;
import cn.dalsafen.utils.WindowUtil;
import cn.magicwindow.mlink.annotation.MLinkRouter;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mob.tools.utils.UIHandler;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Registered for deep links under the key "togetherState"; such launches arrive as ACTION_VIEW
 * intents, and initData reads gID and ptID from the query of their URI.
 */
@MLinkRouter(keys = "togetherState")
public class TogetherStateActivity extends BaseActivity implements Handler.Callback, View.OnClickListener, PopupWindow.OnDismissListener, TimeCount.TimeEndListener, SharePopup.ShareListener, ProductDetailSelectWindow.SelectCallback, SwipeRefreshUtils.RefreshCallback, PlatformActionListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Named stateCode values for the three states that onClick routes on; the two in-progress
     * states are assigned as the literals 4 and 5 in bindDetail.
     */
    private final int codeOne = 1;
    private final int codeTwo = 2;
    private final int codeThree = 3;

    @BindView(R.id.public_linearlayout)
    LinearLayout rootLL;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Header inflated in initData and added to buyAdapter, so it scrolls above the recommended
     * items; it holds every view bound in bindHeaderViews.
     */
    private View headerView;
    // stateLayout
    private ImageView method_1, method_2, method_3;
    private TextView step_1, step_2, step_3;
    private ImageView success_state_1, success_state_2, success_state_3;
    private LinearLayout stateLayout;
    private LinearLayout invitePeopleNumLL;
    private LinearLayout scrollViewLL;
    private TextView invitePeopleNum;
    private TextView nowState;
    private ImageView nowStateImg;
    private LinearLayout invitePeopleLL;
    private LinearLayout restartLL;
    private TextView restart;
    private ImageView restart_img;
    private TextView inviteNow;
    private LinearLayout timeCountLayout;
    private TimeCount timeCount;
    private RelativeLayout addressLayout;
    private TextView nameText;
    private TextView phoneText;
    private TextView detailAddressText;

    //joinLayout
    private LinearLayout joinLayout;
    private LinearLayout promiseLayout;
    private LinearLayout joinScrollViewLL;
    private LinearLayout leavePeopleLL;
    private TextView leavePeopleNum;
    private LinearLayout joinNowLL;
    private LinearLayout orderLL;
    private LinearLayout joinTimeCountLayout;
    private TimeCount joinTimeCount;

    // top
    private RelativeLayout headTopLayout;
    private ImageView goodsImage;
    private TextView goodsName;
    private TextView peopleNumLow;
    private TextView discountText;
    private TextView priceText;
    private TextView oldPriceText;
    private TextView locationText;
    private TextView recommendTitle;

    /**
     * Server status string, "0" in progress, "1" succeeded or "2" failed; bindDetail forces it to
     * "2" when the member list is empty.
     */
    private String ptStatus;
    private String gId;
    private String ptId;
    /**
     * Package-private and kept across binds; besides the price and discount labels, it feeds the
     * share title in onShareOptionSelected.
     */
    String lowestPrice;
    /**
     * Number of avatar slots and the total the remaining-people counts are taken from; it is also
     * sent as "type" and "fgType" when joining.
     */
    private int groupSize;

    /**
     * 1：拼团成功，等待发货
     * 2：拼团失败且已过期，继续查看商品
     * 3：拼团失败未过期，可重新开团
     * 4：拼团中，当前用户是团长
     * 5：拼团中，当前用户不是团长，可参团
     */
    private int stateCode;

    /**
     * Created once, in the non-host in-progress branch of bindDetail; until then the join button's
     * click does nothing.
     */
    private ProductDetailSelectWindow purchasePopup;
    private List<ProductDetail_DesBean> attrDescList;
    private List<ProductDetailTogetherBean.PtDetBean.FPriceBean.GppPriceBean> gppPriceList;
    private SharePopup sharePopup;
    private TogetherBuyAdapter buyAdapter;
    private List<AdapterItem> productList; // 推荐拼团商品列表
    /**
     * Members already in the group, with the host first; the list is reused and refilled on each
     * bind, and fillAvatars reads it by slot index.
     */
    private List<ProductDetailTogetherBean.PtDetBean.PtJoinBean> joinList;
    private ProductDetailTogetherBean.PtDetBean ptDetail;  //拼团详情
    /**
     * Server-side end time and server "now" in the parsed form TimeUtils returns; only their order
     * matters, because they decide between stateCode 2 and 3.
     */
    private long endTime, nowTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to come before initData, which starts using rootLL, swipeRefreshLayout and
        // recyclerView right away.
        ButterKnife.bind(this);
        // Shown before any request; requestJoinGroup shows it again, and it is hidden once a
        // detail or order response arrives or a request fails.
        loadingDialog.showDialog(true);
        initData();

        // 关闭多余的界面
        ActivityStack.finishExcess(TogetherStateActivity.class,2);
        ActivityStack.finishActivitiesOf(SubmitOrderTogetherActivity.class);
        ActivityStack.finishActivitiesOf(OrderDetailActivity.class);
    }

    @Override
    protected boolean isStatIgnored() {
        return false;
    }

    /**
     * Reloads the group detail; the first load, pull-to-refresh and the return from the
     * submit-order screen all run through here, and the answer comes back in onBeanResult as a
     * ProductDetailTogetherBean.
     */
    private void requestJoinGroup() {
        BasePresenter.RequestBuilder builder = presenter.new RequestBuilder().init()
                .put("gID", gId)
                .put("ptID", ptId);
        // The token is optional for this request; without it only the two ids are sent, and the
        // server presumably still answers, though isSelf can then not mark the viewer as host.
        String mToken =(String) PrefsKeys.loadObject(getApplicationContext(),PrefsKeys.tokenKey);
        if (!TextUtils.isEmpty(mToken)) {
            builder.put("mToken", mToken);
        }
        builder.send(this, "FightNController/getJoinFightGroup", ProductDetailTogetherBean.class);
        loadingDialog.showDialog(true);
    }

    /**
     * Works out gID and ptID from the intent, then builds the list. A deep-link URI takes priority
     * and extras are used only when it yields no gID, so a URI that gives gID but no ptID is never
     * completed from extras. Any missing id shows a toast and returns before the header, adapter
     * and request are set up.
     */
    private void initData() {
        setTitle(getString(R.string.TogetherStateActivity));
        recyclerView.setBackgroundResource(R.color.white);
        Intent intent = getIntent();
        String action = intent.getAction();
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri uri = intent.getData();
            LogUtils.logLongMessage("拼团状态详情：　uri: " + uri);
            // Cleared before parsing, so a URI without the parameters leaves both empty and lets
            // the extras fallback run.
            gId = null;
            ptId = null;
            if (uri != null) {
                gId = uri.getQueryParameter("gID");
                ptId = uri.getQueryParameter("ptID");
            }
        } else {
            LogUtils.logLongMessage("未获得拼团状态详情url ");
        }

        if (TextUtils.isEmpty(gId)) {
            gId = intent.getStringExtra("gID");
            ptId = intent.getStringExtra("ptID");
        }

        // The branches are checked from most to least specific, so a toast names both ids, only
        // gID, or only ptID, depending on which are missing.
        if (TextUtils.isEmpty(gId) || TextUtils.isEmpty(ptId)) {
            if (TextUtils.isEmpty(gId) && TextUtils.isEmpty(ptId)) {
                ToastUtils.showToast(getString(R.string.gId_ptID_not_right), TogetherStateActivity.this);
                return;
            }
            if (TextUtils.isEmpty(gId)) {
                ToastUtils.showToast(getString(R.string.gId_not_right), TogetherStateActivity.this);
                return;
            }
            if (TextUtils.isEmpty(ptId)) {
                ToastUtils.showToast(getString(R.string.ptID_not_right), TogetherStateActivity.this);
                return;
            }
            ToastUtils.showToast(getString(R.string.error) + ErrorMessages.ERROR_SUFFIX, TogetherStateActivity.this);
            return;
        }
        // Inflated without a parent, so no layout params are attached; the adapter owns it from
        // addHeaderView on.
        headerView = getLayoutInflater().inflate(R.layout.activity_together_state_headerview, null);
        bindHeaderViews();
        productList = new ArrayList<>();
        buyAdapter = new TogetherBuyAdapter(productList, this);
        // productList is passed by reference here; bindDetail later clears and refills the same
        // list and hands it back through setNewData.
        buyAdapter.addHeaderView(headerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(buyAdapter);
        buyAdapter.setOnItemClickListener(this);
        SwipeRefreshUtils.setupSwipeRefresh(swipeRefreshLayout, this);
        requestJoinGroup();
    }

    /**
     * Looks up the header's sub-views in nested containers (state, join and product top). The
     * layout therefore has to keep these ids under the same parents, or the lookups return null.
     * It also attaches the four clickable areas to onClick, which tells them apart by view id.
     */
    private void bindHeaderViews() {
        stateLayout = ButterKnife.findById(headerView, R.id.together_state_1);
        joinLayout = ButterKnife.findById(headerView, R.id.together_state_2_join_ll);

        LinearLayout methodFrameLayout = ButterKnife.findById(stateLayout, R.id.together_state_method_ll);
        // 拼团三个步骤
        method_1 = ButterKnife.findById(methodFrameLayout, R.id.together_state_order_img1);
        method_2 = ButterKnife.findById(methodFrameLayout, R.id.together_state_order_img2);
        method_3 = ButterKnife.findById(methodFrameLayout, R.id.together_state_order_img3);
        step_1 = ButterKnife.findById(methodFrameLayout, R.id.together_state_order_text_1_1);
        step_2 = ButterKnife.findById(methodFrameLayout, R.id.together_state_order_text_2_1);
        step_3 = ButterKnife.findById(methodFrameLayout, R.id.together_state_order_text_3_1);

        success_state_1 = ButterKnife.findById(stateLayout, R.id.together_state_triangle_img1);
        success_state_2 = ButterKnife.findById(stateLayout, R.id.together_state_triangle_img2);
        success_state_3 = ButterKnife.findById(stateLayout, R.id.together_state_triangle_img3);
        // The tags 1 to 3 are the positions showTriangle compares against, so they must match the
        // step each indicator sits under.
        success_state_1.setTag(1);
        success_state_2.setTag(2);
        success_state_3.setTag(3);
        // 开团
        invitePeopleNumLL = ButterKnife.findById(stateLayout, R.id.together_buy_state_invite_people_num_ll);
        invitePeopleNum = ButterKnife.findById(stateLayout, R.id.together_buy_invite_people_num);
        scrollViewLL = ButterKnife.findById(stateLayout, R.id.together_state_scrollview_ll);
        nowState = ButterKnife.findById(stateLayout, R.id.together_state_now_state);
        nowStateImg = ButterKnife.findById(stateLayout, R.id.together_state_now_state_img);
        invitePeopleLL = ButterKnife.findById(stateLayout, R.id.together_state_goto_invite_people_ll);
        restartLL = ButterKnife.findById(stateLayout, R.id.together_state_restart_ll);
        restart = ButterKnife.findById(restartLL, R.id.together_state_restart);
        restart_img = ButterKnife.findById(restartLL, R.id.together_state_restart_img);
        inviteNow = ButterKnife.findById(stateLayout, R.id.together_state_invite_right_now);
        timeCountLayout = ButterKnife.findById(stateLayout, R.id.together_buy_state_time_count_roolLL);
        timeCount = ButterKnife.findById(timeCountLayout, R.id.together_buy_state_time_count_ll);
        addressLayout = ButterKnife.findById(stateLayout, R.id.submit_order_select_address_rl);
        nameText = ButterKnife.findById(addressLayout, R.id.together_state_address_name);
        phoneText = ButterKnife.findById(addressLayout, R.id.together_state_address_phone);
        detailAddressText = ButterKnife.findById(addressLayout, R.id.together_state_detail_address);

        // 参团
        promiseLayout = ButterKnife.findById(joinLayout, R.id.together_buy_state_promise);
        joinScrollViewLL = ButterKnife.findById(joinLayout, R.id.together_state_scrollview_ll_join);
        leavePeopleLL = ButterKnife.findById(joinLayout, R.id.together_buy_state_leave_people_num_ll);
        leavePeopleNum = ButterKnife.findById(leavePeopleLL, R.id.together_buy_invite_people_num_2);
        joinNowLL = ButterKnife.findById(joinLayout, R.id.together_state_join_now_ll);
        orderLL = ButterKnife.findById(joinLayout, R.id.together_state_order_ll);
        joinTimeCountLayout = ButterKnife.findById(joinLayout, R.id.together_buy_state_time_count_roolLL2);
        joinTimeCount = ButterKnife.findById(joinLayout, R.id.together_buy_state_time_count_leave_ll);

        // joinNowLL, headTopLayout, invitePeopleLL and restartLL all share the single onClick,
        // where the switch on id separates them.
        joinNowLL.setOnClickListener(this);
        // productItem
        headTopLayout = ButterKnife.findById(headerView, R.id.together_state_item_top_ll);
        goodsImage = ButterKnife.findById(headTopLayout, R.id.together_state_item_pic);
        goodsName = ButterKnife.findById(headTopLayout, R.id.together_state_item_goodsname);
        peopleNumLow = ButterKnife.findById(headTopLayout, R.id.together_state_item_method);
        priceText = ButterKnife.findById(headTopLayout, R.id.together_state_item_price);
        oldPriceText = ButterKnife.findById(headTopLayout, R.id.together_state_item_price_old);
        discountText = ButterKnife.findById(headTopLayout, R.id.together_state_item_btn_me);
        locationText = ButterKnife.findById(headTopLayout, R.id.together_state_item_btn_where);
        recommendTitle = ButterKnife.findById(headerView, R.id.recommend_title);
        recommendTitle.setText("推荐拼团");

        headTopLayout.setOnClickListener(this);
        invitePeopleLL.setOnClickListener(this);
        restartLL.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.public_swipe_recyclerview_act;
    }

    @Override
    public void onPermissionsResult(String[] permissions, int requestCode) {

    }

    /**
     * Handles both requests this screen sends, telling them apart by response class. A detail
     * response clears both loading indicators and rebinds the header, unless ptAry is null, in
     * which case the previous display stays. A join-confirm response with sTatus 1 opens the
     * submit-order screen; any other sTatus shows the server message.
     */
    @Override
    public void onBeanResult(BaseBean bean) {
        if (bean instanceof ProductDetailTogetherBean) {
            loadingDialog.hideDialog();
            swipeRefreshLayout.setRefreshing(false);
            ProductDetailTogetherBean togetherBean = (ProductDetailTogetherBean) bean;
            if (togetherBean.getPtAry() == null) {
                return;
            }
            ptDetail = togetherBean.getPtAry();
            bindDetail();

        } else if (bean instanceof TogetherBuyCallBackBean) {
            loadingDialog.hideDialog();
            TogetherBuyCallBackBean buyCallBackBean = (TogetherBuyCallBackBean) bean;
            if (buyCallBackBean.getsTatus() == 1) {
                Intent intent = new Intent(this, SubmitOrderTogetherActivity.class);
                intent.putExtra("Bean", buyCallBackBean);
                intent.putExtra("gID", gId);
                intent.putExtra("type", groupSize);
                intent.putExtra("ptID", ptId);
                // The result code and data are ignored; onActivityResult reloads for any result,
                // so the status shown is fresh after an order was placed or abandoned.
                startActivityForResult(intent, 10);
            } else {
                ToastUtils.showToast(buyCallBackBean.getSMessage(), TogetherStateActivity.this);
            }
        }
    }

    /**
     * Shows exactly the indicator whose tag equals clickPosition and hides the rest with
     * INVISIBLE, so they keep their space; for example, showTriangle(2) leaves only the middle one
     * visible.
     */
    private void showTriangle(int clickPosition) {
        success_state_1.setVisibility(((int) success_state_1.getTag()) == clickPosition ? View.VISIBLE : View.INVISIBLE);
        success_state_2.setVisibility(((int) success_state_2.getTag()) == clickPosition ? View.VISIBLE : View.INVISIBLE);
        success_state_3.setVisibility(((int) success_state_3.getTag()) == clickPosition ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Fills the header from ptDetail and then picks the layout by status and host flag. Failed or
     * memberless groups get stateCode 3 if gpEndTime is still ahead of the server's now, or 2
     * otherwise. In progress gives 4 for the host and 5 for anyone else, and success gives 1. Any
     * other status string keeps the previous layout, but the recommended list is still replaced.
     */
    private void bindDetail() {
        groupSize = Integer.parseInt(ptDetail.getPtPeople());
        goodsName.setText(ptDetail.getGName());
        if(ptDetail.getFPrice()!=null && ptDetail.getFPrice().size()>0){
            // Only the first fPrice entry is considered; its lowest gppPrice becomes the displayed
            // group price and the basis of the discount.
            lowestPrice = calcLowestPrice(ptDetail.getFPrice().get(0));
            priceText.setText("¥" + PriceUtils.trimPrice(lowestPrice));
        }
        oldPriceText.setText("单独购买 : ¥" + PriceUtils.trimPrice(ptDetail.getGDiscountPrice()));
        // Only a size of 2 gets its own label; every other group size is labelled as a five-person
        // group.
        peopleNumLow.setText((groupSize == 2) ? ("2人拼团") : ("5人拼团"));
        locationText.setText(ptDetail.getpAttribution());
        // Uses lowestPrice as set by the fPrice block above; without fPrice it keeps whatever an
        // earlier bind left there, and with none the discount is not set.
        if (lowestPrice != null) {
            setDiscount(lowestPrice, ptDetail.getGPrices(), discountText);
        }
        ImageUtils.loadImage(this, "" + ptDetail.getGThumbPic(), goodsImage, R.drawable.holder);

        // endTime comes from gpEndTime, while the countdown in startCountdown reads oEndTime; the
        // two fields are separate and serve different purposes.
        endTime = TimeUtils.parseDate(ptDetail.getGpEndTime(), 1);
        nowTime = TimeUtils.parseDate(ptDetail.getNowTime(), 1);
        ptStatus = ptDetail.getPtStatus(); //当前拼团状态/*拼团中：0 拼团成功：1 拼团失败：2*/
        int isHost = ptDetail.getIsSelf();//是否是团长 0不是 1是

        if (joinList == null) {
            joinList = new ArrayList<>();
        } else {
            joinList.clear();
        }
        // An empty or missing member list is treated as a failed group, and the status is also
        // written back to ptDetail so that later reads agree.
        if (ptDetail.getPtList() != null && ptDetail.getPtList().size() > 0) {
            joinList.addAll(ptDetail.getPtList());
        } else {
            ptDetail.setPtStatus("2");
            ptStatus = "2";
        }

        // Failed: the third step is highlighted, invites and countdowns are hidden, and the
        // restart button's text and target depend on whether the group's end time has passed.
        if (ptStatus.equals("2")) {  //拼团失败/*拼团中：0 拼团成功：1 拼团失败：2*/
            stateLayout.setVisibility(View.VISIBLE);
            joinLayout.setVisibility(View.GONE);
            method_1.setImageResource(R.drawable.pintuan1_black);
            method_2.setImageResource(R.drawable.pintuan2_black);
            method_3.setImageResource(R.drawable.pintuan3_white);
            step_1.setTextColor(ContextCompat.getColor(TogetherStateActivity.this, R.color.black_64));
            step_2.setTextColor(ContextCompat.getColor(TogetherStateActivity.this, R.color.black_64));
            step_3.setTextColor(ContextCompat.getColor(TogetherStateActivity.this, R.color.white));
            showTriangle(3);
            invitePeopleNumLL.setVisibility(View.GONE);
            invitePeopleLL.setVisibility(View.GONE);
            nowState.setVisibility(View.VISIBLE);
            nowStateImg.setVisibility(View.VISIBLE);
            nowStateImg.setImageResource(R.drawable.together_failture);
            inviteNow.setVisibility(View.GONE);
            timeCountLayout.setVisibility(View.GONE);
            restartLL.setVisibility(View.VISIBLE);
            // 填充头像
            fillAvatars(scrollViewLL, groupSize);
            //地址
            ProductDetailTogetherBean.PtDetBean.MAddressBean addressBean = ptDetail.getmAddress();
            if (addressBean != null) {
                addressLayout.setVisibility(View.VISIBLE);
                nameText.setText("收货人:" + addressBean.getOBuyName());
                phoneText.setText("" + addressBean.getOBuyPhone());
                detailAddressText.setText("地址:" + addressBean.getOBuyArea() + addressBean.getOBuyAddress());
            } else {
                addressLayout.setVisibility(View.GONE);
            }


            // Compared against the server's now rather than the device clock; an end time that is
            // still ahead means a new group can be opened (3), otherwise the button only leads
            // back to the product (2).
            if (endTime > nowTime) {
                stateCode = codeThree;
                nowState.setText(getString(R.string.restart_together_buy));
                restart.setText(getString(R.string.one_start_together));
                restart_img.setImageResource(R.drawable.join_perple_white);

            } else {
                stateCode = codeTwo;
                nowState.setText(getString(R.string.continue_see_pd));
                restart.setText(getString(R.string.continue_to_see));
                restart_img.setImageResource(R.drawable.join_perple_white);
            }
        } else if (ptStatus.equals("0")) {  //拼团中状态/*拼团中：0 拼团成功：1 拼团失败：2*/
            nowStateImg.setVisibility(View.GONE);
            nowState.setVisibility(View.GONE);
            restartLL.setVisibility(View.GONE);

            // In progress and the viewer is host: the second step is highlighted and the invite
            // button and countdown are shown. The join layout's countdown is stopped so that only
            // one timer runs.
            if (isHost == 1) { // 是团长
                stateCode = 4;
                stateLayout.setVisibility(View.VISIBLE);
                joinLayout.setVisibility(View.GONE);
                method_1.setImageResource(R.drawable.pintuan1_black);
                method_2.setImageResource(R.drawable.pintuan2_white);
                method_3.setImageResource(R.drawable.pintuan3_black);
                step_1.setTextColor(ContextCompat.getColor(TogetherStateActivity.this, R.color.black_64));
                step_3.setTextColor(ContextCompat.getColor(TogetherStateActivity.this, R.color.black_64));
                step_2.setTextColor(ContextCompat.getColor(TogetherStateActivity.this, R.color.white));
                showTriangle(2);
                invitePeopleNumLL.setVisibility(View.VISIBLE);
                // Remaining seats are the group size minus current members; for example, a group
                // of 5 with 2 members shows 3.
                invitePeopleNum.setText("" + (groupSize - joinList.size()));
                invitePeopleLL.setVisibility(View.VISIBLE);
                fillAvatars(scrollViewLL, groupSize);
                inviteNow.setVisibility(View.VISIBLE);
                startCountdown(timeCount);
                if (joinTimeCount != null) {
                    joinTimeCount.stop();
                }

                //地址
                ProductDetailTogetherBean.PtDetBean.MAddressBean addressBean = ptDetail.getmAddress();
                if (addressBean != null) {
                    addressLayout.setVisibility(View.VISIBLE);
                    nameText.setText("收货人:" + addressBean.getOBuyName());
                    phoneText.setText("" + addressBean.getOBuyPhone());
                    detailAddressText.setText("地址:" + addressBean.getOBuyArea() + addressBean.getOBuyAddress());
                } else {
                    addressLayout.setVisibility(View.GONE);
                }
            } else {
                // In progress and the viewer is not host: only the join layout is shown, and the
                // host layout's countdown is stopped. The purchase popup is prepared here for the
                // join button.
                stateCode = 5;
                stateLayout.setVisibility(View.GONE);
                joinLayout.setVisibility(View.VISIBLE);
                fillAvatars(joinScrollViewLL, groupSize);
                startCountdown(joinTimeCount);
                if (timeCount != null) {
                    timeCount.stop();
                }

                leavePeopleNum.setText("" + (groupSize - joinList.size()));
                if (attrDescList == null) {
                    attrDescList = new ArrayList<>();
                } else {
                    attrDescList.clear();
                }
                if (ptDetail.getAttrs() != null) {
                    // Pairs each attribute with chlidAtrrs at the same index, so both lists are
                    // expected to be the same length and in the same order.
                    for (int i = 0; i < ptDetail.getAttrs().size(); i++) {
                        ProductDetail_DesBean desBean = new ProductDetail_DesBean();
                        desBean.setName(ptDetail.getAttrs().get(i).getName());
                        desBean.setCheck(ptDetail.getAttrs().get(i).getCheck());
                        desBean.setDes(ptDetail.getChlidAtrrs().get(i));
                        attrDescList.add(desBean);
                    }
                }
                gppPriceList = ptDetail.getFPrice().get(0).getGppPrice();
                // Built only once; later refreshes refill attrDescList in place but do not rebuild
                // the popup with new ids or prices.
                if(purchasePopup==null){
                    purchasePopup = new ProductDetailSelectWindow(this, ptDetail.getGID(), ptDetail.getGDiscountPrice(), ptDetail.getGThumbPic(), ptDetail.getPWarehouse(), attrDescList, gppPriceList, this, -1, 1);
                    purchasePopup.setMode(2);
                }
            }
        } else if (ptStatus.equals("1")) {//拼团成功
            // Success: the third step is highlighted, a success image and a waiting-for-shipment
            // message are shown, and the restart button points to the home screen (stateCode 1).
            stateCode = codeOne;
            stateLayout.setVisibility(View.VISIBLE);
            joinLayout.setVisibility(View.GONE);
            method_1.setImageResource(R.drawable.pintuan1_black);
            method_2.setImageResource(R.drawable.pintuan2_black);
            method_3.setImageResource(R.drawable.pintuan3_white);
            step_1.setTextColor(ContextCompat.getColor(TogetherStateActivity.this, R.color.black_64));
            step_2.setTextColor(ContextCompat.getColor(TogetherStateActivity.this, R.color.black_64));
            step_3.setTextColor(ContextCompat.getColor(TogetherStateActivity.this, R.color.white));
            showTriangle(3);
            invitePeopleNumLL.setVisibility(View.GONE);
            invitePeopleLL.setVisibility(View.GONE);
            nowState.setVisibility(View.VISIBLE);
            nowState.setText("商家正在准备发货，请耐心等待");
            nowStateImg.setImageResource(R.drawable.together_sucess);
            nowStateImg.setVisibility(View.VISIBLE);
            inviteNow.setVisibility(View.GONE);
            timeCountLayout.setVisibility(View.GONE);
            restartLL.setVisibility(View.VISIBLE);
            restart_img.setImageResource(R.drawable.together_state_location);
            restart.setText("亲，去首页逛逛");
            // 填充头像
            fillAvatars(scrollViewLL, groupSize);

            //地址
            ProductDetailTogetherBean.PtDetBean.MAddressBean addressBean = ptDetail.getmAddress();
            if (addressBean != null) {
                addressLayout.setVisibility(View.VISIBLE);
                nameText.setText("收货人:" + addressBean.getOBuyName());
                phoneText.setText("" + addressBean.getOBuyPhone());
                detailAddressText.setText("地址:" + addressBean.getOBuyArea() + addressBean.getOBuyAddress());
            } else {
                addressLayout.setVisibility(View.GONE);
            }
        }
        if (productList.size() != 0) {
            productList.clear();
        }
        // The recommended products replace the previous ones instead of being appended, so a
        // refresh does not duplicate entries.
        productList.addAll(ptDetail.getPtProAry());
        buyAdapter.setNewData(productList);
    }

    /**
     * 计算最低拼团价格
     */
    private String calcLowestPrice(ProductDetailTogetherBean.PtDetBean.FPriceBean fPriceBean) {
        // 100000000 is a starting ceiling that any real price beats; an empty gppPrice list
        // returns it unchanged as "100000000.00".
        float lowestPeice = 100000000;
        for (int i = 0; i < fPriceBean.getGppPrice().size(); i++) {
            float price = Float.parseFloat(fPriceBean.getGppPrice().get(i).getPrice());
            if (price < lowestPeice) lowestPeice = price;
        }
        // new BigDecimal(float) carries the float's binary error, and setScale rounds it away; for
        // example, 19.9f is 19.89999961…, which becomes "19.90".
        BigDecimal backPrice = new BigDecimal(lowestPeice);
        BigDecimal resultPriceBig = backPrice.setScale(2, BigDecimal.ROUND_HALF_UP);
        String resultPrice = resultPriceBig.toString();
        return resultPrice;
    }

    /**
     * 根据现价设置折扣率
     *
     * @param currentPrice  现价
     * @param originalPrice 原价
     */
    private void setDiscount(String currentPrice, String originalPrice, TextView discountText) {
        // Each price goes through Float and back to a string before the division, which turns
        // "19.90" into "19.9". The quotient is kept to one decimal with HALF_UP, then multiplied
        // by 10 and truncated. For example, 19.9 / 39.8 gives 0.5, shown as "5折"; 29.9 / 39.8 is
        // 0.75… and rounds to 0.8, shown as "8折".
        BigDecimal resultPriceBig = new BigDecimal(Float.toString(Float.parseFloat(currentPrice)))
                .divide(new BigDecimal(Float.toString(Float.parseFloat(originalPrice))), 1, BigDecimal.ROUND_HALF_UP);
        String resultPrice = resultPriceBig.toString();
        discountText.setText((int) (Float.parseFloat(resultPrice) * 10) + "折");
    }

    @Override
    public void onLoadFailed(Class bean) {
        loadingDialog.hideDialog();
        buyAdapter.loadMoreComplete();
        swipeRefreshLayout.setRefreshing(false);
        ToastUtils.showToast(getString(R.string.data_fail), TogetherStateActivity.this);
    }

    /**
     * 填充参团成员头像
     */
    private void fillAvatars(LinearLayout llLayout, int groupSize) {
        // Cleared first because bindDetail calls this again on every refresh; without it the slots
        // would pile up.
        if (llLayout.getChildCount() != 0) {
            llLayout.removeAllViews();
        }
        for (int i = 0; i < groupSize; i++) {
            RelativeLayout avatarLayout = (RelativeLayout) LayoutInflater.from(TogetherStateActivity.this).inflate(R.layout.activity_together_state_item, null);
            ImageView avatarLine = ButterKnife.findById(avatarLayout, R.id.together_buy_item_line);
            CircleImageView avatarImage = ButterKnife.findById(avatarLayout, R.id.together_buy_item_img);
            ImageView queen = ButterKnife.findById(avatarLayout, R.id.together_buy_item_queen);
            // With at least one member, slot 0 loads the host's picture directly. The else branch
            // covers slot 0 of an empty group as well as every later slot.
            if (i == 0 && joinList.size() > 0) {
                queen.setVisibility(View.VISIBLE);
                avatarLine.setVisibility(View.GONE);
                ImageUtils.loadImage(this, (joinList.get(i).getMPicture()), avatarImage, R.drawable.holder_logo);
            } else {
                if (i == 0) {
                    queen.setVisibility(View.VISIBLE);
                    avatarLine.setVisibility(View.GONE);
                } else {
                    queen.setVisibility(View.GONE);
                    avatarLine.setVisibility(View.VISIBLE);
                }
                if (i < joinList.size()) {
                    avatarLine.setImageResource(R.drawable.together_buy_item_line1);
                    ImageUtils.loadImage(this, "" + joinList.get(i).getMPicture(), avatarImage, R.drawable.holder_logo);
                } else {
                    avatarLine.setImageResource(R.drawable.together_buy_item_line2);
                }
            }

            llLayout.addView(avatarLayout);
            // The height is set after addView because a view inflated with a null parent has no
            // layout params until the container gives it default ones.
            ViewGroup.LayoutParams layoutParams = avatarLayout.getLayoutParams();
            layoutParams.height = (int) getResources().getDimension(R.dimen.together_state_pic_item);
        }
        llLayout.setGravity(Gravity.CENTER_VERTICAL);

        // 依照屏幕宽度，决定左右填充的大小
        if (groupSize == 5) {
            int padding = (int) getResources().getDimension(R.dimen.dp20);
            llLayout.setPadding(padding, 0, padding, 0);
        } else {
            int padding = (com.code19.library.a_2.a(this) -
                    (((int) getResources().getDimension(R.dimen.together_state_item_line) * (groupSize - 1)) +
                            (((int) getResources().getDimension(R.dimen.together_state_item_img) * groupSize)))) / 2;
            llLayout.setPadding(padding, 0, padding, 0);
        }
    }

    /**
     * 开始倒计时
     */
    private void startCountdown(TimeCount timeCount) {
        if (ptDetail == null) {
            return;
        }
        String nowTimeStamp = ptDetail.getNowTime();
        String endTimeStamp = ptDetail.getoEndTime();
        long startTime = TimeUtils.parseDate(nowTimeStamp, 1);
        timeCount.setTime(TimeUtils.parseDate(endTimeStamp, 1), startTime, this);
        timeCount.start();
        timeCount.setTimeEnd(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Guards against a position beyond the current list, for example while a refresh is
        // replacing the items.
        if (productList.size() <= position) {
            ToastUtils.showToast(getString(R.string.data_unusuaul), TogetherStateActivity.this);
            return;
        }
        // The recommended entries come from getPtProAry and are cast to this bean type to read
        // their gID.
        String gID = ((FindPanicBuyBean.PtAryBean) productList.get(position)).getGID();
        Intent intent = new Intent(this, ProductDetailTogetherActivity_New.class);
        intent.putExtra("gID", gID);
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        requestJoinGroup();
    }

    @Override
    public void onFinish() {
        if (timeCount != null) {
            timeCount.stop();
        }
        if (joinTimeCount != null) {
            joinTimeCount.stop();
        }
    }

    @Override
    public void onConfirm(String groupID, String subID, String count, String NgID) {

    }

    /**
     * Called by the purchase popup once an attribute set and count are chosen. Without a stored
     * token the user is sent to log in and nothing is requested. Otherwise a join-confirm request
     * is sent with this group's gID and size, and its TogetherBuyCallBackBean is handled in
     * onBeanResult.
     */
    @Override
    public void onSelect(String groupID, String subID, String count) {
        String mToken =(String) PrefsKeys.loadObject(getApplicationContext(),PrefsKeys.tokenKey);
        if (TextUtils.isEmpty(mToken)) {
            gotoLogin();
            return;
        }
        presenter.new RequestBuilder().init()
                .put("mToken", mToken)
                .put("gID", gId)
                .put("gAttrSub", subID)
                .put("gAttr", groupID)
                .put("fgType", groupSize)
                .put("gNum", count)
                .send(this, "OrderNController/getFightGroupsConfirmData", TogetherBuyCallBackBean.class);
        loadingDialog.showDialog(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for any request or result code, so the status reflects whatever happened on the
        // screens opened from here.
        requestJoinGroup(); //刷新界面
    }

    @Override
    public void onClick(View v) {
        // Each branch below reads ptDetail, so clicks made before the first detail arrives only
        // show a toast.
        if(ptDetail == null){
            ToastUtils.showToast("数据未刷新，请稍候再试",this);
            return;
        }
        Intent intent;
        switch (v.getId()) {
            case R.id.together_state_item_top_ll:
                intent = new Intent(this, ProductDetailTogetherActivity_New.class);
                intent.putExtra("gID", ptDetail.getGID());
                startActivity(intent);
                break;

            case R.id.together_state_goto_invite_people_ll:
                showInvitePopup();
                break;
            case R.id.together_state_restart_ll:
                // The destination follows stateCode as set in bindDetail: 3 opens the group-buy
                // product page, 2 the regular product page and 1 the main screen. Each one is
                // given the product's gID.
                intent = null;
                if (stateCode == codeThree) { // 继续开团
                    intent = new Intent(this, ProductDetailTogetherActivity_New.class);
                } else if (stateCode == codeTwo) { // 再去看看
                    intent = new Intent(this, ProductDetailActivity_New.class);
                } else if (stateCode == codeOne) { // 去首页逛逛
                    intent = new Intent(this, MainActivity.class);
                }
                intent.putExtra("gID", ptDetail.getGID());
                startActivity(intent);

                break;
            case R.id.together_state_join_now_ll:
                // The popup exists only after a non-host in-progress bind. The background is
                // dimmed while it is shown, and the check avoids showing it twice.
                if (purchasePopup != null && !purchasePopup.isShowing()) {
                    purchasePopup.showAtLocation(rootLL, Gravity.BOTTOM, 0, 0);
                    WindowUtil.setBackgroundAlpha(this, 0.5f);
                }
                break;
        }
    }

    /**
     * Creates the share popup on first use and reuses it afterwards; its dismiss listener is this
     * activity, and onDismiss restores the background alpha.
     */
    private void showInvitePopup() {
        if (sharePopup == null) {
            sharePopup = new SharePopup(this, this, false);
            sharePopup.setOnDismissListener(this);
        }
        sharePopup.showAtLocation(rootLL, Gravity.BOTTOM, 0, 0);
        WindowUtil.setBackgroundAlpha(this, 0.75f);
    }

    /**
     * Option 5 shares nothing and option 4 copies the group link to the clipboard. Options 0 to 3
     * share the link as a web page to WeChat, WeChat Moments, QQ or QZone, with a title built from
     * lowestPrice and the product name. The background alpha is reset to 1.0 for every option.
     */
    @Override
    public void onShareOptionSelected(int which) {
        if (which != 5) {
            if(which ==4){
                String url =ptDetail.getPtUrl();
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setText(url);
                ToastUtils.showToast(this, getString(R.string.link_has_copy), Toast.LENGTH_SHORT);
            }else {
                String url =ptDetail.getPtUrl();
                String text = getString(R.string.product_description);
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setTitle("我"+lowestPrice+ "元拼了" + ptDetail.getGName());
                sp.setTitleUrl(url); // 标题的超链接
                sp.setUrl(url);
                sp.setText(text);
                sp.setImageUrl(ptDetail.getGThumbPic());
                sp.setShareType(Platform.SHARE_WEBPAGE);
                Platform plat = null;
                switch (which) {
                    case 0: // 微信
                        plat = ShareSDK.getPlatform(Wechat.NAME);
                        break;

                    case 1: // 微信朋友圈
                        plat = ShareSDK.getPlatform(WechatMoments.NAME);
                        break;

                    case 2: //QQ
                        plat = ShareSDK.getPlatform(QQ.NAME);
                        break;

                    case 3: // QQ空间
                        plat = ShareSDK.getPlatform(QZone.NAME);
                        break;
                }
                // ShareSDK reports the result to this activity through onComplete, onError or
                // onCancel.
                plat.setPlatformActionListener(this);
                plat.share(sp);
            }
        }
        WindowUtil.setBackgroundAlpha(this, 1.0f);
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        if (i == Platform.ACTION_AUTHORIZING) {// 授权
            UIHandler.sendEmptyMessage(1, this);
            return;
        }
        if (i == Platform.ACTION_SHARE) {// 分享成功
            UIHandler.sendEmptyMessage(1, this);
            return;
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // Failures post message 3 and cancels post message 2, which keep the failure and cancel
        // cases apart from success in handleMessage.
        if (i == Platform.ACTION_SHARE) {// 分享失败
            UIHandler.sendEmptyMessage(3, this);
            return;
        }
    }

    @Override
    public void onCancel(Platform platform, int i) {
        if (i == Platform.ACTION_SHARE) {// 分享取消
            UIHandler.sendEmptyMessage(2, this);
            return;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1: // 分享成功
            {
                ToastUtils.showToast(TogetherStateActivity.this, getString(R.string.share_success), Toast.LENGTH_SHORT);
            }
            break;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        if (purchasePopup != null && purchasePopup.isShowing()) {
            purchasePopup.dismiss();
        } else {
            if(ActivityStack.hasActivity(MainActivity.class)){
                super.onBackPressed();
            }else {
                startActivity(new Intent(this,SplashActivity.class));
                finish();
            }
        }
    }

    @Override
    public void onDismiss() {
        WindowUtil.setBackgroundAlpha(this, 1.0f);
    }
}
