/*
 * Shows one store: its banner, logo, name, location and follow state, a header of three
 * recommended products, and a paged two-column grid of products. onCreate sends the store-details
 * request and the first product page through the presenter. Every reply arrives in onBeanResult,
 * which dispatches on the bean type, and every failure arrives in onLoadFailed. storeId, taken
 * from the launching intent, is shared by all requests, while pageIndex, productList and
 * adapterItems carry paging state across load-more calls. Two toolbars cross-fade as the app bar
 * collapses, driven both by the offset listener and by touches on the list.
 */
package cn.dalsafen.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dalsafen.R;
import cn.dalsafen.bean.AddressAddBean;
import cn.dalsafen.bean.BaseBean;
import cn.dalsafen.bean.RecommendProductBean;
import cn.dalsafen.bean.StoreMainDataBean;
import cn.dalsafen.prefs.PrefsKeys;
import cn.dalsafen.ui.adapter.adapter_util.adapter.RecommendProductAdapter;
import cn.dalsafen.ui.adapter.adapter_util.entity.AdapterItem;
import cn.dalsafen.ui.decoration.DividerItemDecoration;
import cn.dalsafen.utils.StatusBarUtil;
import cn.dalsafen.utils.ToastUtils;
import cn.dalsafen.utils.ActivityStack;
import cn.dalsafen.utils.ImageUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class StoreActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.store_recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.store_img)
    ImageView storeImg;
    @BindView(R.id.store_collect_star)
    ImageView storeCollectStar;
    @BindView(R.id.store_collect_text)
    TextView storeCollectText;
    @BindView(R.id.store_collect)
    LinearLayout storeCollect;
    @BindView(R.id.store_name)
    TextView storeName;
    @BindView(R.id.store_where)
    TextView storeWhere;
    @BindView(R.id.activity_store_coordinatorlayout)
    CoordinatorLayout activityStore;
    @BindView(R.id.activity_store_appbarlayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.store_search_mask_view)
    View maskView;
    @BindView(R.id.store_search_img)
    ImageView search_img;
    @BindView(R.id.store_search_text)
    TextView search_text;
    @BindView(R.id.store_search_toolbar2)
    Toolbar toolbar2;
    @BindView(R.id.store_bg)
    ImageView storeBg;
    @BindView(R.id.store_toolbar1)
    Toolbar toolbar1;
    private StoreMainDataBean storeData;
    /**
     * initViews overwrites this with the intent's storeId extra before any request is sent.
     */
    private String storeId = "4";
    private View headerView;
    private RecommendProductAdapter productAdapter;
    /**
     * Items given to the adapter; after every product reply it holds exactly the products in
     * productList, in the same order.
     */
    private List<AdapterItem> adapterItems;
    private List<RecommendProductBean.ProAryBean> productList;
    private View emptyView;
    /**
     * Number of the last product page requested: 0 before the first call, raised by loadProducts
     * and lowered again by onLoadFailed.
     */
    private int pageIndex = 0;
    /**
     * Sent as pPerNum; a reply with exactly this many products keeps load-more enabled.
     */
    private int pageSize = 20;
    private boolean hasMoreData;
    private RelativeLayout headerLayout;
    private ImageView headBigPic;
    private ImageView headSmallPic1;
    private ImageView headSmallPic2;
    /**
     * Recommended products from the store-details reply; indices 0 to 2 back the three header
     * pictures.
     */
    private List<RecommendProductBean.ProAryBean> headerProducts;
    /**
     * Header heights are in pixels and come from dimension resources; initViews derives
     * collapseRange and remainingRange from them.
     */
    private float headerHeightLarge;
    private float headerHeightSmall;
    private float collapseRange;
    private float remainingRange;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        ActivityStack.finishExcess(StoreActivity.class, 2);
        // initViews must run before both requests, because it sets storeId and creates the lists
        // that onBeanResult fills.
        initViews();
        requestStoreInfo(0);
        loadProducts();
        // The dialog is shown after the requests go out and is dismissed only when the
        // store-details request is answered or fails.
        loadingDialog.showDialog(true);
    }

    @Override
    protected boolean isStatIgnored() {
        return true;
    }

    private void requestStoreInfo(int tag) {
        // A missing or empty token means the user is not logged in.
        String token = ((String) PrefsKeys.loadObject(getApplicationContext(), PrefsKeys.tokenKey));
        if (TextUtils.isEmpty(token)) {
            // Tag 0 fetches store details and is allowed without login; without a token, any other
            // tag leads to the login screen instead.
            if (tag == 0) {
                presenter.new RequestBuilder().init()
                        .put("sID", storeId)
                        .send(this, "ShopNController/getShopDetailInfoByShopID", StoreMainDataBean.class);
            } else {
                gotoLogin();
            }
        } else {
            if (tag == 0) {
                presenter.new RequestBuilder().init()
                        .put("mToken", token)
                        .put("sID", storeId)
                        .send(this, "ShopNController/getShopDetailInfoByShopID", StoreMainDataBean.class);
            } else if (tag == 1) {
                // Tag 1 toggles following this store, using fType 2 with flID set to storeId, and
                // the AddressAddBean reply is handled in onBeanResult. When a token exists, tags
                // other than 0 and 1 send nothing.
                presenter.new RequestBuilder().init()
                        .put("mToken", token)
                        .put("fType", 2)
                        .put("flID", storeId)
                        .send(this, "MemberNController/memberFollowStatusEditBymID", AddressAddBean.class);
            }
        }
    }

    /**
     * pageIndex is pre-incremented, so the first call asks for page 1. onBeanResult treats page 1
     * as a fresh list.
     */
    private void loadProducts() {
        // The token is read again on every call and sent as mToken, while poType 1 and sID select
        // this store's products.
        String token = ((String) PrefsKeys.loadObject(this, PrefsKeys.tokenKey));
        presenter.new RequestBuilder()
                .init()
                .put("poType", 1)
                .put("sID", storeId)
                .put("pPage", ++pageIndex)
                .put("pPerNum", pageSize)
                .put("mToken", token)
                .send(this, "ProductNController/getProductListByParame", RecommendProductBean.class);
    }

    private void initViews() {
        StatusBarUtil.setTranslucent(this);
        headerHeightLarge = getResources().getDimension(R.dimen.store_H1);
        headerHeightSmall = getResources().getDimension(R.dimen.store_H2);
        // collapseRange is 30 percent of the height difference and remainingRange is the other 70
        // percent; with heights of 200 and 80 pixels, the difference of 120 gives 36 and 84.
        collapseRange = (float) ((headerHeightLarge - headerHeightSmall) * 0.3);
        remainingRange = headerHeightLarge - headerHeightSmall - collapseRange;
        adapterItems = new ArrayList<AdapterItem>();
        productList = new ArrayList<>();
        adapterItems.addAll(productList);
        // Two columns, scrolling vertically, not reversed.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(layoutManager);
        productAdapter = new RecommendProductAdapter(this, adapterItems);
        //设置头部布局
        headerView = getLayoutInflater().inflate(R.layout.recommend_product_header, recyclerview, false);
        headerLayout = ButterKnife.findById(headerView, R.id.store_headview_RL);
        headBigPic = ButterKnife.findById(headerLayout, R.id.store_headview_item_big_pic);
        headSmallPic1 = ButterKnife.findById(headerLayout, R.id.store_headview_item_small_pic1);
        headSmallPic2 = ButterKnife.findById(headerLayout, R.id.store_headview_item_small_pic2);

        //设置头部的点击监听
        headBigPic.setOnClickListener(this);
        headSmallPic1.setOnClickListener(this);
        headSmallPic2.setOnClickListener(this);


        //设置空布局
        emptyView = getLayoutInflater().inflate(R.layout.public_null_data, recyclerview, false);

        //添加头部和控件
        productAdapter.addHeaderView(headerView);
        recyclerview.setAdapter(productAdapter);
        productAdapter.setOnItemClickListener(this);
        // Each load-more request calls loadProducts, which moves on to the next page; onLoadFailed
        // steps back if that page fails.
        productAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadProducts();
            }
        }, recyclerview);

        //设置间隔
        int itemHeight = (int) (getResources().getDimension(R.dimen.dp05));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, 2, itemHeight, ContextCompat.getColor(this, R.color.white), 1);
        recyclerview.addItemDecoration(itemDecoration);

        //添加滚动监听   此监听来自AppBarLayout
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int performedOffset) {
                updateToolbarAlpha();
            }
        });

        //recyclerview的监听
        recyclerview.setOnTouchListener(this);

        //获取门店ID
        storeId = getIntent().getStringExtra("storeId");

        headerProducts = new ArrayList<>();
    }

    /**
     * Cross-fades the two toolbars over the collapseRange pixels just above the small header
     * height, based on the list's current Y. With headerHeightSmall at 80 and collapseRange at 36,
     * the fade starts below Y 116. At Y 98, alphaTop is (116 - 98) / 36 = 0.5, so both toolbars
     * are half visible; at Y 80, toolbar2 is fully shown and toolbar1 is hidden. Above 116, only
     * toolbar1 shows.
     */
    private void updateToolbarAlpha() {
        float recyclerViewY = recyclerview.getY();
        if (recyclerViewY <= (headerHeightSmall + collapseRange)) {
            float alphaTop = ((headerHeightSmall + collapseRange) - recyclerViewY) / collapseRange;
            float alphaBottom = 1 - alphaTop;
            toolbar1.setAlpha(alphaBottom);
            toolbar2.setAlpha(alphaTop);
        } else {
            toolbar1.setAlpha(1f);
            toolbar2.setAlpha(0);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_store;
    }

    @Override
    public void onPermissionsResult(String[] permissions, int requestCode) {

    }

    @Override
    public void onBeanResult(BaseBean baseBean) {
        // Store details: hides the loading dialog shown in onCreate and fills in the banner, logo,
        // name and location.
        if (baseBean instanceof StoreMainDataBean) {
            loadingDialog.hideDialog();
            storeData = (StoreMainDataBean) baseBean;
            ImageUtils.loadImage(this, storeData.getShopAry().getRegionImg(), storeBg, R.drawable.code_bg10);
            ImageUtils.loadImage(this, storeData.getShopAry().getSLogo(), storeImg, R.drawable.holder);
            storeName.setText(storeData.getShopAry().getSShopName());
            storeWhere.setText(storeData.getShopAry().getSAttribution());
            // FStatus 1 marks the store as already followed; any other value shows the unfollowed
            // look.
            if (storeData.getShopAry().getFStatus() == 1) {
                storeCollectStar.setImageResource(R.drawable.favorite_white);
                storeCollectText.setText(getString(R.string.has_collect));
                storeCollect.setBackgroundResource(R.drawable.shape_solid_tran_out_white_radius_3);
            } else {
                storeCollectStar.setImageResource(R.drawable.favorite_gary);
                storeCollectText.setText(R.string.collect);
                storeCollect.setBackgroundResource(R.drawable.shape_solid_tran_out_lightgray_radius_3);

            }

            //设置头部商品的数据
            headerProducts.clear();
            headerProducts.addAll(storeData.getShopAry().getProRecom());
            // The header block shows indices 0, 1 and 2, so it needs three products; with fewer it
            // is hidden entirely.
            if(headerProducts.size()>=3) {
                headerLayout.setVisibility(View.VISIBLE);
                ImageUtils.loadImage(this, headerProducts.get(0).getGThumBPic(), headBigPic, R.drawable.holder);
                ImageUtils.loadImage(this, headerProducts.get(1).getGThumBPic(), headSmallPic1, R.drawable.holder);
                ImageUtils.loadImage(this, headerProducts.get(2).getGThumBPic(), headSmallPic2, R.drawable.holder);
            }else {
                headerLayout.setVisibility(View.GONE);
            }
        } else if (baseBean instanceof RecommendProductBean) {
            RecommendProductBean bean = (RecommendProductBean) baseBean;
            // Previous products are first removed from adapterItems, page 1 also empties
            // productList, and then the new page is appended and the whole list re-added, so
            // adapterItems again equals productList. For example, page 2 with 20 products after a
            // first page of 20 leaves 40 items.
            adapterItems.removeAll(productList);
            if (pageIndex == 1) {
                productList.clear();
            }
            productList.addAll(bean.getProAry());
            adapterItems.addAll(productList);
            productAdapter.setNewData(adapterItems);
            // Only a full page means more may follow: 20 products keep load-more on, while 7 turn
            // it off.
            hasMoreData = bean.getProAry().size() == pageSize ? true : false;
            productAdapter.setEnableLoadMore(hasMoreData);
            // The empty view appears only when there are no products at all.
            if (adapterItems.size() == 0) {
                productAdapter.setEmptyView(emptyView);
            }
        } else if (baseBean instanceof AddressAddBean) {
            AddressAddBean bean = (AddressAddBean) baseBean;
            String message = bean.getSMessage();
            // The follow result is read from the reply text. A message containing the sucess
            // string shows the followed look, one containing the cancel string shows the
            // unfollowed look, and any other text leaves the button unchanged; the message is
            // toasted in every case.
            if (message.contains(getString(R.string.sucess))) {
                storeCollectStar.setImageResource(R.drawable.favorite_white);
                storeCollectText.setText(getString(R.string.has_collect));
                storeCollectText.setTextColor(ContextCompat.getColor(this, R.color.white));
                storeCollect.setBackgroundResource(R.drawable.shape_solid_tran_out_white_radius_3);
            } else if (message.contains(getString(R.string.cancel))) {
                storeCollectStar.setImageResource(R.drawable.favorite_gary);
                storeCollectText.setText(getString(R.string.collect));
                storeCollectText.setTextColor(ContextCompat.getColor(this, R.color.white));
                storeCollect.setBackgroundResource(R.drawable.shape_solid_tran_out_lightgray_radius_3);
            }
            ToastUtils.showToast(bean.getSMessage(), this);
        }
    }

    @Override
    public void onLoadFailed(Class clazz) {
        // A failed store-details request still closes the loading dialog.
        if (clazz == StoreMainDataBean.class) {
            loadingDialog.hideDialog();
        } else if (clazz == RecommendProductBean.class) {
            // Undoing the increment makes the next load-more ask for the same page again: if page
            // 3 fails, pageIndex returns to 2 and the retry requests 3. loadMoreComplete lets the
            // footer trigger that retry.
            pageIndex--;
            productAdapter.loadMoreComplete();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the RecyclerView registers this listener.
        switch (v.getId()) {
            case R.id.store_recyclerview:
                updateToolbarAlpha();
                break;
        }
        // Returning false leaves the event unconsumed, so the list still scrolls.
        return false;
    }

    @OnClick({R.id.store_search_rl_1, R.id.store_search_rl_2, R.id.store_collect})
    @Override
    public void onClick(View v) {
        // Stays null for the follow button, so only the search and header cases start an activity.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.store_collect:
                // Follow toggling goes through requestStoreInfo, which sends the user to login
                // when there is no token.
                requestStoreInfo(1);
                break;
            case R.id.store_search_rl_2:
            case R.id.store_search_rl_1:
                intent = new Intent(this, StoreSearchActivity.class);
                // The search screen receives the store id under the key sID.
                intent.putExtra("sID", storeId);
                break;
            case R.id.store_headview_item_big_pic:
                intent = new Intent(this, ProductDetailActivity_New.class);
                // Indices 0 to 2 follow the order in which onBeanResult loads the header pictures.
                intent.putExtra("gID",headerProducts.get(0).getGID());
                break;
            case R.id.store_headview_item_small_pic1:
                intent = new Intent(this, ProductDetailActivity_New.class);
                intent.putExtra("gID",headerProducts.get(1).getGID());
                break;
            case R.id.store_headview_item_small_pic2:
                intent = new Intent(this, ProductDetailActivity_New.class);
                intent.putExtra("gID",headerProducts.get(2).getGID());
                break;
        }
        if(intent != null)
            startActivity(intent);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(this,ProductDetailActivity_New.class);
        // productList and adapterItems hold the same products in the same order, and the given
        // position is used directly as an index into productList.
        intent.putExtra("gID",productList.get(position).getGID());
        startActivity(intent);
    }
}
