/*
 * Shows a two-column, paged product grid whose source depends on the "type" intent extra. Type 0
 * shows hot products, type 1 new products, and type 3 the products of the city named in the
 * extras. loadData picks the endpoint and parameter names by type, and onBeanResult merges each
 * HotProductBean page into the shared items list. The refresh and load-more callbacks reset or
 * advance page. Tapping an item opens that product's detail screen.
 */
package cn.dalsafen.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dalsafen.R;
import cn.dalsafen.bean.BaseBean;
import cn.dalsafen.bean.HotProductBean;
import cn.dalsafen.prefs.PrefsKeys;
import cn.dalsafen.ui.adapter.adapter.Hot24HourAdapter;
import cn.dalsafen.ui.adapter.adapter_util.entity.AdapterItem;
import cn.dalsafen.utils.ActivityStack;
import cn.dalsafen.utils.SwipeRefreshUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class Hot24HourActivity extends BaseActivity implements SwipeRefreshUtils.RefreshCallback, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.swipe_recyclerview_act_recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_recyclerview_act_swiperefresh)
    SwipeRefreshLayout swipeRefreshLayout;
    private List<AdapterItem> items;
    private Hot24HourAdapter adapter;
    private String cityId;
    /**
     * page is the last page requested, 0 before any request; loadData increments it before
     * sending.
     */
    private int page;
    private boolean hasMore;
    private int pageSize = 20;
    private int type;

    @Override
    protected boolean isStatIgnored() {
        return false;
    }

    @Override
    public void onPermissionsResult(String[] permissions, int requestCode) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        loadingDialog.showDialog(true);
        initView();
        loadData();
    }

    private void initView() {
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        // For a type other than 0, 1 or 3 no title is set and cityId stays null, and loadData then
        // sends no request.
        if (type == 0) setTitle(getString(R.string.Hot24HourActivity));
        else if (type == 1) setTitle(getString(R.string.NewProductActivity));
        else if (type == 3) {
            setTitle(intent.getStringExtra("cityName"));
            cityId = intent.getStringExtra("cityID");
        }
        items = new ArrayList<>();
        SwipeRefreshUtils.setupSwipeRefresh(swipeRefreshLayout, this);
        adapter = new Hot24HourAdapter(items);
        adapter.setStyle(type);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(adapter);
        // hasMore is still false here, so load more starts off.
        adapter.setEnableLoadMore(hasMore);
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_hot24_hour;
    }

    @Override
    public void onBeanResult(BaseBean result) {
        loadingDialog.dismiss();
        if (result instanceof HotProductBean) {
            adapter.loadMoreComplete();
            swipeRefreshLayout.setRefreshing(false);
            HotProductBean bean = (HotProductBean) result;
            // A full page keeps load more on: 20 products with pageSize 20 enable it, while 7
            // disable it.
            hasMore = bean.getProAry().size() == pageSize;
            adapter.setEnableLoadMore(hasMore);
            // Page 1 clears earlier items, covering both the first load and a refresh.
            if (page == 1) items.clear();
            items.addAll(bean.getProAry());
            adapter.setNewData(items);
        }
    }

    @Override
    public void onLoadFailed(Class type) {
        loadingDialog.dismiss();
        adapter.loadMoreComplete();
        swipeRefreshLayout.setRefreshing(false);
        // The guard keeps page from going below 0, so after a failed first request the next
        // loadData asks for page 1 again.
        if (page > 0) page--;
    }

    @Override
    public void onLoadMoreRequested() {
        if (hasMore)
            loadData();
        else {
            adapter.loadMoreComplete();
            adapter.setEnableLoadMore(false);
        }
    }

    @Override
    public void onRefresh() {
        page = 0;
        loadData();
    }

    private void loadData() {
        // page is incremented first so it names the page being requested; onLoadFailed undoes the
        // increment on failure.
        page++;
        if (type == 0 || type == 1) {
            presenter.new RequestBuilder().init()
                    .put("pType", type == 0 ? "hot" : "new")
                    .put("aPage", page)
                    .put("aPerNum", pageSize)
                    .send(this, "ActivityController/getHotAndUpdatedProductList", HotProductBean.class);
        } else if (type == 3) {
            // The city query uses p-prefixed parameter names and also sends the stored token.
            String token = (String) PrefsKeys.loadObject(this, PrefsKeys.tokenKey);
            presenter.new RequestBuilder().init()
                    .put("pCity", cityId)
                    .put("pPage", page)
                    .put("pPerNum", pageSize)
                    .put("mToken", token)
                    .send(this, "ProductNController/getProductListByParame", HotProductBean.class);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (items.size() > position) {
            // The cast relies on items only ever receiving entries from getProAry in onBeanResult.
            String gid = ((HotProductBean.ProAryBean) items.get(position)).getGID();
            Intent intent = new Intent(this, ProductDetailActivity_New.class);
            intent.putExtra("gID", gid);
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // Without MainActivity on the activity stack, back starts SplashActivity instead of
        // closing this screen.
        if (ActivityStack.hasActivity(MainActivity.class))
            super.onBackPressed();
        else
            startActivity(new Intent(this, SplashActivity.class));
    }
}
