/*
 * Shows products from the getCuriositiesProcutList endpoint page by page under a fixed header
 * image, with pull-to-refresh, load-more, and a tap that opens product details. loadData
 * increments page and requests that page. onBeanResult replaces the list for page 1, appends later
 * pages, and decides from the reply size whether more pages exist. onRefresh resets page to 0 so
 * that loadData asks for page 1. onLoadFailed steps page back, so a retry asks for the same page.
 */
package cn.dalsafen.ui.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dalsafen.R;
import cn.dalsafen.bean.BaseBean;
import cn.dalsafen.bean.SpecialProductListBean;
import cn.dalsafen.ui.adapter.adapter.LimitTimeBuyAdapter;
import cn.dalsafen.ui.adapter.adapter_util.entity.AdapterItem;
import cn.dalsafen.utils.ActivityStack;
import cn.dalsafen.utils.SwipeRefreshUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 新奇特产品
 */
public class SpecialActivity extends BaseActivity implements SwipeRefreshUtils.RefreshCallback, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.simple_rv1)
    RecyclerView recyclerView;
    @BindView(R.id.simple_swip)
    SwipeRefreshLayout swipeRefreshLayout;
    private LimitTimeBuyAdapter adapter;
    protected boolean hasMore;
    /**
     * Holds the number of the last page requested; 0 means none yet. loadData raises it before
     * each request.
     */
    protected int page = 0;
    /**
     * Sent as aPerNum. A reply with exactly this many items is taken to mean another page may
     * follow.
     */
    protected int pageSize = 20;
    protected List<AdapterItem> productList;
    private View headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Hidden again by the first reply or failure.
        loadingDialog.showDialog(true);
        initView();
        loadData();
    }

    protected void loadData() {
        page++;
        presenter.new RequestBuilder().init().put("aPage", page).put("aPerNum", pageSize).
                send(this, "ActivityController/getCuriositiesProcutList", SpecialProductListBean.class);
    }

    private void initView() {
        setTitle(getString(R.string.SpecialProductActivity));
        productList = new ArrayList<>();
        recyclerView.setBackgroundResource(R.color.white_f0);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        headerView = LayoutInflater.from(this).inflate(R.layout.activity_limit_time2_buy_header, recyclerView, false);
        // The header's counter row is hidden and its image is set to a fixed drawable.
        ButterKnife.findById(headerView, R.id.limit_time_counter_ll).setVisibility(View.GONE);
        ImageView imageView = ButterKnife.findById(headerView, R.id.limit_time_header_img);
        imageView.setImageResource(R.drawable.product_fresh_inner);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Child position 0 is the header added to the adapter. Its bottom offset of minus
                // 10dp pulls the first product up to overlap it.
                if (parent.getChildLayoutPosition(view) == 0) {
                    outRect.bottom = -(int) getResources().getDimension(R.dimen.dp10);
                } else {
                    outRect.bottom = 0;
                }
            }
        });
        adapter = new LimitTimeBuyAdapter(productList);
        adapter.setType(1);
        adapter.addHeaderView(headerView);
        recyclerView.setAdapter(adapter);
        SwipeRefreshUtils.setupSwipeRefresh(swipeRefreshLayout, this);
        // hasMore is still false at this point, so load-more stays off until the first reply
        // brings a full page.
        adapter.setEnableLoadMore(hasMore);
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onPermissionsResult(String[] permissions, int requestCode) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.public_swipe_recyclerview_act;
    }

    @Override
    protected boolean isStatIgnored() {
        return false;
    }

    @Override
    public void onBeanResult(BaseBean response) {
        if (response instanceof SpecialProductListBean) {
            loadingDialog.hideDialog();
            adapter.loadMoreComplete();
            swipeRefreshLayout.setRefreshing(false);
            SpecialProductListBean bean = (SpecialProductListBean) response;
            // With pageSize 20, a reply of 20 items turns load-more on, and a reply of 12 turns it
            // off.
            hasMore = bean.getProAry().getProAry().size() == pageSize;
            adapter.setEnableLoadMore(hasMore);
            // Page 1 comes from the first load or from a refresh, so old items are dropped before
            // the new ones are added; later pages are appended.
            if (page == 1) {
                productList.clear();
            }
            productList.addAll(bean.getProAry().getProAry());
            adapter.setNewData(productList);
        }
    }

    @Override
    public void onLoadFailed(Class response) {
        loadingDialog.hideDialog();
        adapter.loadMoreComplete();
        swipeRefreshLayout.setRefreshing(false);
        // Undoes the increment from loadData, so the next load-more asks for the same page again.
        page--;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The bounds check and the type test skip any position that holds no product entry.
        if (productList.size() > position && productList.get(position) instanceof SpecialProductListBean.ProAryBeanX.ProAryBean) {
            String gID = ((SpecialProductListBean.ProAryBeanX.ProAryBean) productList.get(position)).getGID();
            Intent intent = new Intent(this, ProductDetailActivity_New.class);
            intent.putExtra("gID", gID);
            startActivity(intent);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // When no further page is expected, the spinner is stopped and load-more is switched off
        // instead of sending a request.
        if (hasMore) {
            loadData();
        } else {
            adapter.loadMoreComplete();
            adapter.setEnableLoadMore(false);
        }
    }

    @Override
    public void onRefresh() {
        page = 0;
        loadData();
    }

    @Override
    public void onBackPressed() {
        // When MainActivity is not on the stack, back starts SplashActivity instead of the normal
        // back handling.
        if (ActivityStack.hasActivity(MainActivity.class)) {
            super.onBackPressed();
        } else {
            Intent intent = new Intent(this, SplashActivity.class);
            startActivity(intent);
        }
    }
}
