/*
 * Shows one province's page: a collapsing header with name, description, logo, images and rolling
 * banners, a strip of city tabs, and a two-column product grid with pull-to-refresh and paged
 * loading. initView wires the adapters and listeners and requests the province info. onBeanResult
 * fills the header, the first page of goods and the city tabs, then posts to a handler that sizes
 * the header by whether banners exist. Picking a city or an order resets paging and requests the
 * product list. A city or order click does not show its popup directly: it collapses the app bar,
 * and the offset listener shows the popup once the header is fully collapsed.
 */
package cn.dalsafen.ui.activity;

import android.animation.AnimatorInflater;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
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
import cn.dalsafen.bean.ProvinceBean_new;
import cn.dalsafen.bean.RecommendProductBean;
import cn.dalsafen.bean.SearchProductListBean;
import cn.dalsafen.prefs.PrefsKeys;
import cn.dalsafen.ui.adapter.adapter.ProvinceAdapter_New;
import cn.dalsafen.ui.adapter.adapter.ProvinceRollAdapter;
import cn.dalsafen.ui.adapter.adapter_util.entity.AdapterItem;
import cn.dalsafen.ui.customheader.WaterDropHeader;
import cn.dalsafen.ui.customview.ProvinceLL2;
import cn.dalsafen.ui.customview.popup.ProvinceCityPopup;
import cn.dalsafen.ui.customview.popup.ProvinceOrderPopup;
import cn.dalsafen.ui.customview.viewpager.view.RollViewPager;
import cn.dalsafen.utils.ImageUtils;
import cn.dalsafen.utils.StatusBarUtil;
import cn.dalsafen.utils.ToastUtils;
import cn.dalsafen.utils.transform.RoundedCornersTransform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance acts as the callback for its animators, clicks, popup dismissals, popup choices,
 * adapter item clicks, load-more and pull-to-refresh, so every listener below reads and writes the
 * same paging and selection fields.
 */
public class ProvinceActivity_New extends BaseActivity implements ValueAnimator.AnimatorUpdateListener, View.OnClickListener,
        PopupWindow.OnDismissListener, ProvinceCityPopup.ProvinceCityListener, ProvinceOrderPopup.OrderListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, OnRefreshListener {


    @BindView(R.id.temp_ll)
    LinearLayout titleLL;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.province_toolbar_ll)
    View toolbarLL;
    @BindView(R.id.province_banner_img)
    ImageView bannerImg;
    @BindView(R.id.province_select_city)
    View selectCity;
    @BindView(R.id.province_select_order)
    LinearLayout selectLL;
    @BindView(R.id.province_select_city_shadow)
    View shadow;

    @BindView(R.id.province_viewpager)
    RollViewPager rollViewPager;
    @BindView(R.id.province_name)
    TextView provinceName;
    @BindView(R.id.city_logo)
    ImageView logo;
    @BindView(R.id.province_te)
    TextView provinceTe;
    @BindView(R.id.province_te2)
    View provinceTe2;
    @BindView(R.id.province_pic7_desc)
     TextView desc;

    @BindView(R.id.province_pic7_1)
    ImageView pic1;
    @BindView(R.id.province_pic7_2)
    ImageView pic2;
    @BindView(R.id.province_pic7_3)
    ImageView pic3;
    @BindView(R.id.province_smart_refreshlayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rlv)
    RecyclerView recyclerView;
    @BindView(R.id.province_temp)
    View provinceTemp;
    @BindView(R.id.province_scrollview)
    HorizontalScrollView scrollView;
    @BindView(R.id.province_scrollview_ll)
    LinearLayout scrollViewLL;
    @BindView(R.id.province_item1_rl)
    View provinceItem1;
    @BindView(R.id.province_item2_rl)
    View provinceItem2;
    @BindView(R.id.province_vertical_line2)
    View maskView;
    @BindView(R.id.province_ll)
    ProvinceLL2 mll1;
    @BindView(R.id.province_ll2)
    View mll2;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsing_toolbar;
    @BindView(R.id.province_pic2)
    ImageView provincePic2;

    private ValueAnimator collapseAnimator;
    private ValueAnimator expandAnimator;
    private ProvinceCityPopup cityPopup;
    private ProvinceOrderPopup orderPopup;

    /**
     * Set by a click and read by the app bar offset listener, which shows the matching popup.
     * onDismiss clears both flags.
     */
    private boolean cityMenuOpen = false;
    private boolean orderMenuOpen = false;

    /**
     * Number of the last product page requested. loadData(1) increments it before sending, and
     * onLoadFailed takes the increment back.
     */
    private int page = 1;
    private int pageSize = 20;
    private List<AdapterItem> goods;
    private ProvinceAdapter_New goodsAdapter;
    /**
     * Entries line up by index with the tabs in scrollViewLL, whose tags hold that index. With
     * several cities, index 0 is the prepended entry that has an empty region id.
     */
    private List<ProvinceBean_new.ProvinceInfoBean.CityAryBean> cities;
    private List<ProvinceBean_new.ProvinceInfoBean.ProvinceBanner> banners;
    private ProvinceBean_new.ProvinceInfoBean provinceInfo;
    private List<Integer> cityOffsets;
    private ProvinceRollAdapter rollAdapter;
    private Handler uiHandler;
    /**
     * initView overwrites this with the "provinceID" intent extra.
     */
    private String provinceId = "31";
    private boolean hasMore;

    private int selectWidth;
    /**
     * Index into cities. It is -1 after a refresh, and both -1 and 0 send an empty city to the
     * product query.
     */
    private int selectedCity = -1;
    private int orderType = 1;
    /**
     * Header height in pixels, set by uiHandler. The offset listener treats an absolute offset
     * equal to it as fully collapsed.
     */
    private int expandedHeight;
    private int statusBarHeight;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        StatusBarUtil.setTranslucent(this);
        initView();
    }

    public ProvinceLL2 getProvinceLL() {
        return mll1;
    }

    private void initView() {
        // The stored height is added to mll1's top margin and used as mll2's top padding in
        // uiHandler.
        statusBarHeight =  com.code19.library.a_2.c(this);
        refreshLayout.setRefreshHeader(new WaterDropHeader(this));
        refreshLayout.setOnRefreshListener(this);
        // TextUtils.isEmpty covers a missing extra (null), in which case loadData(0) sends no
        // request.
        provinceId = getIntent().getStringExtra("provinceID");

        banners = new ArrayList<>();
        rollAdapter = new ProvinceRollAdapter(this, rollViewPager, banners);
        rollViewPager.setAdapter(rollAdapter);

        goods = new ArrayList<>();
        goodsAdapter = new ProvinceAdapter_New(goods);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(goodsAdapter);
        // The adapter calls onLoadMoreRequested when the grid is scrolled to its end, while
        // load-more is enabled.
        goodsAdapter.setOnLoadMoreListener(this, recyclerView);
        goodsAdapter.setOnItemClickListener(this);
        // Type 0 fetches the province info, which also carries the first page of goods and the
        // city list.
        loadData(0);


        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Show the requested popup only once the header is fully collapsed
                if (Math.abs(verticalOffset) == expandedHeight) {

                    if (cityMenuOpen) {
                        if (cityPopup == null) {
                            // With no cities the listener returns without a popup, and
                            // cityMenuOpen stays set until a dismissal clears it.
                            if (cities == null || cities.size() == 0) {
                                return;
                            }
                            cityPopup = new ProvinceCityPopup(ProvinceActivity_New.this, cities, ProvinceActivity_New.this);
                            cityPopup.setOnDismissListener(ProvinceActivity_New.this);
                        }
                        // The isShowing check stops repeated offset callbacks at the collapsed
                        // position from showing the popup again or restarting expandAnimator.
                        if (cityPopup != null && !cityPopup.isShowing()) {
                            cityPopup.showAsDropDown(toolbarLL);
                            expandAnimator.start();
                        }
                    } else if (orderMenuOpen) {
                        if (orderPopup == null) {
                            orderPopup = new ProvinceOrderPopup(ProvinceActivity_New.this, ProvinceActivity_New.this);
                            orderPopup.setOnDismissListener(ProvinceActivity_New.this);
                        }
                        if (orderPopup != null && !orderPopup.isShowing()) {
                            orderPopup.showAsDropDown(toolbarLL);
                        }
                    }
                }
            }
        });


        // Both animators target selectCity and report every frame to onAnimationUpdate, which
        // slides selectLL off to the left and back.
        expandAnimator = (ValueAnimator) AnimatorInflater.loadAnimator(this, R.animator.rotate_0_2_180);
        collapseAnimator = (ValueAnimator) AnimatorInflater.loadAnimator(this, R.animator.rotate_180_2_0);
        collapseAnimator.setTarget(selectCity);
        expandAnimator.setTarget(selectCity);
        collapseAnimator.addUpdateListener(this);
        expandAnimator.addUpdateListener(this);
        // onAnimationUpdate re-reads this width on every frame, so the value taken here before
        // layout is not relied on.
        selectWidth = selectLL.getMeasuredWidth();

        // what: 0 = no banner, 1 = banner present; afterwards the header views are resized
        uiHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // sendEmptyMessage queues this work on the main thread's looper, so the resizing
                // runs after onBeanResult returns.
                switch(msg.what){
                    case 0:
                        provinceItem2.setVisibility(View.GONE);
                        expandedHeight = provinceItem1.getHeight();
                        break;
                    case 1:
                        rollAdapter.setBanners(provinceInfo.getBanner());
                        rollAdapter.notifyDataSetChanged();
                        // With at most one banner, the page hint is hidden and rolling is stopped.
                        if(provinceInfo.getBanner().size() <= 1){
                            rollViewPager.setShowHint(false);
                            rollViewPager.stopRoll();
                        }
                        provinceItem2.setVisibility(View.VISIBLE);
                        // The banner area adds dp163 to the height of the first header item.
                        expandedHeight = (int) (provinceItem1.getHeight() + getResources().getDimension(R.dimen.dp163));
                        break;
                }
                // mll1 gets exactly the header height and sits below a dp44 bar plus the status
                // bar. maskView spans the header plus the toolbar.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,expandedHeight);
                params.setMargins(0, (int)getResources().getDimension(R.dimen.dp44) + statusBarHeight, 0, 0);
                mll1.setLayoutParams(params);
                mll1.requestLayout();
                mll2.setPadding(0,statusBarHeight,0,0);
                maskView.setLayoutParams(new CollapsingToolbarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,expandedHeight + toolbarLL.getHeight()));
                collapsing_toolbar.requestLayout();
            }
        };
    }

    /**
     * Type 0 requests province info. Type 1 requests one page of products filtered by province,
     * selected city and order type, along with the stored token. Any other type does nothing.
     */
    private void loadData(int type) {
        if (type == 0) {
            if(!TextUtils.isEmpty(provinceId)){
                presenter.new RequestBuilder().init().put("pID", provinceId)
                        .send(this, "IndexNController/getNewProvincialInformationAndCities", ProvinceBean_new.class);
            }
        } else if (type == 1) {
            String token = (String) PrefsKeys.loadObject(this, PrefsKeys.tokenKey);
            // Indexes 0 and -1 both send an empty region id. With several cities, index 0 is the
            // prepended entry.
            String region_id = selectedCity > 0 ? cities.get(selectedCity).getRegion_id() : "";
            // Callers set page to 0 before a fresh query, so this increment makes the first
            // request page 1, and onBeanResult then replaces the list instead of appending to it.
            page++;
            presenter.new RequestBuilder().init().put("pProvince", provinceId).put("pCity", region_id).put("pPage", page)
                    .put("pPerNum", pageSize).put("poType", orderType).put("mToken", token)
                    .send(this, "ProductNController/getProductListByParame", SearchProductListBean.class);
            }
    }

    /**
     * Only these three views are bound by annotation. City tabs inflated in onBeanResult register
     * this method themselves and carry their index as tag.
     */
    @OnClick({R.id.province_search_rl, R.id.province_select_order, R.id.province_select_city_shadow})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.province_search_rl:
                startActivity(new Intent(this, SearchActivity.class).putExtra("provinceId", provinceId));
                break;
            case R.id.province_select_order:
                // cityMenuOpen is left as it was, and the offset listener checks the city flag
                // first.
                orderMenuOpen = true;
                // Collapsing with animation triggers the offset listener, which shows the popup at
                // full collapse.
                appBar.setExpanded(false, true);
                if (orderPopup == null) {
                    orderPopup = new ProvinceOrderPopup(this, this);
                    orderPopup.setOnDismissListener(this);
                }
                break;
            case R.id.province_select_city_shadow:
                cityMenuOpen = true;
                // Clearing the order flag makes the offset listener show the city popup.
                orderMenuOpen = false;
                appBar.setExpanded(false, true);
                if (cityPopup == null && cities != null && cities.size() > 0) {
                    cityPopup = new ProvinceCityPopup(this, cities, this);
                    cityPopup.setOnDismissListener(this);
                }
                break;
            case R.id.city_item_ll:
                int pos = (int) v.getTag();
                // No scroll is needed because the tapped tab is already on screen. The popup's own
                // selection is then synced to the tapped index.
                selectCity(pos, false);
                if (cityPopup != null) {
                    cityPopup.setSelectedCity(pos);
                }
                break;
        }
    }


    @Override
    protected boolean isStatIgnored() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_province__new;
    }


    @Override
    public void onPermissionsResult(String[] permissions, int requestCode) {

    }

    /**
     * Handles both request types. Refresh, load-more and the loading dialog are finished first
     * whatever the result, so none stays spinning.
     */
    @Override
    public void onBeanResult(BaseBean bean) {
        refreshLayout.finishRefresh();
        goodsAdapter.loadMoreComplete();
        loadingDialog.dismiss();
        if(bean instanceof ProvinceBean_new){
            ProvinceBean_new data = (ProvinceBean_new) bean;
            // A status other than 1 leaves the current screen unchanged.
            if (data == null || data.getsTatus() != 1) {
                return;
            }
            provinceInfo = data.getProvinceInfo();
            provinceName.setText(provinceInfo.getRegion_name());
            // An empty explanation falls back to a fixed default text.
            if(TextUtils.isEmpty(provinceInfo.getGriExplain())){
                desc.setText("\u5883\u6dd8\u7279\u4ea7");
            } else {
                desc.setText(provinceInfo.getGriExplain());
            }
            ImageUtils.loadGlideImage(this, provinceInfo.getGriIcon(), logo, R.drawable.holder,1);

            Glide.with(this).load(provinceInfo.getGriImg()).animate(R.anim.image_load).diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .placeholder(R.drawable.holder).error(R.drawable.holder).transform(new BitmapTransformation[]{new RoundedCornersTransform(this, 2, 10)}).into(bannerImg);
            // The message number tells uiHandler whether to lay out the banner area: 0 means no
            // banners and 1 means banners are present.
            if(provinceInfo.getBanner() == null || provinceInfo.getBanner().size() == 0){
                uiHandler.sendEmptyMessage(0);
            } else {
                uiHandler.sendEmptyMessage(1);
            }

            if(provinceInfo.getGoodsAry() != null){
                // page is 1 on the first load and after a refresh, so the grid is replaced then
                // and appended to otherwise.
                if(page == 1){
                    goods.clear();
                }
                goods.addAll(provinceInfo.getGoodsAry());
                goodsAdapter.setNewData(goods);
                // A full page means more may follow. For example, 20 items keeps load-more on,
                // while 13 items turns it off.
                hasMore = (provinceInfo.getGoodsAry().size() == pageSize);
                goodsAdapter.setEnableLoadMore(hasMore);
            }

            // The list is cleared rather than replaced so that the indexes restart at 0 in step
            // with the tabs rebuilt below.
            if (cities == null) {
                cities = new ArrayList<>();
            } else {
                cities.clear();
            }
            if (provinceInfo.getCityAry() != null &&provinceInfo.getCityAry().size() > 0) {
                scrollView.setVisibility(View.VISIBLE);
                // A single city gets no "all" entry, and the city selector and its shadow are
                // hidden.
                if(provinceInfo.getCityAry().size() == 1){
                    selectCity.setVisibility(View.GONE);
                    shadow.setVisibility(View.GONE);
                } else {
                    // With several cities an "all" entry without region id comes first
                    cities.add(new ProvinceBean_new.ProvinceInfoBean.CityAryBean("","\u5168\u90e8\u9986"));
                    selectCity.setVisibility(View.VISIBLE);
                    shadow.setVisibility(View.VISIBLE);
                }
                cities.addAll(provinceInfo.getCityAry());
                scrollViewLL.removeAllViews();
                // A fresh offsets list makes selectCity measure the rebuilt tabs again on its next
                // call.
                cityOffsets = new ArrayList<>();
                for (int i = 0; i < cities.size(); i++) {
                    LinearLayout cityItem = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.activity_province_city_item, null);
                    cityItem.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    TextView text = ButterKnife.findById(cityItem, R.id.city_item_txt);
                    text.setText(cities.get(i).getRegion_name());
                    ImageView mark = ButterKnife.findById(cityItem, R.id.city_item_location);
                    // The first tab starts highlighted with its location mark. The other tabs hide
                    // their mark but keep its space because they use INVISIBLE.
                    if (i == 0) {
                        text.setTextColor(ContextCompat.getColor(this, R.color.orange_f29600));
                    } else {
                        text.setTextColor(ContextCompat.getColor(this, R.color.black_0));
                        mark.setVisibility(View.INVISIBLE);
                    }
                    scrollViewLL.addView(cityItem);
                    // The tag holds the cities index that onClick reads back for the city_item_ll
                    // case.
                    cityItem.setTag(i);
                    cityItem.setOnClickListener(this);
                }
                scrollViewLL.requestLayout();
            } else {
                selectCity.setVisibility(View.GONE);
                shadow.setVisibility(View.GONE);
                scrollView.setVisibility(View.GONE);
            }
        } else if(bean instanceof SearchProductListBean){
            goodsAdapter.loadMoreComplete();
            SearchProductListBean newData = (SearchProductListBean) bean;
            // This is true only for the first request after a caller reset page to 0, because
            // loadData then raised it to 1.
            if(page == 1){
                goods.clear();
            }
            goods.addAll(newData.getProAry());
            goodsAdapter.setNewData(goods);
            // Load-more follows the same rule as the province branch: a page shorter than pageSize
            // turns it off.
            hasMore = (newData.getProAry().size() == pageSize);
            goodsAdapter.setEnableLoadMore(hasMore);
        }
    }

    /**
     * Collapses the header, highlights tab pos and clears the mark on the others, then restarts
     * paging and requests products for that city. needScroll is true only when the choice comes
     * from the popup.
     */
    private void selectCity(int pos, boolean needScroll) {
        appBar.setExpanded(false, true);
        selectedCity = pos;
        // Horizontal scroll offsets of the city tabs, computed on first use
        if (cityOffsets.size() == 0) {
            cityOffsets.add(0);
            // Each offset is the sum of the widths of all tabs before it. For example, widths 80,
            // 120 and 100 give offsets 0, 80 and 200.
            for (int i = 1; i < scrollViewLL.getChildCount(); i++) {
                int width = scrollViewLL.getChildAt(i - 1).getWidth();
                cityOffsets.add(cityOffsets.get(i - 1) + width);
            }
        }
        for (int i = 0; i < scrollViewLL.getChildCount(); i++) {
            View cityView = scrollViewLL.getChildAt(i);
            ImageView mark = ButterKnife.findById(cityView, R.id.city_item_location);
            TextView text = ButterKnife.findById(cityView, R.id.city_item_txt);
            if (i == pos) {
                mark.setVisibility(View.VISIBLE);
                text.setTextColor(ContextCompat.getColor(this, R.color.yellow_ff6a00));
            } else {
                mark.setVisibility(View.INVISIBLE);
                text.setTextColor(ContextCompat.getColor(this, R.color.black_0));
            }
        }
        if (needScroll) {
            scrollView.smoothScrollTo(cityOffsets.get(pos), 0);
        }
        page = 0;
        loadData(1);
    }

    @Override
    public void onLoadFailed(Class requestClass) {
        // This takes back the increment from loadData(1) so that a retry asks for the same page.
        // For example, a failed page 3 leaves page at 2, and the next load-more asks for 3 again.
        // The page > 0 guard keeps it from going negative.
        if (requestClass == SearchProductListBean.class && page > 0) {
            page--;
        }
        loadingDialog.dismiss();
        goodsAdapter.loadMoreComplete();
        refreshLayout.finishRefresh();
    }

    @Override
    public void onCitySelected(ProvinceBean_new.ProvinceInfoBean.CityAryBean city, int pos) {
        selectCity(pos, true);
    }

    @Override
    public void onAllCitiesSelected() {
        // Only shows a toast with fixed text; the selection and the product list stay unchanged.
        ToastUtils.showToast("\u9009\u62e9\u5168\u90e8\u57ce\u5e02", this);
    }

    @Override
    public void onDismiss() {
        // collapseAnimator runs only after the city popup, which is the only popup that started
        // expandAnimator.
        if (cityMenuOpen) {
            collapseAnimator.start();
        }
        cityMenuOpen = false;
        orderMenuOpen = false;
    }

    @Override
    public void onOrderSelected(int orderType) {
        this.orderType = orderType;
        // Resetting to 0 makes the next request page 1, which replaces the grid.
        page = 0;
        loadData(1);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The left margin moves from 0 to minus the width as the animation runs. For example,
        // width 200 at fraction 0.5 gives a margin of -100.
        if (animation == expandAnimator) {
            float percent = expandAnimator.getAnimatedFraction();
            selectWidth = selectLL.getMeasuredWidth();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) selectLL.getLayoutParams();
            params.setMargins(-(int) (percent * selectWidth), 0, 0, 0);
            toolbarLL.requestLayout();
        } else if (animation == collapseAnimator) {
            // This mirrors the expand branch. For example, width 200 at fraction 0.25 gives -(0.75
            // × 200) = -150, reaching 0 at the end.
            float percent = collapseAnimator.getAnimatedFraction();
            selectWidth = selectLL.getMeasuredWidth();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) selectLL.getLayoutParams();
            params.setMargins(-(int) ((1 - percent) * selectWidth), 0, 0, 0);
            toolbarLL.requestLayout();
        }
    }


    @Override
    public void onLoadMoreRequested() {
        // Each call moves to the next page. For example, after the initial page 1 it requests page
        // 2 with the current city and order.
        if (hasMore) {
            loadData(1);
        } else {
            goodsAdapter.setEnableLoadMore(false);
            goodsAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // The size check skips positions past the end of goods. Items that are not
        // RecommendProductBean.ProAryBean open nothing.
        if (goods.size() > position) {
            AdapterItem item = goods.get(position);
            if (!(item instanceof RecommendProductBean.ProAryBean)) {
                return;
            }
            String gId = ((RecommendProductBean.ProAryBean) item).getGID();
            startActivity(new Intent(this, ProductDetailActivity_New.class).putExtra("gID", gId));

        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Paging, city and order go back to their starting values, and the province info is
        // fetched again. Its goods replace the grid because page is 1, and the city tabs are
        // rebuilt with the first one highlighted.
        page = 1;
        selectedCity = -1;
        orderType = 1;
        loadData(0);
    }
}
