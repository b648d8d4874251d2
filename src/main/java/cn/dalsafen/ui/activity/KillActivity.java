/*
 * Lists the products of one flash sale, identified by the pbID extra, under a header that holds
 * the sale banner and a countdown. loadProducts requests one page at a time and raises pageNum
 * before each request. onBeanResult adds the page, decides from its size whether more pages exist,
 * and sets the countdown and a buy state of 0 (not started), 1 (running) or 2 (ended) from the
 * server's start, end and current times. Item clicks open product details only in state 1.
 * Pull-to-refresh and the end of the countdown both reload from page 1.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dalsafen.R;
import cn.dalsafen.bean.BaseBean;
import cn.dalsafen.bean.KillProductBean;
import cn.dalsafen.ui.adapter.adapter.LimitTimeBuyAdapter;
import cn.dalsafen.ui.adapter.adapter_util.entity.AdapterItem;
import cn.dalsafen.ui.customview.TimeCounterGreen;
import cn.dalsafen.utils.ActivityStack;
import cn.dalsafen.utils.ImageUtils;
import cn.dalsafen.utils.LogUtils;
import cn.dalsafen.utils.SwipeRefreshUtils;
import cn.dalsafen.utils.TimeUtils;
import cn.dalsafen.utils.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class KillActivity extends BaseActivity implements TimeCounterGreen.GreenTimeEndListener, SwipeRefreshUtils.RefreshCallback, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.percent_recyclerview)
    RecyclerView recyclerView;

    @BindView(R.id.main_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    private LimitTimeBuyAdapter adapter;
    private TimeCounterGreen timeCounter;
    /**
     * Holds every page loaded so far; it is cleared only when page 1 arrives.
     */
    private List<AdapterItem> productList;
    /**
     * Stays false until a response arrives, so load-more is off until a full page has been
     * received.
     */
    private boolean hasMore;
    private String bannerImage, flashSaleId;
    private int pageSize = 20;
    /**
     * The last page requested. It starts at 0, so the first request asks for page 1, and it is
     * lowered again when a request fails.
     */
    private int pageNum;
    private View headerView;
    private TextView stateText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initViews();
        loadingDialog.showDialog(true);
        loadProducts();
    }

    private void loadProducts() {
        // Without a sale id no request is sent and pageNum does not change.
        if (!TextUtils.isEmpty(flashSaleId)) {
            pageNum += 1;
            presenter.new RequestBuilder().init()
                    .put("pbID", flashSaleId)
                    .put("aPage", pageNum)
                    .put("aPerNum", pageSize)
                    .send(this, "ActivityController/getFlashSaleProductList", KillProductBean.class);
        }
    }

    private void initViews() {
        setTitle(getString(R.string.LimitTimeBuyActivity));
        Intent intent = getIntent();
        flashSaleId = intent.getStringExtra("pbID");
        bannerImage = intent.getStringExtra("bImg");

        productList = new ArrayList<>();
        recyclerView.setBackgroundResource(R.color.white_f8);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        headerView = LayoutInflater.from(this).inflate(R.layout.activity_limit_time2_buy_header, recyclerView, false);
        ImageView header = headerView.findViewById(R.id.limit_time_header_img);
        if (!TextUtils.isEmpty(bannerImage)) {
            ImageUtils.loadImage(this, bannerImage, header, R.drawable.holder);
        }
        timeCounter = ButterKnife.findById(headerView, R.id.limit_time_counter);
        timeCounter.setTimeEnd(this);
        stateText = ButterKnife.findById(headerView, R.id.limit_time_counter_state);

        adapter = new LimitTimeBuyAdapter(productList);
        adapter.setType(0);
        adapter.addHeaderView(headerView);
        recyclerView.setAdapter(adapter);
        SwipeRefreshUtils.setupSwipeRefresh(swipeRefreshLayout, this);

        // hasMore is still false at this point, so load-more starts disabled.
        adapter.setEnableLoadMore(hasMore);
        adapter.setOnLoadMoreListener(this, recyclerView);

        adapter.setOnItemClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timeCounter != null) {
            timeCounter.stop();
        }
    }

    @Override
    protected boolean isStatIgnored() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.public_swipe_recyclerview_act;
    }

    @Override
    public void onPermissionsResult(String[] permissions, int requestCode) {

    }

    @Override
    public void onBeanResult(BaseBean bean) {
        if (bean instanceof KillProductBean) {
            loadingDialog.dismiss();
            adapter.loadMoreComplete();
            swipeRefreshLayout.setRefreshing(false);

            // A full page means more may follow. With pageSize 20, a page of 20 turns load-more on
            // and a page of 13 turns it off; when the total is an exact multiple of 20, one extra
            // request returns an empty page.
            KillProductBean productBean = (KillProductBean) bean;
            // 是否继续加载更多的数据
            hasMore = (productBean.getProAry().size() == pageSize);
            adapter.setEnableLoadMore(hasMore);

            // 设置倒计时效果
            long endTime = TimeUtils.parseDate(productBean.getActivityInfo().getPbEndTime(), 1);
            long startTime = TimeUtils.parseDate(productBean.getActivityInfo().getPbStartTime(), 1);
            long currTime = TimeUtils.parseDate(productBean.getNowTime(), 1);

            // If the end time is not after the start time, this response changes neither the
            // countdown nor the product list.
            if (endTime > startTime) {
                // With start 10:00 and end 12:00: at 12:30 the sale is over (state 2, counter
                // zeroed); at 11:00 it counts down to 12:00 (state 1); at 09:00 it counts down to
                // 10:00 (state 0). A current time equal to the start time also falls into that
                // last case.
                LogUtils.logLongMessage("start: " + startTime + "   now:" + currTime + "   end:" + endTime);
                // 计算倒计时
                if (endTime <= currTime) {
                    timeCounter.setTime(0L, 0L, this);
                    stateText.setText("活动已经结束");
                    adapter.setBuyState(2);
                    LogUtils.logLongMessage("活动已经结束");
                } else if (currTime < endTime && currTime > startTime) {
                    timeCounter.setTime(endTime, currTime, this);
                    timeCounter.start();
                    stateText.setText("距离结束时间");
                    adapter.setBuyState(1);
                    LogUtils.logLongMessage("距离结束时间");
                } else {
                    timeCounter.setTime(startTime, currTime, this);
                    timeCounter.start();
                    stateText.setText("距离开始时间");
                    adapter.setBuyState(0);
                    LogUtils.logLongMessage("距离开始时间");
                }

                // Page 1 replaces the list, which covers both the first load and a refresh; later
                // pages are added to the end.
                if (pageNum == 1) {
                    productList.clear();
                }
                productList.addAll(productBean.getProAry());
                adapter.setNewData(productList);
            }

        }
    }

    @Override
    public void onLoadFailed(Class clazz) {
        loadingDialog.dismiss();
        adapter.loadMoreComplete();
        swipeRefreshLayout.setRefreshing(false);
        // The failed page was not loaded, so the next request asks for it again.
        if (pageNum > 0) {
            pageNum -= 1;
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to 0 makes loadProducts ask for page 1, and onBeanResult then clears the old
        // list.
        pageNum = 0;
        loadProducts();
    }

    @Override
    public void onLoadMoreRequested() {
        // When no more pages exist, the load-more footer is closed and disabled instead of sending
        // a request.
        if (hasMore) {
            loadProducts();
        } else {
            adapter.loadMoreComplete();
            adapter.setEnableLoadMore(false);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
        // Only state 1 opens a product; states 0 and 2 just show a toast.
        if (adapter.getBuyState() == 0) {
            ToastUtils.showToast(KillActivity.this, "活动暂未开始，敬请期待！", Toast.LENGTH_SHORT);
        } else if (adapter.getBuyState() == 1) {
            // The size check skips positions that have no matching entry in productList.
            if (productList.size() > position) {
                KillProductBean.ProAryBean data = (KillProductBean.ProAryBean) productList.get(position);
                startActivity(new Intent(this, ProductDetailActivity_New.class)
                        .putExtra("gID", data.getGID())
                        // flashSaleId : 活动ID
                        .putExtra("atID", flashSaleId)
                        .putExtra("aType", "1"));
            }
        } else if (adapter.getBuyState() == 2) {
            ToastUtils.showToast(KillActivity.this, "活动已经结束", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onFinish() {
        // 结束之后重行请求网络更新状态
        onRefresh();
    }

    @Override
    public void onBackPressed() {
        // When MainActivity is not in ActivityStack, back starts SplashActivity instead of passing
        // back on to the activity.
        if (ActivityStack.hasActivity(MainActivity.class)) {
            super.onBackPressed();
        } else {
            startActivity(new Intent(this, SplashActivity.class));
        }
    }
}
