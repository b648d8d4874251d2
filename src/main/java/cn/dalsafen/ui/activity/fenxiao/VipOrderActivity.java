/*
 * Lists the user's distribution orders in a paged RecyclerView with two header views, requesting
 * 20 per page from OrderNController/getDistributionOrder. loadOrders increments page before each
 * request. onBeanResult replaces the list on page 1, appends later pages, updates the month and
 * total counters and tells the adapter whether more pages exist; onLoadFailed rolls the page
 * number back. A scroll listener shows mRlOrderTitle under the title bar once the top header has
 * scrolled out. An empty view is laid over the bottom of the container when there are no orders.
 */
package cn.dalsafen.ui.activity.fenxiao;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.dalsafen.R;
import cn.dalsafen.bean.BaseBean;
import cn.dalsafen.bean.VipOrderBean;
import cn.dalsafen.prefs.PrefsKeys;
import cn.dalsafen.ui.activity.BaseActivity;
import cn.dalsafen.ui.activity.wallet.ShareMoneyMethodActivity;
import cn.dalsafen.ui.adapter.adapter.VipOrderAdapter;
import cn.dalsafen.utils.DisplayUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class VipOrderActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private Unbinder unbinder;

    @BindView(R.id.public_title_back)
    ImageView mPublicTitleBack;

    @BindView(R.id.rl_order_title)
    RelativeLayout mRlOrderTitle;
    @BindView(R.id.title)
    RelativeLayout mTitle;
    @BindView(R.id.rl_container)
    RelativeLayout mRlContainer;
    /**
     * topHeader holds the month and total counters, and titleHeader holds the profit rule link;
     * both are adapter headers.
     */
    private View topHeader;
    private View titleHeader;
    private int headerHeight;

    /**
     * The adapter gets this same list instance, so it must be changed in place and followed by
     * notifyDataSetChanged.
     */
    private List<VipOrderBean.DataBean.OrdersBean> orders;
    private VipOrderAdapter adapter;
    private View emptyView;
    private TextView monthOrderCount;
    private TextView allOrderCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unbinder = ButterKnife.bind(this);
        initViews();
        loadOrders();


    }

    /**
     * Last requested page, starting at 0. The pre-increment in loadOrders sends 1 on the first
     * call and 2 on the next, and onLoadFailed steps it back so the failed page is requested
     * again.
     */
    private int page = 0;
    private int pageSize = 20;

    private void loadOrders() {
        String token = (String) PrefsKeys.loadObject(this, PrefsKeys.tokenKey);
        // Without a stored token no request is sent and page is left unchanged.
        if (!TextUtils.isEmpty(token)) {
            presenter.new RequestBuilder()
                    .init()
                    .put("mToken", token).put("pPage", ++page)
                    .put("page_num", pageSize)
                    .send(this, "OrderNController/getDistributionOrder", VipOrderBean.class);
        }

    }

    private void initViews() {
        setTitle(getString(R.string.my_order));
        initRecyclerView();
    }

    private void initRecyclerView() {
        //recyclerView
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        orders = new ArrayList<>();
        adapter = new VipOrderAdapter(R.layout.item_vip_order, orders);

        mRecyclerView.setAdapter(adapter);
        //top Header
        topHeader = LayoutInflater.from(this).inflate(R.layout.header_order_top, null);
        titleHeader = LayoutInflater.from(this).inflate(R.layout.header_order_title, null);
        emptyView = getLayoutInflater().inflate(R.layout.empty_vip_order, null);
        monthOrderCount = topHeader.findViewById(R.id.tv_month_order);
        allOrderCount = topHeader.findViewById(R.id.tv_all_order);
        TextView profitRule = titleHeader.findViewById(R.id.tv_profit_rule);
        profitRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VipOrderActivity.this, ShareMoneyMethodActivity.class);
                startActivity(intent);
            }
        });
        // Order matters: topHeader becomes adapter position 0, which is the position the scroll
        // listener reads.
        adapter.addHeaderView(topHeader);
        adapter.addHeaderView(titleHeader);

        adapter.setOnLoadMoreListener(this, mRecyclerView);
        adapter.disableLoadMoreIfNotFullPage();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Position 0 is topHeader. Once it has scrolled up by its full height, e.g. top at
                // -300 for a 300px header, the title row is shown at a y equal to the title bar's
                // height. While any part of the header is visible, the row is hidden. When
                // position 0 is off screen, firstChild is null and the last visibility stays.
                View firstChild = recyclerView.getLayoutManager().findViewByPosition(0);
                if (firstChild != null) {
                    headerHeight = topHeader.getHeight();
                    if (firstChild.getTop() <= -headerHeight) {
                        mRlOrderTitle.setVisibility(View.VISIBLE);
                        mRlOrderTitle.setY(mTitle.getHeight());
                    } else {
                        mRlOrderTitle.setVisibility(View.INVISIBLE);
                    }

                }

            }
        });

    }

    @Override
    protected boolean isStatIgnored() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_vip_order;
    }

    @Override
    public void onPermissionsResult(String[] permissions, int requestCode) {

    }

    @Override
    public void onBeanResult(BaseBean bean) {
        if (bean instanceof VipOrderBean) {
            VipOrderBean vipOrderBean = (VipOrderBean) bean;
            // The empty view is added when the first page holds no orders and removed when a
            // response holds orders; addEmptyView ignores repeat calls.
            if (vipOrderBean.getData().getOrders().size() == 0) {
                if (page == 1) {
                    addEmptyView(emptyView);
                }
            } else {
                mRlContainer.removeView(emptyView);
            }
            // An empty page after the first marks the end of the list. An empty first page still
            // completes loading, leaving the empty view to show the state.
            if (vipOrderBean.getData().getOrders().size() == 0 && page > 1) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
            loading = false;
            // The first page replaces the list contents, and later pages are appended below.
            if (page == 1) {
                orders.clear();
            }
            // The month counter shows recordsFiltered and the total counter shows recordsTotal,
            // refreshed from every response.
            monthOrderCount.setText("" + vipOrderBean.getData().getRecordsFiltered());
            allOrderCount.setText("" + vipOrderBean.getData().getRecordsTotal());
            orders.addAll(vipOrderBean.getData().getOrders());

            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Adds view to mRlContainer, aligned to its bottom, with a height equal to the two headers'
     * heights combined. It also wires the go2share button to open ShareGoodsActivity; the parent
     * check means that listener is set only on the call that adds the view.
     */
    private void addEmptyView(View view) {
        // already shown
        if (view.getParent() != null) {
            return;
        }
        float height = topHeader.getHeight() + titleHeader.getHeight();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) height);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mRlContainer.addView(view, layoutParams);
        view.findViewById(R.id.go2share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VipOrderActivity.this, ShareGoodsActivity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onLoadFailed(Class clazz) {
        loading = false;
        // Undoes the increment from loadOrders so the next load-more requests the same page again.
        page--;
        adapter.loadMoreFail();
        // Shows the empty view only when no order has been loaded at all.
        if (orders.isEmpty()) {
            addEmptyView(emptyView);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            // Clears the bound view fields after the activity is torn down.
            unbinder.unbind();
        }
    }

    //加载指示器
    private boolean loading = false;

    @Override
    public void onLoadMoreRequested() {
        // Guards against overlapping requests; loading is cleared again in onBeanResult or
        // onLoadFailed.
        if (!loading) {
            loading = true;
            loadOrders();
        }
    }
}
