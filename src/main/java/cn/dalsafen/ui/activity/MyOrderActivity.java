/*
 * Shows the user's orders as five pages, one per order state, in a ViewPager linked to a
 * TabLayout. onCreate binds the views, closes leftover submit-order screens and surplus copies of
 * this screen, builds the pages, then selects the page named by the "orderState" intent extra.
 * onNewIntent repeats that selection when a running instance gets a new intent. The fragments list
 * is shared with onBackPressed, which lets a page whose cancel dialog is showing take the back
 * press.
 */
package cn.dalsafen.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dalsafen.R;
import cn.dalsafen.bean.BaseBean;
import cn.dalsafen.ui.adapter.adapter.OrderPagerAdapter;
import cn.dalsafen.ui.fragment.BaseOrderFragment;
import cn.dalsafen.ui.fragment.OrderFragment_ALL;
import cn.dalsafen.ui.fragment.OrderFragment_NeedComment;
import cn.dalsafen.ui.fragment.OrderFragment_NeedPay;
import cn.dalsafen.ui.fragment.OrderFragment_NeedReceive;
import cn.dalsafen.ui.fragment.OrderFragment_NeedSend;
import cn.dalsafen.utils.ActivityStack;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseActivity {
	@BindView(R.id.order_tablayout)
	TabLayout tabLayout;
	@BindView(R.id.order_viewpager)
	ViewPager orderViewpager;
	private OrderPagerAdapter pagerAdapter;

	private OrderFragment_ALL allOrderFragment;
	private OrderFragment_NeedPay needPayFragment;
	private OrderFragment_NeedSend needSendFragment;
	private OrderFragment_NeedReceive needReceiveFragment;
	private OrderFragment_NeedComment needCommentFragment;

	private List<BaseOrderFragment> fragments;
	private String[] tabTitles;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ButterKnife.bind(this);

		//结束多余的 Activity
		ActivityStack.finishActivitiesOf(SubmitOrderActivity.class);
		ActivityStack.finishExcess(MyOrderActivity.class, 1);

		initViews();

		// Must run after initViews: setCurrentItem needs the adapter that initViews attaches.
		selectOrderStateTab();
	}

	@Override
	protected boolean isStatIgnored() {
		return true;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Replaces the stored intent so selectOrderStateTab reads the new extras instead of those
		// of the intent that first launched this screen.
		setIntent(intent);

		selectOrderStateTab();
	}

	/**
	 * orderState is a page index in the order the fragments are added: 0 all, 1 need pay, 2 need
	 * send, 3 need receive, 4 need comment. A missing extra gives 0. PaySucessActivity passes 2,
	 * which jumps straight to the third page with no scroll animation.
	 */
	private void selectOrderStateTab() {
		int orderState = getIntent().getIntExtra("orderState", 0);

		orderViewpager.setCurrentItem(orderState, false);
	}

	private void initViews() {
		setTitle(getString(R.string.my_order));

		allOrderFragment = new OrderFragment_ALL();
		needPayFragment = new OrderFragment_NeedPay();
		needSendFragment = new OrderFragment_NeedSend();
		needReceiveFragment = new OrderFragment_NeedReceive();
		needCommentFragment = new OrderFragment_NeedComment();

		fragments = new ArrayList<>();
		fragments.add(allOrderFragment);
		fragments.add(needPayFragment);
		fragments.add(needSendFragment);
		fragments.add(needReceiveFragment);
		fragments.add(needCommentFragment);

		// Titles must stay in the same order as the fragments list, because the adapter gets both
		// and the pages are indexed by position.
		tabTitles = new String[]{"综合", "待付款", "待发货", "待收货", "待评价",};

		for (int i = 0; i < tabTitles.length; i++) {
			tabLayout.addTab(tabLayout.newTab().setText(tabTitles[i]));
		}

		tabLayout.setTabMode(TabLayout.MODE_FIXED);
		tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.theme));
		int indicatorHeight = (int) (getResources().getDimension(R.dimen.dp02));
		tabLayout.setSelectedTabIndicatorHeight(indicatorHeight);
		tabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.black), ContextCompat.getColor(this, R.color.theme));

		pagerAdapter = new OrderPagerAdapter(getSupportFragmentManager(), this, fragments, tabTitles);
		// A limit of 4 around the current page keeps all five pages created. onBackPressed relies
		// on this when it queries every fragment.
		orderViewpager.setOffscreenPageLimit(4);
		orderViewpager.setAdapter(pagerAdapter);

		// With false, the tabs are not rebuilt when the adapter reports a data change.
		tabLayout.setupWithViewPager(orderViewpager, false);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_my_order;
	}

	@Override
	public void onPermissionsResult(String[] permission, int requestCode) {

	}

	@Override
	public void onBeanResult(BaseBean bean) {

	}

	@Override
	public void onLoadFailed(Class type) {

	}

	@Override
	public void onBackPressed() {
		// The first fragment with a cancel dialog showing gets onPayCancelled, and the back press
		// stops there. The screen closes only when the loop reaches index 4, the last of the five
		// pages, with no dialog found. For example, if page 1 shows the dialog, the loop breaks at
		// i = 1 and super is never called.
		for (int i = 0; i < fragments.size(); i++) {
			if (fragments.get(i).isCancelDialogShowing()) {
				fragments.get(i).onPayCancelled();
				break;
			}
			if(i == 4) {
				super.onBackPressed();
			}
		}

	}
}
