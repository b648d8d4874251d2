/*
 * Shows a two-column grid of products near the user's city. On creation it asks for location
 * permission, or starts locating at once below Android M. The location callbacks fill in the
 * province and city, and a non-empty city triggers a refresh that requests page 1 from the server.
 * Paging is tracked by page, pageSize and hasMore: each request increments page first, a failed
 * load decrements it, and a result holding exactly pageSize items turns load-more on. Request code
 * 0 marks the automatic permission request and 1 the request from the settings button. Tapping an
 * item opens the product detail screen with that item's id.
 */
package cn.dalsafen.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dalsafen.R;
import cn.dalsafen.bean.AroundProductBean;
import cn.dalsafen.bean.BaseBean;
import cn.dalsafen.ui.adapter.adapter.Hot24HourAdapter;
import cn.dalsafen.ui.adapter.adapter_util.entity.AdapterItem;
import cn.dalsafen.utils.LocationSettingsUtil;
import cn.dalsafen.utils.LocationHelper;
import cn.dalsafen.utils.SwipeRefreshUtils;
import cn.dalsafen.utils.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class AroundProductActivity extends BaseActivity implements SwipeRefreshUtils.RefreshCallback,
        LocationHelper.LocationCallback, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Offers the button that leads to granting location. It is shown when permission is refused
     * and hidden once products load or a permission result arrives.
     */
    @BindView(R.id.around_product_location_cardview)
    CardView locationCard;
    /**
     * Backing list shared with the adapter. It is cleared when page 1 arrives and appended to for
     * later pages, and its items are cast to ProAryBean on click.
     */
    private List<AdapterItem> productList;
    /**
     * Set only by onCity with a non-empty value; loadProducts sends nothing while this is empty.
     */
    private String city;
    private String province;
    @BindView(R.id.id_recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.id_swipe_ly)
    SwipeRefreshLayout swipeRefreshLayout;
    private Hot24HourAdapter adapter;
    /**
     * Starts false, so load-more stays off until a full page has arrived.
     */
    private boolean hasMore;
    /**
     * Number of the last page requested. It is 0 before any request, so the first increment asks
     * for page 1.
     */
    private int page;
    private int pageSize = 20;
    private View headerView;
    private TextView locationText;
    private View locationImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        setTitle(getString(R.string.AroundProductActivity));
        SwipeRefreshUtils.setupSwipeRefresh(swipeRefreshLayout, this);
        // Products are laid out two per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setBackgroundResource(R.color.white_f0);
        // Inflated against recyclerView without attaching, so it gets the parent's layout params
        // while the adapter adds it as a header.
        headerView = LayoutInflater.from(this).inflate(R.layout.activity_arount_header, recyclerView, false);
        locationText = ButterKnife.findById(headerView, R.id.around_header_location_data);
        locationImg = ButterKnife.findById(headerView, R.id.around_header_location_img);
        // The location icon stays hidden until a city is known.
        locationImg.setVisibility(View.INVISIBLE);
        productList = new ArrayList<>();
        adapter = new Hot24HourAdapter(productList);
        adapter.setStyle(2);
        recyclerView.setAdapter(adapter);
        adapter.addHeaderView(headerView);
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setOnItemClickListener(this);
        // hasMore is still false here, so load-more starts disabled.
        adapter.setEnableLoadMore(hasMore);
        // On Android M and later the outcome of request code 0 arrives through the permission
        // callbacks. Earlier versions grant permissions at install time, so locating starts
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION",
                    "android.permission.ACCESS_COARSE_LOCATION"}, 0);
        } else {
            requestLocation();
        }
    }

    /**
     * Increments page before sending. For example, after onRefresh sets page to 0, the request
     * carries aPage 1 and aPerNum 20. The reply arrives in onBeanResult, or in onLoadFailed on
     * failure.
     */
    private void loadProducts() {
        if (!TextUtils.isEmpty(city)) {
            page++;
            presenter.new RequestBuilder().init()
                    .put("cityName", city)
                    .put("aPage", page)
                    .put("aPerNum", pageSize)
                    .send(AroundProductActivity.this, "IndexNController" + "/getLocationProductList", AroundProductBean.class);
        } else {
            // Without a city there is nothing to query. It asks for location again instead, leaves
            // page unchanged and stops the refresh spinner after 200 ms.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION",
                        "android.permission.ACCESS_COARSE_LOCATION"}, 0);
            } else {
                requestLocation();
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }, 200);
        }
    }

    /**
     * Either request code shows the card so that the user can retry from its button.
     */
    @Override
    public void onPermissionRefuse(int requestCode) {
        if (requestCode == 0 || requestCode == 1) {
            locationCard.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Code 0 shows the card with a no-permission toast. Code 1 opens the location settings screen.
     */
    @Override
    public void onPermissionGranted(int requestCode) {
        if (requestCode == 0) {
            locationCard.setVisibility(View.VISIBLE);
            ToastUtils.showToast(getString(R.string.no_location_permission), this);
        } else if (requestCode == 1) {
            LocationSettingsUtil.openSettings(this);
        }
    }

    @Override
    protected boolean isStatIgnored() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_around_product;
    }

    /**
     * On Android M and later it asks again with code 1, so the code-1 callbacks decide what
     * follows. Earlier versions go straight to the settings screen.
     */
    @OnClick(R.id.go2set_power)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go2set_power:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION",
                            "android.permission.ACCESS_COARSE_LOCATION"}, 1);
                } else {
                    LocationSettingsUtil.openSettings(this);
                }
                break;
        }
    }

    /**
     * A result for either code starts locating and hides the card.
     */
    @Override
    public void onPermissionsResult(String[] permissions, int requestCode) {
        if (requestCode == 0 || requestCode == 1) {
            requestLocation();
            locationCard.setVisibility(View.GONE);
        }
    }

    /**
     * The loading dialog stays up until onCity dismisses it. This activity receives the province,
     * city and description callbacks.
     */
    private void requestLocation() {
        loadingDialog.showDialog(true);
        LocationHelper.getInstance().startLocation(this, this);
    }

    @Override
    public void onBeanResult(BaseBean bean) {
        loadingDialog.hideDialog();
        if (bean instanceof AroundProductBean) {
            locationCard.setVisibility(View.GONE);
            loadingDialog.hideDialog();
            adapter.loadMoreComplete();
            swipeRefreshLayout.setRefreshing(false);
            AroundProductBean aroundProductBean = (AroundProductBean) bean;
            hasMore = aroundProductBean.getProAry().size() == pageSize;
            adapter.setEnableLoadMore(hasMore);
            if (page == 1) {
                productList.clear();
            }
            productList.addAll(aroundProductBean.getProAry());
            adapter.setNewData(productList);
        }
    }

    @Override
    public void onLoadFailed(Class t) {
        loadingDialog.hideDialog();
        adapter.loadMoreComplete();
        swipeRefreshLayout.setRefreshing(false);
        page--;
    }

    @Override
    public void onLoadMoreRequested() {
        if (hasMore) {
            loadProducts();
        } else {
            adapter.loadMoreComplete();
            adapter.setEnableLoadMore(false);
        }
    }

    @Override
    public void onRefresh() {
        page = 0;
        loadProducts();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The size check skips any position beyond the current product list.
        if (productList.size() > position) {
            AroundProductBean.ProAryBean bean = (AroundProductBean.ProAryBean) productList.get(position);
            Intent intent = new Intent(this, ProductDetailActivity_New.class);
            intent.putExtra("gID", bean.getGID());
            startActivity(intent);
        }
    }

    @Override
    public void onProvince(String province) {
        this.province = province;
    }

    @Override
    public void onCity(String city) {
        loadingDialog.dismiss();
        if (!TextUtils.isEmpty(city)) {
            this.city = city;
            locationText.setText(province + " " + this.city);
            locationImg.setVisibility(View.VISIBLE);
            onRefresh();
        } else {
            ToastUtils.showToast(getString(R.string.location_faild), this);
        }

    }

    @Override
    public void onDescription(String description) {
    }
}
