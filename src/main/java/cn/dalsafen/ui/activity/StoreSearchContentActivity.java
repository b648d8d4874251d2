/*
 * Shows paged product results for the keyword and store id passed in the intent extras. initViews
 * sets up the list, adapter and empty view, then requests the first page. requestProducts
 * pre-increments page and sends the request through the presenter, and results return to
 * onBeanResult or onLoadFailed. page always holds the last requested page number: pull-to-refresh
 * resets it to 0, and load-more asks for the next page while hasMore is true. Tapping a row opens
 * the product detail screen with that product's gID.
 */
package cn.dalsafen.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dalsafen.R;
import cn.dalsafen.bean.BaseBean;
import cn.dalsafen.bean.RecommendProductBean;
import cn.dalsafen.bean.SearchProductListBean;
import cn.dalsafen.prefs.PrefsKeys;
import cn.dalsafen.ui.adapter.adapter.ProductListHAdapter;
import cn.dalsafen.ui.adapter.adapter_util.entity.AdapterItem;
import cn.dalsafen.utils.ActivityStack;
import cn.dalsafen.utils.SwipeRefreshUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * description:搜索结果界面
 */

public class StoreSearchContentActivity extends BaseActivity implements SwipeRefreshUtils.RefreshCallback, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.store_search_content_swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.search_et)
    EditText storeContentSearch;
    @BindView(R.id.public_title_search_btn)
    Button search_btn;
    @BindView(R.id.store_search_content_recyclerview)
    RecyclerView recyclerview;

    private String storeId;//当前的店铺id
    private String searchContent;//搜索的关键词
    /**
     * page is the last requested page number, starting at 0; pageSize is both sent to the server
     * and used to decide whether more pages exist.
     */
    private int page = 0, pageSize = 20;
    private ProductListHAdapter adapter;
    /**
     * True only when the last page came back with exactly pageSize items.
     */
    private boolean hasMore;//是否再调用loadmore
    private View emptyView;

    /**
     * Accumulates every page loaded so far; its positions match the adapter rows, which
     * onItemClick relies on.
     */
    private List<RecommendProductBean.ProAryBean> products;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
        ActivityStack.finishExcess(StoreSearchContentActivity.class, 1);
        initViews();
    }

    @Override
    protected boolean isStatIgnored() {
        return false;
    }

    /**
     * 初始化数据
     */
    private void initViews() {

        storeId = getIntent().getStringExtra("sID");
        searchContent = getIntent().getStringExtra("searchContent");

        // Only the keyword is shown in the field; the search button is hidden on this screen.
        search_btn.setVisibility(View.INVISIBLE);
        storeContentSearch.setText(searchContent);

        //下拉刷新
        SwipeRefreshUtils.setupSwipeRefresh(swipeRefreshLayout, this);
        //recyclerview
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        //adapter初始化
        adapter = new ProductListHAdapter(new ArrayList<>(), this);
        adapter.disableLoadMoreIfNotFullPage(recyclerview);
        adapter.setOnLoadMoreListener(this, recyclerview);
        // Load-more stays off until the first result sets hasMore.
        adapter.setEnableLoadMore(false);
        recyclerview.setAdapter(adapter);
        //emptyview
        emptyView = LayoutInflater.from(StoreSearchContentActivity.this).inflate(R.layout.public_null_data, recyclerview, false);
        TextView hintText = ButterKnife.findById(emptyView, R.id.public_null_data2_text);
        hintText.setText(getString(R.string.no_data_3));
        //监听
        adapter.setOnItemClickListener(this);
        // onBeanResult appends to this list, so it must exist before the first request returns.
        products = new ArrayList<>();
        requestProducts();


    }

    /*
    请求商品列表
     */
    private void requestProducts() {
        String mToken = (String) PrefsKeys.loadObject(this, PrefsKeys.tokenKey);

        // Because of the pre-increment, the first call sends pPage 1 and each later call sends the
        // next page.
        presenter.new RequestBuilder()
                .init()
                .put("poType", "1")
                .put("sID", storeId)
                .put("gName", searchContent)
                .put("pPage", ++page)
                .put("pPerNum", pageSize)
                .put("mToken", mToken)
                .send(this, "ProductNController/getProductListByParame", SearchProductListBean.class);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_store_search_content;
    }

    @Override
    public void onPermissionsResult(final String[] permissions, final int requestCode) {

    }

    @Override
    public void onBeanResult(final BaseBean baseBean) {
        swipeRefreshLayout.setRefreshing(false);
        adapter.disableLoadMoreIfNotFullPage(recyclerview);
        if (baseBean instanceof SearchProductListBean){
            adapter.loadMoreComplete();
            SearchProductListBean searchProductListBean = (SearchProductListBean) baseBean;

            // Page 1 means a first load or a refresh, so earlier results are dropped. For example,
            // a refresh after three pages clears 60 items before adding the new ones.
            if (page == 1) {
                products.clear();
            }

            products.addAll(searchProductListBean.getProAry());
            List<AdapterItem> tempList = new ArrayList<>();
            // The adapter gets a copy, so later addAll calls on products do not change the
            // adapter's list directly.
            tempList.addAll(products);
            adapter.setNewData(tempList);

            // For example, 20 items gives hasMore true and 7 items gives false. If the total is
            // exactly 40, the third request returns 0 items and then stops load-more.
            hasMore = searchProductListBean.getProAry().size() == pageSize;
            adapter.setEnableLoadMore(hasMore);

            if (products.size() == 0) {
                adapter.setEmptyView(emptyView);
            }
        }
    }

    @Override
    public void onLoadFailed(final Class clazz) {
        swipeRefreshLayout.setRefreshing(false);
        if (clazz == SearchProductListBean.class) {
            // Undoing the increment makes a retry ask for the same page again; the guard keeps
            // page at 0 or above.
            if (page > 0) {
                page--;
            }
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to 0 makes the next request page 1, which clears the list in onBeanResult.
        page = 0;
        requestProducts();

    }

    @Override
    public void onLoadMoreRequested() {
        // When there are no more pages, the spinner is closed and load-more is turned off.
        if (hasMore) {
            requestProducts();
        } else {
            adapter.loadMoreComplete();
            adapter.setEnableLoadMore(false);
        }
    }

    @OnClick({R.id.store_search_content_top_view})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.store_search_content_top_view:
                finish();
                break;
        }
    }
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes products directly, so the adapter must hold no extra rows before the
        // products.
        String gid = products.get(position).getGID();
        Intent intent = new Intent(this, ProductDetailActivity_New.class);
        intent.putExtra("gID", gid);
        startActivity(intent);
    }

}
