/*
 * Shown after a payment succeeds. A header with the paid amount, consignee details and earned
 * points sits above a two-column grid of recommended products, which are fetched from the server
 * page by page. onCreate reads the order from the "orderDetailBean" extra, closes submit-order
 * screens and surplus copies of this screen, and requests the first page. For users whose stored
 * starType is "star", it also schedules a move to BecomeVIPActivity after 2 seconds. The fields
 * page, pageSize and hasMore are shared by the request method, onBeanResult, onLoadFailed and
 * onLoadMoreRequested to drive paging.
 */
package cn.dalsafen.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dalsafen.R;
import cn.dalsafen.bean.BaseBean;
import cn.dalsafen.bean.OrderDetailBean;
import cn.dalsafen.bean.RecommendProductBean;
import cn.dalsafen.prefs.PrefsKeys;
import cn.dalsafen.ui.activity.fenxiao.BecomeVIPActivity;
import cn.dalsafen.ui.adapter.adapter.ProductListVAdapter;
import cn.dalsafen.ui.adapter.adapter_util.entity.AdapterItem;
import cn.dalsafen.utils.ActivityStack;
import cn.dalsafen.utils.GridDecorationUtils;
import cn.dalsafen.wxapi.ChannelConfig;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class PaySucessActivity extends BaseActivity
		implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {
	/**
	 * page is the number of the last page requested. It is increased before each request and
	 * decreased on failure, so a retry asks for the same page.
	 */
	private int page = 0;
	private int pageSize = 20;
	private boolean hasMore;

	@BindView(R.id.public_recyclerview)
	RecyclerView recyclerView;

	private ProductListVAdapter productAdapter;
	private List<AdapterItem> products;

	private OrderDetailBean orderDetail;
	private OrderDetailBean.OAryBean.TotalOrderBean totalOrder;
	private OrderDetailBean.OAryBean.ShopOrderAryBean shopOrder;
	private TextView nameView, addressView, phoneView, moneyView;
	private TextView seeAllOrderView, backMainView;
	private RelativeLayout scoreLayout;
	private TextView scoreView;

	private View headerView;
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ButterKnife.bind(this);

		initViews();

		setTitle(getString(R.string.PaySucessActivity));

		//结束多余的 Activity
		ActivityStack.finishActivitiesOf(SubmitOrderActivity.class);
		ActivityStack.finishActivitiesOf(SubmitOrderTogetherActivity.class);
		ActivityStack.finishExcess(PaySucessActivity.class, 1);

		loadRecommendedProducts();
		redirectIfStar();
	}

	@Override
	protected boolean isStatIgnored() {
		return false;
	}

	private void loadRecommendedProducts() {
		presenter.new RequestBuilder()
				.init()
				.put("pPage", ++page)
				.put("pPerNum", pageSize)
				.send(this, "ProductNController/getRecommendedProductsList", RecommendProductBean.class);
	}

	private void initViews() {
		headerView = LayoutInflater.from(this).inflate(R.layout.activity_pay_sucess_header, null);

		// If the extra is absent, bindOrderInfo is skipped. The header then shows its layout
		// defaults, and its two buttons get no click listener.
		orderDetail = getIntent().getParcelableExtra("orderDetailBean");
		if (orderDetail != null) {
			shopOrder = orderDetail.getOAry().getShopOrderAry();
			totalOrder = orderDetail.getOAry().getTotalOrder();
			bindOrderInfo();
		}

		products = new ArrayList<>();
		productAdapter = new ProductListVAdapter(this, products);
		productAdapter.addHeaderView(headerView);
		recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
		recyclerView.setAdapter(productAdapter);
		GridDecorationUtils.addGridDecoration(this, recyclerView, 0, R.color.transparency, 1, false, 0);
		productAdapter.setOnLoadMoreListener(this, recyclerView);
		// Load-more starts off. onBeanResult turns it on only after a full page arrives.
		productAdapter.setEnableLoadMore(false);
		productAdapter.setOnItemClickListener(this);
	}

	//star 类型用户支付成功后，2 秒后跳转到 BecomeVIPActivity
	private void redirectIfStar() {
		if ("star".equals((String) PrefsKeys.loadObject(this, "starType"))) {
			// Posted on this screen's main-thread Handler. After 2000 ms it opens
			// BecomeVIPActivity and finishes this screen.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					Intent intent = new Intent(PaySucessActivity.this, BecomeVIPActivity.class);
					startActivity(intent);
					finish();
				}
			}, 2000);
		}
	}

	private void bindOrderInfo() {
		moneyView = ButterKnife.findById(headerView, R.id.pay_sucess_money);
		nameView = ButterKnife.findById(headerView, R.id.pay_sucess_person_name);
		phoneView = ButterKnife.findById(headerView, R.id.pay_sucess_person_phone);
		addressView = ButterKnife.findById(headerView, R.id.pay_sucess_address);
		seeAllOrderView = ButterKnife.findById(headerView, R.id.pay_success_see_all_order);
		backMainView = ButterKnife.findById(headerView, R.id.pay_success_back_main);
		scoreLayout = ButterKnife.findById(headerView, R.id.pay_success_score_RL);
		scoreView = ButterKnife.findById(headerView, R.id.pay_sucess_score3);

		nameView.setText("收货人：" + totalOrder.getOBuyName());
		addressView.setText("地址：" + totalOrder.getOBuyArea() + totalOrder.getOBuyAddress());
		// The amount comes from the shared ChannelConfig.payMoney field, not from totalOrder.
		moneyView.setText("成功支付\u00a5" + ChannelConfig.payMoney);
		phoneView.setText("电话：" + totalOrder.getOBuyPhone());
		String score = totalOrder.getoBtainIntegral();
		// Points are hidden when empty or exactly "0". For example, "15" shows the row with 15,
		// and "0" hides it.
		if (TextUtils.isEmpty(score) || "0".equals(score)) {
			scoreLayout.setVisibility(View.GONE);
		} else {
			scoreLayout.setVisibility(View.VISIBLE);
			scoreView.setText(score);
		}

		seeAllOrderView.setOnClickListener(this);
		backMainView.setOnClickListener(this);
	}

	@Override
	public int getLayoutId() {
		return R.layout.public_recyclerview_act;
	}

	@Override
	public void onPermissionsResult(String[] permission, int requestCode) {

	}

	@Override
	public void onBeanResult(BaseBean bean) {
		if (bean instanceof RecommendProductBean) {
			productAdapter.loadMoreComplete();
			RecommendProductBean productBean = (RecommendProductBean) bean;

			// Page 1 replaces the list, and later pages append to it.
			if (page == 1) {
				products.clear();
			}
			products.addAll(productBean.getProAry());
			// More pages are assumed only when exactly pageSize (20) items come back. For example,
			// 20 items enable another request, while 13 stop paging. A final page of exactly 20
			// leads to one extra request that returns fewer items.
			hasMore = productBean.getProAry().size() == pageSize;
			productAdapter.setEnableLoadMore(hasMore);
			productAdapter.setNewData(products);
		}
	}

	@Override
	public void onLoadFailed(Class type) {
		productAdapter.loadMoreComplete();
		// Undoes the pre-increment in loadRecommendedProducts, so the next load-more asks for the
		// same page again.
		page--;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.pay_success_see_all_order:
				Intent intent = null;

				// If the order number contains "jt", this opens the order list on page index 2.
				// Otherwise it opens OrderDetailActivity with this order.
				if(ChannelConfig.orderNum.contains("jt")) {
					intent = new Intent(this, MyOrderActivity.class);
					intent.putExtra("orderState", 2);//待发货
				} else {
					intent = new Intent(this, OrderDetailActivity.class);
					intent.putExtra("orderBean", orderDetail);
				}

				startActivity(intent);
				break;
			case R.id.pay_success_back_main:
				startActivity(new Intent(this, MainActivity.class));
				finish();
				break;
		}
	}

	@Override
	public void onLoadMoreRequested() {
		// When the last response was short, load-more is switched off and its indicator ended
		// instead of sending a request.
		if (hasMore) {
			loadRecommendedProducts();
		} else {
			productAdapter.setEnableLoadMore(false);
			productAdapter.loadMoreComplete();
		}
	}

	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		// The size check ignores positions past the loaded list. The cast assumes every item is a
		// ProAryBean; any other AdapterItem type would throw ClassCastException.
		if (products.size() > position) {
			RecommendProductBean.ProAryBean productBean = (RecommendProductBean.ProAryBean) products.get(position);
			Intent intent = new Intent(this, ProductDetailActivity_New.class);
			intent.putExtra("gID", productBean.getGID());
			startActivity(intent);
			// This screen closes once the product detail opens.
			finish();
		}
	}
}
