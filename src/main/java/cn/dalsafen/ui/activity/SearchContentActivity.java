/*
 * Shows a paged, sortable list of products matching a search key from the starting Intent, with an
 * optional province filter. onCreate binds the views, prepares the adapter in initViews and
 * requests page 1. Every request goes through loadProductList, and its reply arrives in
 * onBeanResult or onLoadFailed, which rebuild the list, decide whether more pages exist and place
 * the empty or end-of-list view. Sort tabs, pull-to-refresh, load-more and the province popup each
 * change sortType, provinceId or pageNo and then call loadProductList again, so pageNo,
 * productList, adapterData and hasMore must stay in step across these paths.
 */
package cn.dalsafen.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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
import cn.dalsafen.ui.customview.popup.ProvincePopup;
import cn.dalsafen.utils.ActivityStack;
import cn.dalsafen.utils.SwipeRefreshUtils;
import cn.dalsafen.utils.WindowUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索产品列表
 *
 */
public class SearchContentActivity extends BaseActivity implements TextWatcher, PopupWindow.OnDismissListener
        , ProvincePopup.SelectCallback,SwipeRefreshUtils.RefreshCallback, BaseQuickAdapter.OnItemClickListener ,BaseQuickAdapter.RequestLoadMoreListener{
    @BindView(R.id.activity_search_content)
    LinearLayout rootLL;
    @BindView(R.id.search_recyclerview)
    RecyclerView recyclerview;

    @BindView(R.id.search_content_swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.public_title_back)
    ImageView publicTitleBack;
    @BindView(R.id.search_et)
    EditText et;
    @BindView(R.id.search_close)
    ImageView close;
    @BindView(R.id.public_title_search_btn)
    Button searchBtn;
    @BindView(R.id.public_search_ll)
    RelativeLayout searchLL;
    @BindView(R.id.search_ll)
    View searchLL2;


    @BindView(R.id.search_content_product_all)
    TextView t1;
    @BindView(R.id.search_content_product_price_text)
    TextView t2;
    @BindView(R.id.search_content_product_price_img)
    ImageView img2;
    @BindView(R.id.search_content_product_new)
    TextView t3;
    @BindView(R.id.search_content_product_where)
    TextView t4;


    private  View nullDataView,loadOverView;//空替布局,加载完毕布局

    private String searchKey;

    /**
     * pageNo holds the last page requested. loadProductList increments it before sending, so
     * setting it to 0 makes the next request ask for page 1. pageSize is also the count that
     * decides hasMore.
     */
    private int pageNo=0,pageSize=20;
    private int defaultSortType = 5;//点击价格按钮时默认的排序方式
    /**
     * Price sorting alternates between 2 and 5; updateSortTabs shows the down arrow for 2 and the
     * up arrow for 5.
     */
    private int sortType;//1-综合     2、5-价格     3-最新

    /**
     * adapterData is what the adapter displays, and productList holds the same products in the
     * same order. onItemClick relies on this when it indexes productList by the clicked position.
     */
    private List<AdapterItem>  adapterData;
    private List<RecommendProductBean.ProAryBean> productList;
    private ProductListHAdapter adapter;

    /**
     * Set from each reply; onLoadMoreRequested asks for another page only while it is true.
     */
    private boolean hasMore;//当前加载的条数 是否已经达到了设置的一页条数pageSize

    //------------省市选择
    private ProvincePopup filterPopup;
    /**
     * An empty string means no province filter; the "".equals checks in updateSortTabs and
     * onDismiss depend on that.
     */
    private String provinceId = "";//当前选中的地区id

    @Override
    protected boolean isStatIgnored() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

        initViews();
        ActivityStack.finishExcess(SearchContentActivity.class, 1);
        // Passes this activity, as the refresh callback, to the swipe setup; onRefresh restarts
        // the list from page 1.
        SwipeRefreshUtils.setupSwipeRefresh(swipeRefreshLayout,this);

        // First request: pageNo goes from 0 to 1, so page 1 is fetched with sortType 1 and the
        // provinceId from the Intent.
        loadProductList();

    }

    private void loadProductList() {
        String mToken = (String) PrefsKeys.loadObject(SearchContentActivity.this,PrefsKeys.tokenKey);
        presenter.new RequestBuilder()
                .init()
                .put("poType",sortType)
                .put("gName",searchKey)
                .put("pProvince",provinceId)
                .put("pPage",++pageNo)
                .put("pPerNum",pageSize)
                .put("mToken",mToken)
                .send(this,"ProductNController/getProductListByParame", SearchProductListBean.class);
        // After the increment, pageNo is 1 only for the first page or after a reset, so the
        // blocking loading dialog appears only then; later pages use the adapter's load-more
        // indicator instead.
        if(pageNo == 1){
            loadingDialog.showDialog(true);
        }
    }

    private void initViews() {
        Intent intent = getIntent();
        searchKey = intent.getStringExtra("searchKey");
        // The search key becomes the hint of the search box and is sent as gName with every
        // request.
        et.setHint(searchKey);
        //初始工作在筛选框用户选择的地区id
        provinceId = intent.getStringExtra("provinceId");
        // A missing extra becomes "" so provinceId is never null in the later comparisons or the
        // request.
        if(TextUtils.isEmpty(provinceId)){
            provinceId = "";
        }
        if(TextUtils.isEmpty(provinceId)){
            t4.setTextColor(ContextCompat.getColor(this,R.color.black));
        }else{
            t4.setTextColor(ContextCompat.getColor(this,R.color.theme));
            // When the Intent already carries a province, the popup is built here so it can be
            // given that preselected province; otherwise it is built on the first tap of the
            // filter tab.
            if(filterPopup == null){//初始化
                filterPopup = new ProvincePopup(SearchContentActivity.this,this);
                filterPopup.setAnimationStyle(R.style.PopupAnimation);
                filterPopup.setOnDismissListener(this);
                filterPopup.setSelectedProvince(provinceId);
                filterPopup.setTopPadding(searchLL2.getMeasuredHeight() * 2, this);
            }
        }


        // On this screen the search button is hidden, and the search row gets a right padding of
        // the dp15 dimension.
        searchLL.setPadding(0,0,(int)getResources().getDimension(R.dimen.dp15),0);
        searchBtn.setVisibility(View.GONE);

        sortType = 1;//初始默认是综合排序

        adapterData = new ArrayList<>();
        productList = new ArrayList<>();
        adapterData.addAll(productList);
        recyclerview.setLayoutManager(new LinearLayoutManager(SearchContentActivity.this));
        adapter = new ProductListHAdapter(adapterData,SearchContentActivity.this);

        adapter.setOnLoadMoreListener(this,recyclerview);
        // Load-more stays off until the first reply sets hasMore.
        adapter.setEnableLoadMore(false);

        // Inflated with the RecyclerView as parent but not attached, so the layout params fit.
        // onBeanResult later uses nullDataView as the empty view and loadOverView as the
        // end-of-list footer.
        nullDataView = LayoutInflater.from(this).inflate(R.layout.public_null_data,recyclerview,false);
        loadOverView = LayoutInflater.from(this).inflate(R.layout.public_load_over_footview,recyclerview,false);

        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        TextView hintText = nullDataView.findViewById(R.id.public_null_data2_text);
        hintText.setText(getString(R.string.no_search_data));

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_content;
    }

    @Override
    public void onPermissionsResult(String[] permissions, int requestCode) {

    }

    @Override
    public void onBeanResult(BaseBean baseBean) {
        // Each reply, whatever its type, first stops the loading dialog, the load-more indicator
        // and the refresh spinner.
        loadingDialog.hideDialog();
        adapter.loadMoreComplete();
        swipeRefreshLayout.setRefreshing(false);
        if (baseBean instanceof SearchProductListBean) {
            SearchProductListBean  spBean = (SearchProductListBean) baseBean;

            // adapterData only ever holds productList's items, so removing them and adding back
            // the updated productList rebuilds it. Example: page 1 returns 20 products, so both
            // lists hold 20. Page 2 then returns 7, productList grows to 27 and adapterData is
            // rebuilt with the same 27.
            adapterData.removeAll(productList);
            if(pageNo == 1){//如果是下拉刷新需要清空
                productList.clear();
            }
            productList.addAll(spBean.getProAry());
            adapterData.addAll(productList);

            adapter.setNewData(adapterData);
            // A full page means more may follow: with pageSize 20, a reply of 20 items sets
            // hasMore to true and a reply of 7 sets it to false.
            hasMore = spBean.getProAry().size() == pageSize;
            adapter.setEnableLoadMore(hasMore);//是否继续监听LoadMore
            //设置空布局
            if(adapterData.size() == 0){
                adapter.setEmptyView(nullDataView);
            }
            //设置加载完毕布局
            if(!hasMore){
                // On the last page, the footer is removed before it is added so repeated replies
                // never stack two copies, and lists of five items or fewer end without it. While
                // more pages remain, the footer is removed.
                if(adapterData.size()<=5){//如果没有数据或者不超过5条不加载footView
                }else{
                    adapter.removeFooterView(loadOverView);
                    adapter.addFooterView(loadOverView);
                }
            }else{
                adapter.removeFooterView(loadOverView);
            }
        }
    }

    @Override
    public void onLoadFailed(Class cls) {
        // The loading, refresh and load-more indicators are stopped and the failed page can be
        // requested again. The list keeps what it already shows.
        pageNo--;
        loadingDialog.hideDialog();
        adapter.loadMoreComplete();
        swipeRefreshLayout.setRefreshing(false);
    }


    @OnClick({R.id.search_content_product_all, R.id.search_content_product_price, R.id.search_content_product_new,
            R.id.search_content_product_where,R.id.search_content_mask})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.search_content_mask:
                // Tapping the mask returns RESULT_OK to the caller and closes this screen.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.search_content_product_all:
                // Choosing the combined sort also clears the province filter and the popup's
                // selection, then reloads from page 1. Tapping it while it is already active only
                // repaints the tabs.
                if(sortType != 1){
                    sortType = 1;
                    provinceId = "";//切换综合之后要重置省市选择
                    if(filterPopup != null){
                        filterPopup.resetSelection();
                    }
                    pageNo = 0;
                    loadProductList();
                }
                updateSortTabs();
                break;
            case R.id.search_content_product_price://点击价格按钮有两种情况。
                // A price tap always reloads. The first tap uses defaultSortType (5), and each
                // further tap flips between 5 and 2, so the sequence runs 1 → 5 → 2 → 5.
                if(sortType == 2 || sortType == 5){//如果上一次是点了价格按钮，那么需要切换升降序。
                    sortType = sortType == 2 ? 5 : 2;
                }else{
                    sortType = defaultSortType;
                }
                pageNo = 0;
                loadProductList();
                updateSortTabs();
                break;
            case R.id.search_content_product_new:
                if(sortType != 3){
                    sortType = 3;//按最新排列
                    pageNo = 0;
                    loadProductList();
                }
                updateSortTabs();
                break;
            case R.id.search_content_product_where:
                // Created lazily here unless initViews already built it for a preselected
                // province.
                if(filterPopup == null){//初始化
                    filterPopup = new ProvincePopup(SearchContentActivity.this,this);
                    filterPopup.setAnimationStyle(R.style.PopupAnimation);
                    filterPopup.setOnDismissListener(this);
                    filterPopup.setTopPadding(searchLL2.getMeasuredHeight() * 2, this);
                }
                // The filter tab is highlighted while the popup is open; onDismiss sets its colour
                // back according to provinceId.
                t4.setTextColor(ContextCompat.getColor(this,R.color.theme));
                if(!filterPopup.isShowing()){
                    filterPopup.showAtLocation(rootLL, Gravity.BOTTOM, 0, 0);
                }
                break;
        }
    }
    /**
     * Repaints the sort tabs from sortType and the filter tab from provinceId. The active tab gets
     * the theme colour and the others black. For 2 or 5 the price arrow shows the direction; for
     * other sorts it shows a black arrow matching defaultSortType.
     */
    private void updateSortTabs(){

        if(sortType == 2){
            img2.setImageResource(R.drawable.more_down);
            t1.setTextColor(ContextCompat.getColor(this,R.color.black));
            t2.setTextColor(ContextCompat.getColor(this,R.color.theme));
            t3.setTextColor(ContextCompat.getColor(this,R.color.black));
        }else if(sortType == 5){
            img2.setImageResource(R.drawable.more_up);
            t1.setTextColor(ContextCompat.getColor(this,R.color.black));
            t2.setTextColor(ContextCompat.getColor(this,R.color.theme));
            t3.setTextColor(ContextCompat.getColor(this,R.color.black));
        }else{
            t2.setTextColor(ContextCompat.getColor(this,R.color.black));
            if(defaultSortType == 5){
                img2.setImageResource(R.drawable.more_up_black);
            }else{
                img2.setImageResource(R.drawable.more_down_black);
            }
            if(sortType == 1){
                t1.setTextColor(ContextCompat.getColor(this,R.color.theme));
                t3.setTextColor(ContextCompat.getColor(this,R.color.black));
            }else if(sortType == 3){
                t1.setTextColor(ContextCompat.getColor(this,R.color.black));
                t3.setTextColor(ContextCompat.getColor(this,R.color.theme));
            }
        }
        if("".equals(provinceId)){
            t4.setTextColor(ContextCompat.getColor(this,R.color.black));
        }else{
            t4.setTextColor(ContextCompat.getColor(this,R.color.theme));
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts at page 1, and onBeanResult then clears productList because
        // pageNo is 1.
        pageNo = 0;
        loadProductList();
    }


    @Override
    public void onLoadMoreRequested() {
        // With no more pages, load-more is switched off and its indicator stopped so it does not
        // keep spinning.
        if(hasMore){
            loadProductList();
        }else{
            adapter.setEnableLoadMore(false);
            adapter.loadMoreComplete();
        }
    }


    @Override
    public void onProvinceSelected(String provinceId) {
        pageNo = 0;
        this.provinceId = provinceId;
        loadProductList();
    }

    @Override
    public void onBackPressed() {
        // Back closes an open province popup first, and leaves the screen only when no popup is
        // showing.
        if(filterPopup != null && filterPopup.isShowing()){
            filterPopup.dismiss();
        }else{
            super.onBackPressed();
        }
    }

    @Override
    public void onDismiss() {
        // Restores full window opacity when the popup closes, then colours the filter tab by
        // whether a province is now set.
        WindowUtil.setBackgroundAlpha(this, 1f);
        if("".equals(provinceId)){
            t4.setTextColor(ContextCompat.getColor(this,R.color.black));
        }else{
            t4.setTextColor(ContextCompat.getColor(this,R.color.theme));
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        // The clicked position indexes productList, whose order matches the adapter's data; the
        // product's GID goes to the detail screen as "gID".
        String gId = productList.get(i).getGID();
        Intent intent = new Intent(SearchContentActivity.this, ProductDetailActivity_New.class);
        intent.putExtra("gID",gId);
        startActivity(intent);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Shows the clear icon only while the box has text.
        if (s.length() == 0) {
            close.setVisibility(View.GONE);
        } else {
            close.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
