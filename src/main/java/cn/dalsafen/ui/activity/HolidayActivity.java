/*
 * Lists the products of one special activity, named by the "taID" intent extra, in a paged
 * vertical list under a header image. onCreate shows the loading dialog, builds the list in
 * initView and requests page 1. Pull-to-refresh resets page to 0, and reaching the end of the list
 * asks for the next page while hasMore holds. Each HolidayBean reply sets the header image and
 * title, adds that page's products to the shared items list and decides hasMore from the page
 * size. Tapping a product opens its detail screen with the activity id.
 */
package cn.dalsafen.ui.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dalsafen.R;
import cn.dalsafen.bean.BaseBean;
import cn.dalsafen.bean.HolidayBean;
import cn.dalsafen.ui.adapter.adapter.LimitTimeBuyAdapter;
import cn.dalsafen.ui.adapter.adapter_util.entity.AdapterItem;
import cn.dalsafen.utils.ActivityStack;
import cn.dalsafen.utils.ImageUtils;
import cn.dalsafen.utils.SwipeRefreshUtils;
import cn.dalsafen.utils.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class HolidayActivity extends BaseActivity implements SwipeRefreshUtils.RefreshCallback, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.swipe_recyclerview_act_recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_recyclerview_act_swiperefresh)
    SwipeRefreshLayout swipeRefreshLayout;
    private LimitTimeBuyAdapter adapter;
    /**
     * hasMore starts false, so load more stays off until a reply brings back a full page.
     */
    protected boolean hasMore;
    /**
     * page holds the number of the last page requested; loadData increments it before sending, so
     * the first request asks for page 1.
     */
    protected int page = 0;
    protected int pageSize = 20;
    private List<AdapterItem> items;
    private String taId;
    private GifImageView headerImage;
    private View headerView;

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

    private void loadData() {
        // Without a taID nothing is sent and page is left unchanged; only a toast is shown.
        if (!TextUtils.isEmpty(taId)) {
            page++;
            presenter.new RequestBuilder().init()
                    .put("taID", taId)
                    .put("aPage", page)
                    .put("aPerNum", pageSize)
                    .send(this, "ActivityController/getSpecialProductList", HolidayBean.class);
        } else
            ToastUtils.showToast(this, "taID 为null", Toast.LENGTH_SHORT);
    }

    private void initView() {
        setTitle(getString(R.string.HolidayActivity));
        items = new ArrayList<>();
        // taId must be read here because onCreate calls loadData right after initView.
        taId = getIntent().getStringExtra("taID");
        recyclerView.setBackgroundResource(R.color.white_f0);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        headerView = LayoutInflater.from(this).inflate(R.layout.activity_holiday_header, recyclerView, false);
        headerImage = ButterKnife.findById(headerView, R.id.holiday_header_img);
        adapter = new LimitTimeBuyAdapter(items);
        adapter.addHeaderView(headerView);
        recyclerView.setAdapter(adapter);
        // The header sits at layout position 0 and gets a negative bottom offset the size of the
        // dp20 dimension. This draws the first product row up over the header's lower edge by that
        // amount. Every other row gets a bottom offset of 0.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildLayoutPosition(view) == 0) {
                    int dp20 = (int) getResources().getDimension(R.dimen.dp20);
                    outRect.bottom = -dp20;
                } else {
                    outRect.bottom = 0;
                }
            }
        });
        SwipeRefreshUtils.setupSwipeRefresh(swipeRefreshLayout, this);
        // hasMore is still false at this point, so load more starts disabled.
        adapter.setEnableLoadMore(hasMore);
        adapter.setType(2);
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.public_swipe_recyclerview_act;
    }

    @Override
    public void onBeanResult(BaseBean result) {
        loadingDialog.dismiss();
        if (result instanceof HolidayBean) {
            adapter.loadMoreComplete();
            swipeRefreshLayout.setRefreshing(false);
            HolidayBean bean = (HolidayBean) result;
            ImageUtils.loadGlideImage(this,
                    bean.getProAry().getSpeAry().getTaListImg(),
                    headerImage,
                    R.drawable.holder,
                    1);
            // Page 1 replaces the list contents, which covers both the first load and a refresh;
            // later pages add to the end.
            if (page == 1) items.clear();
            setTitle(bean.getProAry().getSpeAry().getTaTitle());
            items.addAll(bean.getProAry().getSpePro());
            adapter.setNewData(items);
            // A full page means more may follow. With pageSize 20, a reply of 20 products keeps
            // load more on, while a reply of 13 turns it off.
            hasMore = bean.getProAry().getSpePro().size() == pageSize;
            adapter.setEnableLoadMore(hasMore);
        }
    }

    @Override
    public void onLoadFailed(Class type) {
        loadingDialog.dismiss();
        adapter.loadMoreComplete();
        swipeRefreshLayout.setRefreshing(false);
        // Rolls page back so the next loadData asks for the same page number again.
        page--;
    }

    @Override
    public void onLoadMoreRequested() {
        // If no more pages are expected, the adapter's loading footer is closed and load more is
        // switched off instead of sending a request.
        if (hasMore)
            loadData();
        else {
            adapter.loadMoreComplete();
            adapter.setEnableLoadMore(false);
        }
    }

    @Override
    public void onRefresh() {
        // Reset to 0 so loadData's increment asks for page 1, whose reply clears items.
        page = 0;
        loadData();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The size check keeps out-of-range positions away from get, and only SpeProBean entries
        // open a detail screen.
        if (items.size() > position && items.get(position) instanceof HolidayBean.ProAryBean.SpeProBean) {
            HolidayBean.ProAryBean.SpeProBean bean = (HolidayBean.ProAryBean.SpeProBean) items.get(position);
            // The activity id travels with the product's gID so the detail screen receives both.
            startActivity(new Intent(this, ProductDetailActivity_New.class)
                    .putExtra("gID", bean.getGID())
                    .putExtra("atID", taId)
                    .putExtra("aType", "3"));
        }
    }

    @Override
    public void onBackPressed() {
        // When MainActivity is not on the activity stack, back starts SplashActivity instead of
        // closing this screen.
        if (ActivityStack.hasActivity(MainActivity.class))
            super.onBackPressed();
        else
            startActivity(new Intent(this, SplashActivity.class));
    }
}
