/*
 * Shows a pageable list of group-buy products with pull-to-refresh and load-more. loadData
 * increments page before sending, so page holds the number of the page last requested.
 * onBeanResult clears the list when page is 1, appends the new rows and sets hasMore when a full
 * page of pageSize rows arrived, while onLoadFailed steps page back so the same page is asked for
 * again. Tapping a row or its button opens the product detail screen with that row's gID.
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
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dalsafen.R;
import cn.dalsafen.bean.BaseBean;
import cn.dalsafen.bean.TogetherBuyBean;
import cn.dalsafen.ui.adapter.adapter.LimitTimeBuyAdapter;
import cn.dalsafen.ui.adapter.adapter_util.entity.AdapterItem;
import cn.dalsafen.utils.ActivityStack;
import cn.dalsafen.utils.ErrorMessages;
import cn.dalsafen.utils.SwipeRefreshUtils;
import cn.dalsafen.utils.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 团购界面
 */
public class TogetherBuyActivity extends BaseActivity implements
        SwipeRefreshUtils.RefreshCallback
        , BaseQuickAdapter.OnItemChildClickListener
        , BaseQuickAdapter.OnItemClickListener
        , BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.public_linearlayout)
    LinearLayout rootLL;

    @BindView(R.id.recyclerview_act_rv)
    RecyclerView recyclerView;

    @BindView(R.id.recyclerview_act_swipe)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * The same list is passed to the adapter and handed back through setNewData after each
     * response.
     */
    private List<AdapterItem> items;

    private LimitTimeBuyAdapter adapter;
    /**
     * 0 means nothing requested yet; the first request sends page 1.
     */
    private int page = 0;
    private int pageSize = 20;
    /**
     * Starts false, so load-more stays disabled until the first response shows a full page.
     */
    private boolean hasMore;

    private View headView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initViews();
        // Both result callbacks hide the loading dialog, whichever way the request ends.
        loadData();
        loadingDialog.showDialog(true);
    }

    @Override
    protected boolean isStatIgnored() {
        return false;
    }

    private void loadData() {
        presenter.new RequestBuilder().init()
                .put("aPage", ++page)
                .put("aPerNum", pageSize)
                .send(this, "ActivityController/getFightGroupProductList", TogetherBuyBean.class);
    }

    private void initViews() {
        setTitle(getString(R.string.TogetherBuyActivity));
        headView = LayoutInflater.from(this).inflate(R.layout.activity_together_head, null);
        items = new ArrayList<>();
        adapter = new LimitTimeBuyAdapter(items);
        adapter.addHeaderView(headView);
        adapter.setType(3);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // The header at position 0 gets a negative bottom offset of dp20, pulling the first
        // product row up to overlap it; every other row gets no offset.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildLayoutPosition(view) == 0) {
                    outRect.bottom = -(int) getResources().getDimension(R.dimen.dp20);
                } else {
                    outRect.bottom = 0;
                }
            }
        });
        SwipeRefreshUtils.setupSwipeRefresh(swipeRefreshLayout, this);
        adapter.setEnableLoadMore(hasMore);
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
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
        if (bean instanceof TogetherBuyBean) {
            loadingDialog.hideDialog();
            adapter.loadMoreComplete();
            swipeRefreshLayout.setRefreshing(false);
            TogetherBuyBean buyBean = (TogetherBuyBean) bean;
            // With pageSize 20, 20 rows set hasMore and 7 rows clear it; a last page of exactly 20
            // rows leads to one more request that returns fewer.
            hasMore = (buyBean.getProAry().getProAry().size() == pageSize);
            adapter.setEnableLoadMore(hasMore);
            // page 1 means a first load or a refresh, so old rows are dropped before appending.
            if (page == 1) items.clear();
            items.addAll(buyBean.getProAry().getProAry());
            adapter.setNewData(items);
        }
    }

    @Override
    public void onLoadFailed(Class clazz) {
        loadingDialog.hideDialog();
        adapter.loadMoreComplete();
        swipeRefreshLayout.setRefreshing(false);
        // The request did not arrive, so step back to let the same page be requested again.
        if (page > 0) page--;
    }

    @Override
    public void onRefresh() {
        // Resetting to 0 makes loadData send page 1, and the response then clears the old rows.
        page = 0;
        loadData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Without more pages, the load-more footer is stopped and disabled instead of sending a
        // request.
        if (hasMore) {
            loadData();
        } else {
            adapter.loadMoreComplete();
            adapter.setEnableLoadMore(false);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The size and type checks keep a position outside the list, or a row of another type,
        // from being cast; those taps only show an error toast.
        if (items.size() > position && items.get(position) instanceof TogetherBuyBean.ProAryBeanX.ProAryBean) {
            String gid = ((TogetherBuyBean.ProAryBeanX.ProAryBean) (items.get(position))).getGID();
            startActivity(new Intent(this, ProductDetailTogetherActivity_New.class).putExtra("gID", gid));
        } else ToastUtils.showToast(getString(R.string.error) + ErrorMessages.TOGETHER_ITEM, this);

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            // Only the row's button is handled; taps on any other child view are ignored.
            case R.id.together_item_btn_me:
                if (items.size() > position && items.get(position) instanceof TogetherBuyBean.ProAryBeanX.ProAryBean) {
                    String gid = ((TogetherBuyBean.ProAryBeanX.ProAryBean) (items.get(position))).getGID();
                    startActivity(new Intent(this, ProductDetailTogetherActivity_New.class).putExtra("gID", gid));
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // When no MainActivity is on the ActivityStack, back opens the splash screen and this
        // activity stays open.
        if (ActivityStack.hasActivity(MainActivity.class)) super.onBackPressed();
        else startActivity(new Intent(this, SplashActivity.class));
    }
}
