/*
 * Shows the user's points balance and a paged list of point records, loaded with the saved token
 * from the MemberNController/getMemberIntegralRecord request. loadRecords increments pageIndex
 * before each request. onBeanResult receives the ScoreBean, fills the header texts, and replaces
 * the list on page 1 or appends to it otherwise. It then judges whether more pages exist by
 * comparing the returned count with pageSize. onLoadFailed undoes the increment so the same page
 * is asked for again; pull-to-refresh resets pageIndex to 0, and load-more calls loadRecords while
 * hasMoreData holds.
 */
package cn.dalsafen.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dalsafen.R;
import cn.dalsafen.bean.BaseBean;
import cn.dalsafen.bean.ScoreBean;
import cn.dalsafen.prefs.PrefsKeys;
import cn.dalsafen.ui.adapter.adapter.ScoreAdapter;
import cn.dalsafen.ui.adapter.adapter_util.entity.AdapterItem;
import cn.dalsafen.utils.SwipeRefreshUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分模块
 */
public class ScoreActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshUtils.RefreshCallback, BaseQuickAdapter.RequestLoadMoreListener {

    private TextView moneyText;
    private TextView balanceText;
    private TextView myScoreText;

    private TextView useButton;
    private TextView ruleButton;

    @BindView(R.id.score_recyclerview)
    RecyclerView recyclerview;

    @BindView(R.id.score_swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;

    /**
     * Started with the rotate_135 animation each time a first page arrives.
     */
    private ImageView triangleImage;
    private Animation rotateAnimation;

    private ScoreAdapter adapter;

    /**
     * Backing list given to the adapter; it is changed in place, and notifyDataSetChanged follows
     * each change.
     */
    private List<AdapterItem> integralList;

    private View footerView;
    private View headerView;

    // 分页数据
    private boolean hasMoreData;
    /**
     * Number of the last page requested; 0 means nothing has been requested yet, so the next
     * request sends page 1.
     */
    private int pageIndex;
    private int pageSize = 20;   // 每批加载的数据量


    @Override
    protected boolean isStatIgnored() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_score;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initViews, which uses recyclerview and swiperefreshlayout.
        ButterKnife.bind(this);
        initViews();
        setTitle(getString(R.string.score));
        loadRecords();
    }

    private void loadRecords() {
        String mToken = (String) PrefsKeys.loadObject(getApplicationContext(), PrefsKeys.tokenKey);
        // Without a token no request is sent and the user goes to login; pageIndex stays
        // unchanged.
        if (!TextUtils.isEmpty(mToken)) {

            // The blocking dialog shows only for the first page (initial load or refresh); later
            // pages use the adapter's load-more indicator.
            if (pageIndex == 0) {
                loadingDialog.showDialog( true);
            }

            // Pre-increment: from pageIndex 0 the request sends page 1, and pageIndex is already 1
            // when the response arrives.
            presenter.new RequestBuilder().init().put("mToken", mToken)
                    .put("page", ++pageIndex)
                    .put("perNum", pageSize)
                    .send(this, "MemberNController/getMemberIntegralRecord", ScoreBean.class);

        } else {//获取到的mToken为空，跳登录界面
            gotoLogin();
        }
    }


    private void initViews() {

        // Inflated without a parent. It is added to the adapter only after a successful result, so
        // no header appears while loading or after a failure.
        headerView = LayoutInflater.from(this).inflate(R.layout.activity_score_headerview, null);
        triangleImage = ButterKnife.findById(headerView, R.id.score_triangle);
        moneyText = ButterKnife.findById(headerView, R.id.score_money);
        balanceText = ButterKnife.findById(headerView, R.id.score_balance);
        useButton = ButterKnife.findById(headerView, R.id.score_use);
        ruleButton = ButterKnife.findById(headerView, R.id.score_rule);
        myScoreText = ButterKnife.findById(headerView, R.id.score_my_score);

        integralList = new ArrayList<>();
        adapter = new ScoreAdapter(integralList, this);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, recyclerview);
        // Load-more stays off until a result returns a full page.
        adapter.setEnableLoadMore(false);
        SwipeRefreshUtils.setupSwipeRefresh(swiperefreshlayout, this);

        ruleButton.setOnClickListener(this);
        useButton.setOnClickListener(this);

        // End-of-data footer, inflated once and then attached or detached in onBeanResult.
        footerView = LayoutInflater.from(this).inflate(R.layout.public_load_over_footview, recyclerview, false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.score_use:// 去使用
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
            case R.id.score_rule: // 查看规则
                startActivity(new Intent(this, ScoreRulerActivity.class));
                break;
        }
    }


    @Override
    public void onBeanResult(BaseBean bean) {
        if (bean instanceof ScoreBean) {
            // Every loading indicator is reset for any ScoreBean before the status check, so a
            // non-success status still stops the spinners.
            loadingDialog.hideDialog();
            adapter.loadMoreComplete();
            swiperefreshlayout.setRefreshing(false);
            ScoreBean scoreBean = (ScoreBean) bean;

            if (scoreBean.getSTatus() == 1) {
                // The header count check keeps refreshes and later pages from adding the header a
                // second time.
                if (adapter.getHeaderLayoutCount() == 0) adapter.addHeaderView(headerView);

                balanceText.setText("" + scoreBean.getIntegralAry().getMIntegral());
                myScoreText.setText("" + scoreBean.getIntegralAry().getMUserIntegral());
                moneyText.setText(scoreBean.getIntegralAry().getMUserIntegral() + "元");

                // pageIndex 1 means a first load or a refresh, so old records are dropped instead
                // of appended to.
                if (pageIndex == 1) {
                    integralList.clear();

                    rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_135);
                    // Queues the animation start on the view's message queue instead of starting
                    // it inside this callback.
                    triangleImage.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            triangleImage.startAnimation(rotateAnimation);
                        }
                    }, 0);
                }

                integralList.addAll(scoreBean.getIntegralAry().getIntegralAry());
                adapter.notifyDataSetChanged();

                // A full page means more may follow: with pageSize 20, a page of 20 records
                // enables load-more, while a page of 13 ends paging. A last page of exactly 20
                // leads to one more request.
                hasMoreData = !(scoreBean.getIntegralAry().getIntegralAry().size() != pageSize);
                adapter.setEnableLoadMore(hasMoreData);

                if (!hasMoreData) {
                    // The end footer is added only once, and only when more than five records are
                    // shown.
                    if (integralList.size() > 5 && adapter.getFooterLayoutCount() == 0) adapter.addFooterView(footerView);
                } else {
                    if (adapter.getFooterLayoutCount() != 0) adapter.removeFooterView(footerView);
                }
            }
        }
    }

    @Override
    public void onLoadFailed(Class clazz) {
        // Undoes the pre-increment from loadRecords so a retry asks for the same page; only
        // ScoreBean failures roll it back.
        if (clazz == ScoreBean.class) pageIndex--;
        loadingDialog.hideDialog();
        adapter.loadMoreComplete();
        swiperefreshlayout.setRefreshing(false);
    }

    @Override
    public void onPermissionsResult(String[] permissions, int requestCode) {
    }

    @Override
    public void onRefresh() {
        // Resetting to 0 makes loadRecords request page 1 and show the dialog; the list is cleared
        // only when that page arrives.
        pageIndex = 0;
        loadRecords();
    }

    // 加载更多
    @Override
    public void onLoadMoreRequested() {
        // When no further data is expected, load-more is switched off and its spinner stopped
        // instead of sending a request.
        if (hasMoreData) {
            loadRecords();
        } else {
            adapter.setEnableLoadMore(false);
            adapter.loadMoreComplete();
        }
    }
}
