/*
 * Shows the distribution goods as a paged list with pull-to-refresh and load-more, and opens a
 * product's page when a row is tapped. loadGoods raises page before sending, and refresh resets it
 * to 0 first. The result handler clears the list when page is 1 and appends otherwise. hasMore,
 * set from the size of each page, decides whether load-more sends another request, and the failure
 * handler steps page back so the same page is asked for again. The loading dialog and both
 * progress indicators are stopped on every result or failure.
 */
package cn.dalsafen.ui.activity.fenxiao;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.dalsafen.R;
import cn.dalsafen.bean.BaseBean;
import cn.dalsafen.bean.ShareGoodsBean;
import cn.dalsafen.ui.activity.BaseActivity;
import cn.dalsafen.ui.activity.ProductDetailActivity_New;
import cn.dalsafen.ui.adapter.adapter.ShareGoodsAdapter;
import cn.dalsafen.utils.SwipeRefreshUtils;
import cn.dalsafen.utils.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class ShareGoodsActivity extends BaseActivity implements SwipeRefreshUtils.RefreshCallback, BaseQuickAdapter.RequestLoadMoreListener {

    private Unbinder unbinder;
    @BindView(R.id.public_recyclerview)
    RecyclerView mPublicRecyclerview;
    @BindView(R.id.public_swiperefreshlayout)
    SwipeRefreshLayout mPublicSwiperefreshlayout;

    private ShareGoodsAdapter goodsAdapter;
    private List<ShareGoodsBean.DataBean> goodsList;

    private int page = 0;
    private int pageSize = 20;
    /**
     * True only when the last page came back full, e.g. 20 of 20 rows; 13 rows sets it false. It
     * starts false, so a load-more before the first response sends nothing.
     */
    private boolean hasMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        unbinder = ButterKnife.bind(this);

        // Both must run before loadGoods, since the result handler uses the adapter and the
        // refresh layout they set up.
        setupViews();
        initViews();

        loadGoods();
    }

    private void initViews() {
        mPublicRecyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        goodsList = new ArrayList<>();
        goodsAdapter = new ShareGoodsAdapter(R.layout.activity_share_money_item, goodsList);
        mPublicRecyclerview.setBackgroundColor(getResources().getColor(R.color.white_f0));
        mPublicRecyclerview.setAdapter(goodsAdapter);
        goodsAdapter.setEnableLoadMore(true);
        goodsAdapter.setOnLoadMoreListener(this, mPublicRecyclerview);
        goodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                openGoodsDetail(position);
            }
        });
    }

    private void openGoodsDetail(int position) {
        Intent intent = new Intent(this, ProductDetailActivity_New.class);
        ShareGoodsBean.DataBean bean = goodsList.get(position);
        String gID = bean.getGID();
        // A row without a gID opens nothing; otherwise the product page gets the id, the row's
        // share money and the type distribution.
        if (gID != null) {
            intent.putExtra("gID", gID);
            intent.putExtra("shareMoney", bean.getShareMoney());
            intent.setType("distribution");
            startActivity(intent);
        }
    }

    private void setupViews() {
        setTitle(getString(R.string.ShareMoneyListActivity));

        loadingDialog.showDialog(true);

        SwipeRefreshUtils.setupSwipeRefresh(mPublicSwiperefreshlayout, this);
    }

    private void loadGoods() {
        // No token is sent; the request carries only the page number and page size.
        ++page;
        presenter.new RequestBuilder().init()
                .put("pPage", page)
                .put("page_num", pageSize)
                .send(this, "MarketingController/getAllDistributionGoods", ShareGoodsBean.class);
    }

    @Override
    protected boolean isStatIgnored() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_goods;
    }

    @Override
    public void onPermissionsResult(String[] perms, int requestCode) {

    }

    @Override
    public void onBeanResult(BaseBean result) {
        // The dialog, the load-more footer and the refresh spinner are stopped before the type
        // check, so any result ends them.
        loadingDialog.hideDialog();
        goodsAdapter.loadMoreComplete();
        mPublicSwiperefreshlayout.setRefreshing(false);

        if (result instanceof ShareGoodsBean) {
            if (result.getsTatus() == 1) {
                List<ShareGoodsBean.DataBean> dataList = ((ShareGoodsBean) result).getData();
                if (page == 1) {
                    goodsList.clear();
                }
                if (dataList != null) {
                    goodsList.addAll(dataList);
                    hasMore = dataList.size() == pageSize;
                    // Load-more stays enabled only while pages come back full; setNewData then
                    // hands the adapter the updated list.
                    goodsAdapter.setEnableLoadMore(hasMore);
                    goodsAdapter.setNewData(goodsList);
                }
            } else {
                ToastUtils.showToast(result.getsMessage(), this);
            }
        }
    }

    @Override
    public void onLoadFailed(Class caller) {
        loadingDialog.hideDialog();
        goodsAdapter.loadMoreFail();
        mPublicSwiperefreshlayout.setRefreshing(false);
        // The guard keeps page at 0 or above; a failed first load goes from 1 back to 0, so a
        // retry asks for page 1 again.
        if (page > 0) {
            --page;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        if (hasMore) {
            loadGoods();
        } else {
            // Ends the footer and turns load-more off when the last page was short.
            goodsAdapter.loadMoreComplete();
            goodsAdapter.setEnableLoadMore(false);
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to 0 makes loadGoods send page 1, whose response replaces the list.
        page = 0;
        loadGoods();
    }

}
