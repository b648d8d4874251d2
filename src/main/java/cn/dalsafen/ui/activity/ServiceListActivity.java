/*
 * Shows the member's orders with oStatus 6 in a paged list that supports pull-to-refresh,
 * load-more and tapping a row to open its detail. Every page request goes through loadOrders,
 * which pre-increments pageNo. Each reply lands in onBeanResult and each failure in onLoadFailed;
 * both stop the dialog, the load-more footer and the swipe spinner, and both step pageNo back on
 * failure or status 2. Page 1 replaces the list, later pages append, and load-more stays enabled
 * only while a full page arrives. Without a stored token the user is sent to login instead.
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
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dalsafen.R;
import cn.dalsafen.bean.BaseBean;
import cn.dalsafen.bean.OrderBean;
import cn.dalsafen.bean.OrderDetailBean;
import cn.dalsafen.prefs.PrefsKeys;
import cn.dalsafen.ui.adapter.adapter.OrderAdapter;
import cn.dalsafen.ui.adapter.adapter_util.entity.AdapterItem;
import cn.dalsafen.utils.SwipeRefreshUtils;
import cn.dalsafen.utils.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class ServiceListActivity extends BaseActivity implements SwipeRefreshUtils.RefreshCallback, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.public_recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.public_swipe)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.public_linearlayout)
    LinearLayout rootLL;

    private OrderAdapter adapter;
    private List<AdapterItem> orders;
    private View emptyView;
    /**
     * Page number of the last request that neither failed nor was refused with status 2. It is
     * zero after a reset, meaning nothing has been requested since.
     */
    private int pageNo = 0;
    /**
     * Used both as the pPerNum sent to the server and as the size that decides hasMore.
     */
    private int pageSize = 20;
    /**
     * True only when the last accepted page held exactly pageSize orders. For example, 20 orders
     * means more may follow and 7 means the end; a final page of exactly 20 leads to one more
     * request that returns fewer and turns load-more off.
     */
    private boolean hasMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initViews();
        SwipeRefreshUtils.setupSwipeRefresh(swipeRefreshLayout, this);
        // The request is sent before the dialog shows; onBeanResult dismisses it.
        loadOrders();
        loadingDialog.showDialog(true);
    }

    @Override
    protected boolean isStatIgnored() {
        return false;
    }

    private void loadOrders() {
        String token = (String) PrefsKeys.loadObject(this, PrefsKeys.tokenKey);

        if (TextUtils.isEmpty(token)) {
            gotoLogin();
        } else {
            presenter.new RequestBuilder().init()
                    .put("mToken", token)
                    .put("pPage", ++pageNo)
                    .put("pPerNum", pageSize)
                    .put("oStatus", 6)
                    .send(this, "OrderNController/getMemberOrderList", OrderBean.class);
        }

    }

    private void initViews() {
        setTitle(getString(R.string.ServiceListActivity));

        emptyView = LayoutInflater.from(this).inflate(R.layout.public_null_data, null);
        orders = new ArrayList<>();
        adapter = new OrderAdapter(this, orders);
        adapter.setEditMode(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(emptyView);
        // Load-more is attached to the RecyclerView but stays off until a reply shows a full page.
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setEnableLoadMore(false);
        adapter.setOnItemClickListener(this);
    }


    @Override
    public int getLayoutId() {
        return R.layout.public_swipe_recyclerview_act;
    }

    @Override
    public void onPermissionsResult(String[] perms, int requestCode) {

    }

    @Override
    public void onBeanResult(BaseBean bean) {
        loadingDialog.dismiss();
        // Both indicators are stopped on every reply, whichever of refresh or load-more started
        // the request.
        adapter.loadMoreComplete();
        swipeRefreshLayout.setRefreshing(false);
        if (bean instanceof OrderBean) {
            OrderBean orderBean = (OrderBean) bean;
            // Status 2 shows the server message, steps the page back so it is requested again,
            // and leaves the list and hasMore as they were.
            if (orderBean.getsTatus() == 2) {
                pageNo--;
                ToastUtils.showToast(orderBean.getSMessage(),this);
                return;
            }
            // Only page 1 clears the list, so during a refresh the old rows stay on screen until
            // the new first page arrives.
            if (pageNo == 1) {
                orders.clear();
            }
            orders.addAll(orderBean.getOrderAry());
            adapter.setNewData(orders);
            hasMore = orderBean.getOrderAry().size() != pageSize ? false : true;
            adapter.setEnableLoadMore(hasMore);
        }
    }

    @Override
    public void onLoadFailed(Class clazz) {
        loadingDialog.dismiss();
        adapter.loadMoreComplete();
        swipeRefreshLayout.setRefreshing(false);
        // Stepping back means the next loadOrders asks for the same page again.
        pageNo--;
    }

    @Override
    public void onRefresh() {
        // Reset so loadOrders sends page 1 and onBeanResult clears the list.
        pageNo = 0;
        loadOrders();
    }

    // load more requested by the adapter
    @Override
    public void onLoadMoreRequested() {
        // When hasMore is false the adapter is switched off and completed, so its loading footer
        // does not keep showing.
        if (hasMore) {
            loadOrders();
        } else {
            adapter.setEnableLoadMore(false);
            adapter.loadMoreComplete();
        }
    }

    // item click from the adapter
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Rows past the end of orders are ignored. Each item is cast to
        // OrderDetailBean.OAryBean.ShopOrderAryBean, so every element of orders must be of that
        // type.
        if (orders.size() > position) {
            String soID = ((OrderDetailBean.OAryBean.ShopOrderAryBean) orders.get(position)).getSoID();
            Intent intent = new Intent(this,OrderDetailActivity.class);
            intent.putExtra("soID",soID);
            startActivity(intent);
        }
    }
}
