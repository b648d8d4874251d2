/*
 * Shows star goods as a two-column grid under a header view and loads them page by page. loadGoods
 * raises the page counter before each request. onBeanResult clears the list for page 1 and appends
 * for later pages, then refreshes the adapter. A failed goods request lowers the counter again, so
 * the next load-more asks for the same page. The loading flag stops scroll-triggered load-more
 * from sending overlapping requests. Tapping an item opens the product detail with its gID.
 */
package cn.dalsafen.ui.activity.fenxiao;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.dalsafen.R;
import cn.dalsafen.bean.BaseBean;
import cn.dalsafen.bean.StarGoodsBean;
import cn.dalsafen.ui.activity.BaseActivity;
import cn.dalsafen.ui.activity.ProductDetailActivity_New;
import cn.dalsafen.ui.adapter.adapter.GridDecoration;
import cn.dalsafen.ui.adapter.adapter.StarGoodsAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 开通vip推荐
 */

public class BecomeVIP_PowerActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.tv_look_vip)
    TextView mTvLookVip;
    @BindView(R.id.vip_power_recyclerview)
    RecyclerView mVipPowerRecyclerview;
    private Unbinder unbinder;
    /**
     * Starts at 0 because loadGoods pre-increments it, so the first request asks for page 1. For
     * example, after two successful loads page is 2. If the third request fails, page goes to 3
     * and back to 2, so the retry asks for page 3 again.
     */
    private int page = 0;
    private int pageSize = 20;//默认20条
    private StarGoodsAdapter adapter;
    /**
     * Set only in onLoadMoreRequested and cleared on any goods result or any failure; the first
     * load from initData does not set it.
     */
    private boolean loading;
    /**
     * This list is passed to the adapter at construction. Later results are added to it directly,
     * followed by notifyDataSetChanged.
     */
    private List<StarGoodsBean.ProAryBeanX.ProAryBean> goods;//商品数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unbinder = ButterKnife.bind(this);
        initData();
        bindListeners();
    }

    private void bindListeners() {
        mTvLookVip.setOnClickListener(this);
    }

    private void initData() {
        setTitle(getString(R.string.BecomeVIP_PowerActivity));
        initRecycler();
        loadGoods();
    }

    private void initRecycler() {
        goods = new ArrayList<>();
        //取消recyclerView滑动
        mVipPowerRecyclerview.setLayoutManager(new GridLayoutManager(this, 2){
            @Override
            public boolean canScrollVertically() {
                //禁止竖直滑动
                return false;
            }
            @Override
            public boolean canScrollHorizontally() {
                // Horizontal scrolling keeps the layout manager's default behaviour.
                return super.canScrollHorizontally();
            }
        });
        adapter = new StarGoodsAdapter(R.layout.item_star_goods, goods);
        int color = getResources().getColor(R.color.black_f0f0f0);
        // Decoration size 8.6 in the black_f0f0f0 colour. getEdgeFlags returns four booleans per
        // adapter position, and their use belongs to GridDecoration.
        mVipPowerRecyclerview.addItemDecoration(new GridDecoration(this, 8.6f, color) {
            @Override
            public boolean[] getEdgeFlags(int position) {
                boolean[] edges = new boolean[]{false, false, false, false};
                // Position 0 is the header added below, so it gets no flags.
                if (position == 0) {
                    return edges;
                }
                // Odd and even positions get different flag sets. For example, position 3 gives
                // remainder 1, which sets indexes 1, 2 and 3; position 4 gives 0, which sets
                // indexes 0, 1 and 3.
                int surplus = position % 2;
                switch (surplus) {
                    case 0:
                        edges[0] = true;
                        edges[1] = true;
                        edges[3] = true;
                        break;

                    case 1:
                        edges[1] = true;
                        edges[2] = true;
                        edges[3] = true;
                        break;
                }
                return edges;
            }
        });
        mVipPowerRecyclerview.setAdapter(adapter);
        // Added as a header, so it takes the first adapter position, which is why the decoration
        // skips position 0.
        View headerView = getLayoutInflater().inflate(R.layout.header_star_goods_recycler,null);
        adapter.addHeaderView(headerView);
        // Register load-more against this RecyclerView; scrolling to the end then calls
        // onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, mVipPowerRecyclerview);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast is needed because getData is read through the outer adapter field and
                // returns the adapter's untyped item list.
                StarGoodsBean.ProAryBeanX.ProAryBean data = (StarGoodsBean.ProAryBeanX.ProAryBean) BecomeVIP_PowerActivity.this.adapter.getData().get(position);
                openGoodsDetail(data);
            }
        });
    }

    private void openGoodsDetail(StarGoodsBean.ProAryBeanX.ProAryBean data) {
        Intent intent = new Intent(this, ProductDetailActivity_New.class);
        String gID = data.getGID();
        // An item without a gID opens nothing.
        if (gID != null) {
            intent.putExtra("gID", gID);
            //标记为star商品详情
            intent.setType("star");
            startActivity(intent);
        }
    }

    private void loadGoods() {
        // The pre-increment makes the counter equal the page being requested, which onBeanResult
        // compares with 1 and onLoadFailed undoes.
        presenter.new RequestBuilder().init()
                .put("aPage", ++page)
                .put("aPerNum", pageSize)
                .send(this, "StarGoodsController/getStarGoodsList", StarGoodsBean.class);
    }

    @Override
    protected boolean isStatIgnored() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_become_vip__power;
    }

    @Override
    public void onPermissionsResult(String[] permissions, int requestCode) {

    }

    @Override
    public void onBeanResult(BaseBean baseBean) {
        if (baseBean instanceof StarGoodsBean) {
            // Load-more is marked complete and the flag cleared for every goods response, even one
            // whose status is not 1.
            adapter.loadMoreComplete();
            loading = false;
            StarGoodsBean starGoodsBean = (StarGoodsBean) baseBean;
            StarGoodsBean.ProAryBeanX proAry = starGoodsBean.getProAry();
            if (starGoodsBean.getsTatus() == 1) {
                if (proAry != null) {
                    List<StarGoodsBean.ProAryBeanX.ProAryBean> proAryBeanXES = proAry.getProAry();
                    // Page 1 replaces the list; later pages append to it.
                    if (page == 1) {
                        goods.clear();
                    }
                    goods.addAll(proAryBeanXES);
                    adapter.notifyDataSetChanged();
                    // Load-more is turned off when the items do not fill the visible list, so a
                    // short first page does not trigger another request.
                    adapter.disableLoadMoreIfNotFullPage(mVipPowerRecyclerview);

                }
            }
        }
    }

    @Override
    public void onLoadFailed(Class clzz) {
        // Any failure clears the flag, but only a goods failure rolls back the page and marks
        // load-more as failed.
        loading = false;
        if (clzz == StarGoodsBean.class) {
            page--;
            adapter.loadMoreFail();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(unbinder != null){
            unbinder.unbind();
        }
    }

    @Override
    public void onClick(View v) {
        // Stays null for ids other than the look-VIP link, so other clicks start nothing.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.tv_look_vip:
                intent = new Intent(this,VipSpecialActvity.class);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    //上拉加载
    @Override
    public void onLoadMoreRequested() {
        // While a load-more request is still outstanding, repeated triggers are dropped and the
        // page is not advanced twice.
        if (!loading) {
            loading = true;
            loadGoods();
        }
    }
}
