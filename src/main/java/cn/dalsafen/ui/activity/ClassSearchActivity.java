/*
 * Shows a paged two-column grid of products for the category passed in the intent, with tabs that
 * change the sort order and a popup that filters by province. Every sort, filter, refresh and
 * load-more path goes through loadProducts(), which pre-increments pageIndex and sends one
 * request. The response lands in onBeanResult, which replaces the list on page 1 and appends
 * otherwise, or in onLoadFailed, which rolls pageIndex back. The handlers reset sortType, province
 * and pageIndex before calling loadProducts, so a changed query always restarts at page 1.
 */
package cn.dalsafen.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dalsafen.R;
import cn.dalsafen.bean.BaseBean;
import cn.dalsafen.bean.RecommendProductBean;
import cn.dalsafen.bean.SearchProductListBean;
import cn.dalsafen.prefs.PrefsKeys;
import cn.dalsafen.ui.adapter.adapter.ProductListVAdapter;
import cn.dalsafen.ui.adapter.adapter_util.entity.AdapterItem;
import cn.dalsafen.ui.customview.popup.ProvincePopup;
import cn.dalsafen.utils.ActivityStack;
import cn.dalsafen.utils.ErrorMessages;
import cn.dalsafen.utils.GridDecorationUtils;
import cn.dalsafen.utils.LogUtils;
import cn.dalsafen.utils.SwipeRefreshUtils;
import cn.dalsafen.utils.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class ClassSearchActivity extends BaseActivity implements PopupWindow.OnDismissListener, ProvincePopup.SelectCallback, SwipeRefreshUtils.RefreshCallback, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.class_search_price_img)
    ImageView priceImg;
    @BindView(R.id.class_search_btn_1)
    TextView btn1;
    @BindView(R.id.class_search_price)
    TextView btn2;
    @BindView(R.id.class_search_btn_3)
    TextView btn3;
    @BindView(R.id.class_search_btn_4)
    TextView btn4;
    @BindView(R.id.class_search_recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.class_search_content_swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.class_search_group_ll)
    LinearLayout group;

    private String className;
    private String classId;

    private View footView;
    private View emptyView;

    /**
     * Sent as poType; the tab handlers set 1 or 3, and the price tab sets 2 or 5, copied from
     * priceSort.
     */
    private int sortType = 1;
    /**
     * Last chosen price direction, 2 or 5; it starts at 5 and survives visits to other tabs, so
     * returning to the price tab reuses it.
     */
    private int priceSort = 5;
    /**
     * Number of the page last requested; 0 means none yet, because loadProducts increments it
     * before sending.
     */
    private int pageIndex = 0;
    private int pageSize = 20;
    /**
     * An empty string means no province filter; it is sent as-is in the request.
     */
    private String province = "";
    /**
     * True when the last page came back full (exactly pageSize items), which is taken to mean
     * another page may exist.
     */
    private boolean hasMore;

    private List<TextView> tabViews;
    private List<RecommendProductBean.ProAryBean> products;

    private ProvincePopup areaPopup;
    private ProductListVAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        ActivityStack.finishExcess(ClassSearchActivity.class, 2);
        loadingDialog.showDialog(true);
        initData();
    }

    @Override
    protected boolean isStatIgnored() {
        return false;
    }

    @OnClick({R.id.class_search_btn_1, R.id.class_search_price_ll, R.id.class_search_btn_3, R.id.class_search_btn_4})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.class_search_btn_1:
                // Switching from another sort also clears the province. Re-tapping this tab while
                // it is active only matters when a province filter is set; it then clears the
                // filter and reloads with the same sort.
                if (sortType != 1) {
                    sortType = 1;
                    pageIndex = 0;
                    province = "";
                    loadProducts();
                    updateTabColors(R.id.class_search_btn_1);
                    btn4.setTextColor(ContextCompat.getColor(this, R.color.black));
                    // Any type other than 2 or 5 selects the plain arrow while keeping the
                    // direction taken from priceSort.
                    updatePriceIcon(1);
                } else if (!"".equals(province)) {
                    province = "";
                    loadProducts();
                    btn4.setTextColor(ContextCompat.getColor(this, R.color.black));
                }
                break;
            case R.id.class_search_price_ll:
                // Only a tap on the already active price tab flips direction. For example:
                // priceSort 5, tap btn3, then tap price gives sortType 5; a second price tap gives
                // 2.
                if (sortType == 2 || sortType == 5) {
                    priceSort = priceSort == 2 ? 5 : 2;
                }
                sortType = priceSort;
                // Unlike the first tab, this path keeps the current province filter.
                updatePriceIcon(priceSort);
                pageIndex = 0;
                loadProducts();
                updateTabColors(R.id.class_search_price);
                break;
            case R.id.class_search_btn_3:
                if (sortType != 3) {
                    sortType = 3;
                    pageIndex = 0;
                    loadProducts();
                    updateTabColors(R.id.class_search_btn_3);
                    updatePriceIcon(3);
                }
                break;
            case R.id.class_search_btn_4:
                // The popup is built on first use with a top padding of twice the tab row's
                // measured height, so the row must already be laid out by then.
                if (areaPopup == null) {
                    areaPopup = new ProvincePopup(this, this);
                    areaPopup.setAnimationStyle(R.style.PopupAnimation);
                    areaPopup.setOnDismissListener(this);
                    areaPopup.setTopPadding(2 * group.getMeasuredHeight(), this);
                }
                // The filter tab stays highlighted after the popup closes; only an empty province
                // selection or the first tab turns it black again.
                btn4.setTextColor(ContextCompat.getColor(this, R.color.theme));
                if (!areaPopup.isShowing()) {
                    areaPopup.showAtLocation(swipeRefreshLayout, Gravity.BOTTOM, 0, 0);
                }
                break;
        }
    }

    /**
     * 根据排序类型更新价格箭头图标，价格排序时使用高亮图标
     */
    private void updatePriceIcon(int type) {
        // type picks plain or highlighted, and priceSort picks the direction: 5 shows the up
        // arrow, any other value the down arrow.
        if (type == 5 || type == 2) {
            if (priceSort == 5) {
                priceImg.setImageResource(R.drawable.more_up);
            } else {
                priceImg.setImageResource(R.drawable.more_down);
            }
        } else {
            if (priceSort == 5) {
                priceImg.setImageResource(R.drawable.more_up_black);
            } else {
                priceImg.setImageResource(R.drawable.more_down_black);
            }
        }
    }

    /**
     * 更新排序标签文字颜色，选中的标签高亮
     */
    private void updateTabColors(int id) {
        // tabViews holds only three tabs; btn4's colour is set separately by the province logic.
        for (int i = 0; i < tabViews.size(); i++) {
            tabViews.get(i).setTextColor(id == tabViews.get(i).getId() ? ContextCompat.getColor(this, R.color.theme) : ContextCompat.getColor(this, R.color.black));
        }
    }

    private void initData() {

        Intent intent = getIntent();
        className = intent.getStringExtra("className");
        classId = intent.getStringExtra("classId");
        setTitle(className);
        // The province filter tab is hidden when the category name is empty or null, contains 洲,
        // or equals 境外特产.
        if (TextUtils.isEmpty(className) || className.contains("洲") || className.equals("境外特产")) {
            btn4.setVisibility(View.GONE);
        }

        SwipeRefreshUtils.setupSwipeRefresh(swipeRefreshLayout, this);
        // This request goes out before adapter and products exist. onBeanResult uses both, so it
        // must not run before initData returns.
        loadProducts();

        recyclerview.setLayoutManager(new GridLayoutManager(this, 2, LinearLayout.VERTICAL, false));
        adapter = new ProductListVAdapter(this, new ArrayList<>());
        recyclerview.setAdapter(adapter);
        emptyView = LayoutInflater.from(this).inflate(R.layout.public_null_data, recyclerview, false);
        ((TextView) emptyView.findViewById(R.id.public_null_data2_text)).setText(getString(R.string.no_data_2));

        footView = LayoutInflater.from(this).inflate(R.layout.public_load_over_footview, recyclerview, false);
        products = new ArrayList<>();
        GridDecorationUtils.addGridDecoration(this, recyclerview, 2, R.color.transparency, 0, true, 0);
        // Load-more starts disabled; onBeanResult enables it only when a full page arrives.
        adapter.setEnableLoadMore(false);
        adapter.setOnLoadMoreListener(this, recyclerview);
        adapter.setOnItemClickListener(this);
        // Filled last in initData, so updateTabColors works only after initData has finished.
        tabViews = new ArrayList<>();
        tabViews.add(btn1);
        tabViews.add(btn2);
        tabViews.add(btn3);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_class_search;
    }

    @Override
    public void onPermissionsResult(String[] per, int requestCode) {
    }

    @Override
    public void onBeanResult(BaseBean object) {
        loadingDialog.hideDialog();
        swipeRefreshLayout.setRefreshing(false);
        // Called on every response, including the first, so the adapter leaves its loading-more
        // state before the data changes.
        adapter.loadMoreComplete();
        if (object instanceof SearchProductListBean) {
            SearchProductListBean bean = (SearchProductListBean) object;
            // pageIndex is 1 after any reset (sort, filter, refresh), so the old items are
            // dropped; later pages append. The adapter gets a fresh copy of products each time.
            if (pageIndex == 1) products.clear();
            products.addAll(bean.getProAry());
            List<AdapterItem> list = new ArrayList<>();
            list.addAll(products);
            adapter.setNewData(list);
            // With pageSize 20, a page of 20 items keeps load-more on, while a page of 13 turns it
            // off.
            hasMore = bean.getProAry().size() == pageSize;
            adapter.setEnableLoadMore(hasMore);
            // The end footer appears only once the list holds more than five items and no more
            // pages are expected; removing it first keeps it from being added twice.
            if (hasMore) {
                adapter.removeFooterView(footView);
            } else if (products.size() > 5) {
                adapter.removeFooterView(footView);
                adapter.addFooterView(footView);
            }
            // The empty view is set only when the combined list has no items.
            if (products.size() == 0) {
                adapter.setEmptyView(emptyView);
            }
        }
    }

    @Override
    public void onLoadFailed(Class beanClass) {
        swipeRefreshLayout.setRefreshing(false);
        loadingDialog.hideDialog();
        // Undoes loadProducts' pre-increment so the next load asks for the same page again; after
        // a failed first page, pageIndex is back to 0.
        pageIndex--;
        adapter.loadMoreComplete();
        ToastUtils.showToast(getString(R.string.error) + ErrorMessages.ERROR_SUFFIX, this);
    }

    @Override
    public void onRefresh() {
        // Reset so loadProducts requests page 1 and onBeanResult replaces the list.
        pageIndex = 0;
        loadProducts();
    }

    /**
     * 省份的回调
     */
    @Override
    public void onProvinceSelected(String province) {
        // An empty province from the popup removes the filter and turns the filter tab black.
        this.province = province;
        pageIndex = 0;
        loadProducts();
        if ("".equals(province)) btn4.setTextColor(ContextCompat.getColor(this, R.color.black));
        LogUtils.logLongMessage("选择了产地: " + province);
    }

    @Override
    public void onDismiss() {
    }

    private void loadProducts() {
        // The token is read from stored preferences on every request and sent as mToken.
        String token = (String) PrefsKeys.loadObject(this, PrefsKeys.tokenKey);
        // ++pageIndex runs while the request is built, so the page sent equals the stored counter:
        // 1 after any reset to 0.
        presenter.new RequestBuilder().init().put("poType", sortType).put("cID", classId).put("pProvince", province)
                .put("pPage", ++pageIndex).put("pPerNum", pageSize).put("mToken", token)
                .send(this, "ProductNController/getProductListByParame", SearchProductListBean.class);
        // The blocking dialog is shown only for page 1; later pages use the adapter's load-more
        // footer.
        if (pageIndex == 1) loadingDialog.showDialog(true);
    }

    @Override
    public void onLoadMoreRequested() {
        // hasMore reflects the last response; when it is false, loadMoreEnd(false) tells the
        // adapter that nothing more is coming.
        if (hasMore) {
            loadProducts();
        } else {
            adapter.loadMoreComplete();
            adapter.loadMoreEnd(false);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // products holds the same items, in the same order, as the adapter's copy; positions past
        // its end are ignored.
        if (products.size() > position) {
            String gId = products.get(position).getGID();
            Intent intent = new Intent(this, ProductDetailActivity_New.class);
            intent.putExtra("gID", gId);
            startActivity(intent);
        }
    }
}
