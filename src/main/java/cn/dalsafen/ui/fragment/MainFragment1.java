/*
 * Builds and runs a scrolling home screen in a four-column grid. A home-data request fills a flat
 * list of section items, and each item is paired with a section type number. From those types and
 * fixed per-type heights the fragment works out each item's bottom offset in advance. The scroll
 * listener and the floating button compare those offsets with the first visible view's position to
 * decide when to show the button and how far to jump. The first item's scroll distance pans a
 * header map view and a web view through a handler. Item clicks open the matching screens and log
 * analytics events.
 */
package cn.dalsafen.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dalsafen.R;
import cn.dalsafen.config.ApiConfig;
import cn.dalsafen.bean.AroundProductBean;
import cn.dalsafen.bean.BaseBean;
import cn.dalsafen.bean.BaseBean2;
import cn.dalsafen.bean.MainDataEntity;
import cn.dalsafen.bean.PublicMsgBean;
import cn.dalsafen.bean.RecommendProductBean;
import cn.dalsafen.prefs.PrefsKeys;
import cn.dalsafen.text.MessageCallback;
import cn.dalsafen.ui.activity.AroundProductActivity;
import cn.dalsafen.ui.activity.ClassSearchActivity;
import cn.dalsafen.ui.activity.HolidayActivity;
import cn.dalsafen.ui.activity.Hot24HourActivity;
import cn.dalsafen.ui.activity.KillActivity;
import cn.dalsafen.ui.activity.MineActivity;
import cn.dalsafen.ui.activity.ProductDetailActivity_New;
import cn.dalsafen.ui.activity.ProvinceActivity_New;
import cn.dalsafen.ui.activity.SearchActivity;
import cn.dalsafen.ui.activity.SpecialActivity;
import cn.dalsafen.ui.activity.TogetherBuyActivity;
import cn.dalsafen.ui.activity.ZBarActivity;
import cn.dalsafen.ui.activity.wallet.MyWalletActivity;
import cn.dalsafen.ui.adapter.adapter.M1_Adapter;
import cn.dalsafen.ui.adapter.adapter_util.entity.AdapterItem;
import cn.dalsafen.ui.customview.BetterRootRecyclerView;
import cn.dalsafen.ui.customview.TimeCounterGreen;
import cn.dalsafen.ui.interpolator.BezierView;
import cn.dalsafen.utils.ChatNavigator;
import cn.dalsafen.utils.ErrorMessages;
import cn.dalsafen.utils.PeriodicTimer;
import cn.dalsafen.utils.ProvinceUtils;
import cn.dalsafen.utils.StatusCodes;
import cn.dalsafen.utils.SwipeRefreshUtils;
import cn.dalsafen.utils.TimeUtils;
import cn.dalsafen.utils.ToastUtils;
import cn.dalsafen.web.WebViewManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.smtt.sdk.WebView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Receives network results through onBeanResult and failures through onLoadFailed. The fragment
 * itself is passed to the web loader's init and to the adapter, and the adapter calls back through
 * getCounterTimes and onTimeEnd.
 */
public class MainFragment1 extends BaseFragment implements View.OnLongClickListener, MessageCallback, M1_Adapter.CounterCallback,
        SwipeRefreshUtils.RefreshCallback, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.f1_apk)
    Button f1APK;
    @BindView(R.id.f1_top_message)
    ImageView msgTV;
    @BindView(R.id.f1_recommend_btn)
    Button recommendBtn;
    @BindView(R.id.public_xrecyclerview)
    BetterRootRecyclerView recyclerView;
    @BindView(R.id.f1_searchLL1)
    View searchLL1;
    @BindView(R.id.f1_swiperefresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.f1_web)
    WebView web;
    private M1_Adapter adapter;
    /**
     * Flat section list. After onBeanResult, index i here lines up with index i of itemTypes and
     * itemOffsets.
     */
    private List<BaseBean2> items;
    /**
     * List handed to the adapter. It is refilled from items on each home-data result, and the
     * around-product slot is replaced in both lists so they stay in step.
     */
    private List<AdapterItem> displayItems;
    private GridLayoutManager layoutManager;

    private WebViewManager webLoader;

    /**
     * Flash-sale start, end and current times as returned by TimeUtils.parseDate. currentTime is
     * also advanced by the fallback ticker in startFlashSaleTimer.
     */
    private long startTime;
    private long endTime;
    private long currentTime;

    private String killPbId;
    private String bannerImage;
    private Handler timeHandler;
    private PeriodicTimer countdownTimer;
    /**
     * Set in initViews and cleared in onDestroy, but only when it still refers to this fragment. A
     * newer instance that has already registered is therefore kept.
     */
    private static MainFragment1 instance;
    /**
     * The love-product and hot-city sections are each stored as a start position plus a count, so
     * their range is start to start + count - 1. A count of 0 gives an empty range, which
     * buildItemOffset and the click handlers rely on.
     */
    private int loveProCount;
    private int loveProStart = 0;
    private int hotCityStart;
    private int hotCityCount;
    /**
     * Zero means "not yet measured". It is filled once from the recycler's measured height on the
     * first scroll event.
     */
    private int headerHeight;
    /**
     * Cleared by a long press on the recommend button. After that, the scroll listener no longer
     * shows or restyles the button.
     */
    private boolean recommendVisible = true;
    private String lastClassId;
    private String lastClassName;

    private AroundProductBean aroundProduct;
    private AroundProductBean.ProAryBean aroundProductItem;
    /**
     * Heights in pixels, indexed by section type number (0 to 16).
     */
    private List<Integer> itemHeights;
    /**
     * Bottom edge of each item in content coordinates, built by buildItemOffset. Cells on the same
     * grid row share one offset.
     */
    private List<Integer> itemOffsets;
    private List<Integer> itemTypes;
    private View firstVisibleView;
    private View lastVisibleView;
    private int maskHeight;
    /**
     * Offset of the item just before the love-product title. The recommend button scrolls down to
     * this point.
     */
    private int scrollTarget;
    /**
     * Position of the around-product slot in items and displayItems. A later AroundProductBean
     * result replaces the entry at this position.
     */
    private int productSectionIndex;

    /**
     * Runs on the thread that created the fragment's views. Each message's what field carries the
     * scroll distance of item 0 in pixels.
     */
    private Handler scrollHandler;

    /**
     * Returns null before initViews has run and after this fragment is destroyed.
     */
    public static MainFragment1 getInstance() {
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f1, container, false);
        // Views must be bound before initViews, because it configures the bound recycler, swipe
        // layout and buttons. initViews in turn must run before onRefresh, because handling the
        // result fills the lists and adapter it creates.
        unbinder = ButterKnife.bind(this, view);
        initViews();
        initScrollListener();
        onRefresh();
        refreshMsgIcon();
        // webLoader is only used once a MainDataEntity result arrives, in onBeanResult, and again
        // in onActivityResult.
        webLoader = new WebViewManager();
        return view;
    }

    @Override
    public void onPermissionGranted(int requestCode) {
    }

    private void onLocationGranted() {
    }

    @Override
    public void onPermissionDenied(int requestCode) {
        // Request code 0 is used for location and 2 for camera; openScanner's permission request
        // uses code 2.
        if (requestCode == 0) {
            ToastUtils.showToast(getString(R.string.no_location_permission), getContext());
        } else if (requestCode == 2) {
            ToastUtils.showToast(getString(R.string.no_camera_permission), getContext());
        }
    }

    private void initViews() {
        SwipeRefreshUtils.setupSwipeRefresh(swipeRefreshLayout, this);
        // Pans the header map by the scroll distance and shifts the web view up by a quarter of
        // it. For example, what = 400 sets the top margin to -100 and the bottom margin to 100.
        scrollHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int what = msg.what;
                if (firstVisibleView != null) {
                    BezierView mapView = firstVisibleView.findViewById(R.id.f1_map_bezierView);
                    // itemHeights.get(0) is the header's height, so the pan is measured against
                    // the full header.
                    if (mapView != null && itemHeights.size() > 0) {
                        mapView.setPan(what, itemHeights.get(0), maskHeight);
                    }
                    firstVisibleView.requestLayout();
                }
                if (web != null) {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) web.getLayoutParams();
                    lp.setMargins(0, -what / 4, 0, what / 4);
                }
            }
        };
        displayItems = new ArrayList<>();
        items = new ArrayList<>();
        itemHeights = new ArrayList<>();
        itemTypes = new ArrayList<>();
        itemOffsets = new ArrayList<>();
        // Pixel height of the translucent strip under the search bar. The scroll listener, the
        // header pan and the recommend button's target all use it.
        maskHeight = (int) getResources().getDimension(R.dimen.f1_mask_h_2);
        // The order must match the section type numbers in onBeanResult (0 MAIN to 16 BOTTOM),
        // because a type is used directly as an index here. Types 1 and 2 share one height, and so
        // do types 12 and 13.
        int[] itemHeightsArr = {R.dimen.f1_item1_h, R.dimen.f1_item2_h, R.dimen.f1_item2_h, R.dimen.f1_item3_h,
                R.dimen.f1_item4_h, R.dimen.f1_item5_h, R.dimen.f1_item6_h, R.dimen.f1_item7_h,
                R.dimen.f1_holiday_header, R.dimen.f1_holiday_item, R.dimen.f1_item10_h, R.dimen.f1_item11_h,
                R.dimen.f1_item12_h, R.dimen.f1_item12_h, R.dimen.f1_item13_h, R.dimen.f1_item14_h, R.dimen.f1_bottom};
        // Converts each dimension resource to whole pixels, in the same order as the type numbers.
        for (int i = 0; i < itemHeightsArr.length; i++) {
            itemHeights.add((int) getResources().getDimension(itemHeightsArr[i]));
        }
        adapter = new M1_Adapter(displayItems, this);
        // Reads spans from items rather than displayItems; both hold the same entries after each
        // home-data result. In the 4-column grid, span 4 is a full row and span 2 is half a row.
        adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                return items.get(i).getSpanSize();
            }
        });
        layoutManager = new GridLayoutManager(getContext(), 4);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);
        recommendBtn.setOnLongClickListener(this);
        instance = this;

        if (ApiConfig.BASE_URL.startsWith("http://api")) {
            f1APK.setText("当前测试服");
        } else {
            f1APK.setText("当前正式服");
        }
    }

    public String getLastClassName() {
        return lastClassName;
    }

    private void initScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (layoutManager != null) {
                    // Captured lazily because the recycler has no measured height before its first
                    // layout.
                    if (headerHeight == 0) {
                        headerHeight = recyclerView.getMeasuredHeight();
                    }
                    int first = layoutManager.findFirstVisibleItemPosition();
                    int last = layoutManager.findLastVisibleItemPosition();
                    firstVisibleView = layoutManager.findViewByPosition(first);
                    lastVisibleView = layoutManager.findViewByPosition(last);
                    // The header pan and the translucent search-bar background apply only while
                    // item 0 is on screen. Further down, the bar stays opaque white.
                    if (first == 0) {
                        if (firstVisibleView != null) {
                            // Converts the header's negative top into a positive scroll distance;
                            // for example, a top of -150 sends 150 to scrollHandler.
                            int scrollY = -firstVisibleView.getTop();
                            scrollHandler.sendEmptyMessage(scrollY);
                            // Keeps the bar translucent while the visible part of the header,
                            // minus the map line, is still taller than the mask.
                            if ((int) (firstVisibleView.getMeasuredHeight() + firstVisibleView.getTop() - getResources().getDimension(R.dimen.f1_map_line)) > maskHeight) {
                                searchLL1.setBackgroundResource(R.color.white_0_8);
                            } else {
                                searchLL1.setBackgroundResource(R.color.white);
                            }
                        }
                    } else {
                        searchLL1.setBackgroundResource(R.color.white);
                    }

                    if (recommendVisible) {
                        if (firstVisibleView != null && firstVisibleView.getTag() != null) {

                            // Guards against positions beyond the last computed offset, for
                            // example while a refresh is rebuilding the lists.
                            if (itemOffsets != null && itemOffsets.size() > first && itemTypes != null && itemTypes.size() > first) {
                                int top = firstVisibleView.getTop();
                                // Offset minus type height gives the item's top in content
                                // coordinates, and subtracting the on-screen top (negative once
                                // scrolled) gives total scroll distance. For example, offset 1200,
                                // height 300 and top -50 give 950. The button appears once this
                                // exceeds the recycler's height.
                                int dis = itemOffsets.get(first) - itemHeights.get(itemTypes.get(first)) - top;
                                if (dis > headerHeight) {
                                    recommendBtn.setVisibility(View.VISIBLE);
                                    if (lastVisibleView != null && lastVisibleView.getTag() != null) {
                                        // An Integer tag of 14 or more on the last visible view
                                        // turns the button into go-to-top (tag 0); anything lower
                                        // shows recommend (tag 1). onClick reads this tag to
                                        // choose the jump direction.
                                        if (((Integer) lastVisibleView.getTag()) >= 14) {
                                            recommendBtn.setBackgroundResource(R.drawable.f1_go_top);
                                            recommendBtn.setTag(0);
                                        } else {
                                            recommendBtn.setBackgroundResource(R.drawable.f1_recommend);
                                            recommendBtn.setTag(1);
                                        }
                                    }
                                } else {
                                    recommendBtn.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    private void loadHomeData() {
        // Asks for the home data to be parsed as MainDataEntity, the type that onBeanResult
        // handles.
        basePresenter.new RequestBuilder().init().send(getContext(), "IndexNController/getNewIndexData", MainDataEntity.class);
    }

    @OnClick({R.id.f1_recommend_btn, R.id.f1_top_search1_ll, R.id.f1_top_msg_rl, R.id.f1_qr,
            R.id.f1_apk,
            R.id.f1_apk2})
    public void onClick(View v) {
        switch (v.getId()) {
            // Tag 0 scrolls back to the top. Tag 1 scrolls down to scrollTarget, but only if the
            // list is still above it.
            case R.id.f1_recommend_btn:
                MobclickAgent.onEvent(getContext(), StatusCodes.code15);
                if (v.getTag() != null || v.getTag() instanceof Integer) {
                    if((int)v.getTag() == 0) {
                        if (firstVisibleView != null && firstVisibleView.getTag() != null && firstVisibleView.getTag() instanceof Integer) {
                            int first = layoutManager.findFirstVisibleItemPosition();
                            if (itemOffsets.size() > first) {
                                int top = firstVisibleView.getTop();
                                // Uses the view's measured height here, while the scroll listener
                                // uses the type's height from itemHeights.
                                int dis = itemOffsets.get(first) - firstVisibleView.getMeasuredHeight() - top;
                                recyclerView.stopScroll();
                                // Scrolls up by the scroll distance plus dp20. For example, a
                                // distance of 950 with dp20 at 40 px gives scrollBy(0, -990).
                                recyclerView.scrollBy(0, (int) (-dis - getResources().getDimension(R.dimen.dp20)));
                            }
                        }
                    } else {
                        if (firstVisibleView != null && firstVisibleView.getTag() != null && firstVisibleView.getTag() instanceof Integer) {
                            int first = layoutManager.findFirstVisibleItemPosition();
                            int top = firstVisibleView.getTop();
                            // Adds the mask height and removes dp03, so the position is measured
                            // at the lower edge of the search-bar mask before it is compared with
                            // scrollTarget.
                            int dis = (int) (itemOffsets.get(first) - firstVisibleView.getMeasuredHeight() - top + maskHeight - getResources().getDimension(R.dimen.dp03));
                            if (dis < scrollTarget) {
                                recyclerView.stopScroll();
                                recyclerView.scrollBy(0, scrollTarget - dis);
                            }
                        }
                    }
                }
                break;
            case R.id.f1_apk:
                Intent mineIntent = new Intent(getContext(), MineActivity.class);
                getContext().startActivity(mineIntent);
                break;
            case R.id.f1_apk2:
                // The wallet needs a stored token; an empty or absent token sends the user to
                // login instead.
                if (TextUtils.isEmpty((String) PrefsKeys.loadObject(getContext(), PrefsKeys.tokenKey))) {
                    jumpToLogin();
                } else {
                    startActivity(new Intent(getContext(), MyWalletActivity.class));
                }
                break;
            case R.id.f1_top_search1_ll:
                startActivity(new Intent(getContext(), SearchActivity.class));
                MobclickAgent.onEvent(getContext(), StatusCodes.code12);
                break;
            case R.id.f1_top_msg_rl:
                ChatNavigator.openChat(getContext(), new Bundle());
                break;
            case R.id.f1_qr:
                // On API 23 and above the camera permission is requested at runtime with code 2.
                // The scanner then opens from onPermissionsResult, or a toast shows from
                // onPermissionDenied.
                if (Build.VERSION.SDK_INT > 22) {
                    requestPermissions(new String[]{"android.permission.CAMERA"}, 2);
                } else {
                    openScanner();
                }
                break;
        }
    }

    private void openScanner() {
        // Request code 200 is what onActivityResult checks for scan results. The zero transition
        // animations make the scanner appear without an animation.
        startActivityForResult(new Intent(getContext(), ZBarActivity.class), 200);
        getActivity().overridePendingTransition(0, 0);
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true consumes the long press so no click follows. recommendVisible stays false
        // for the rest of this fragment's life.
        v.setVisibility(View.GONE);
        recommendVisible = false;
        return true;
    }

    @Override
    public void onPermissionsResult(String[] permissions, int requestCode) {
        if (requestCode == 0) {
            onLocationGranted();
        } else if (requestCode == 2) {
            openScanner();
        }
    }

    @Override
    public void onBeanResult(BaseBean result) {
        if (result instanceof MainDataEntity) {
            // The web view's tag serves as a once-only flag, so the loader is initialised on the
            // first result only and not on each refresh.
            if (web.getTag() == null) {
                webLoader.init(web, getContext(), this);
                web.setTag(1); //设置标志确保无重复读取
            }
            loadingDialog.hideDialog();
            swipeRefreshLayout.setRefreshing(false);
            MainDataEntity data = (MainDataEntity) result;
            // Each result rebuilds the sections from scratch. The section counts and the
            // love-product start are reset so ranges from the last refresh cannot match in
            // buildItemOffset; hotCityStart is always reassigned further down.
            items.clear();
            itemTypes.clear();
            hotCityCount = 0;
            loveProStart = 0;
            loveProCount = 0;
            // Each number is both a section type in itemTypes and an index into itemHeights, so
            // changing one means changing the height table in initViews.
            int MAIN = 0;
            int DIVIDER = 1;
            int DOUBLE = 2;
            int SINGLE_IMG = 3;
            int KILL = 4;
            int TREASURE = 5;
            int AROUND = 6;
            int TOGETHER = 7;
            int SPECIAL_TITLE = 8;
            int SPECIAL_ITEM = 9;
            final int NEW = 10;
            int HOT_CITY_TITLE = 11;
            final int HOT_CITY_LEFT = 12;
            int HOT_CITY_RIGHT = 13;
            final int LOVE_PRO_TITLE = 14;
            int LOVE_PRO = 15;
            int BOTTOM = 16;
            // Full-width header at position 0. buildItemOffset treats index 0 as this header.
            items.add(0, new BaseBean2() {
                @Override
                public int getSpanSize() {
                    return 4;
                }

                @Override
                public long getId() {
                    return 0;
                }

                @Override
                public int getItemType() {
                    return 0;
                }
            });
            itemTypes.add(MAIN);
            if (data.getClassAry() != null && data.getClassAry().size() != 0) {
                // Up to four classes fit on one row. Five to eight fill two rows, and anything
                // beyond eight is dropped.
                if (data.getClassAry().size() <= 4) {
                    items.addAll(data.getClassAry());
                    for (int i = 0; i < data.getClassAry().size(); i++) {
                        itemTypes.add(DIVIDER);
                    }
                    // The last class becomes the target of the bottom "other country" button; with
                    // no classes both fields are null and that button shows a toast.
                    lastClassId = data.getClassAry().get(data.getClassAry().size() - 1).getCID();
                    lastClassName = data.getClassAry().get(data.getClassAry().size() - 1).getCName();
                } else {
                    if (data.getClassAry().size() > 8) {
                        // Removing at i and stepping back keeps i at 8 until the list shrinks to
                        // eight; for example, 11 entries become 8. This changes the result's own
                        // list.
                        for (int i = 0; i < data.getClassAry().size(); i++) {
                            if (i > 7) {
                                data.getClassAry().remove(i);
                                i--;
                            }
                        }
                    }
                    items.addAll(data.getClassAry());
                    // The first four class entries form one row and the next four form a second
                    // row: buildItemOffset puts each DIVIDER item on the first row and each DOUBLE
                    // item on the second.
                    for (int i = 0; i < data.getClassAry().size(); i++) {
                        if (i < 4) {
                            itemTypes.add(DIVIDER);
                        } else {
                            itemTypes.add(DOUBLE);
                        }
                    }
                    lastClassId = data.getClassAry().get(data.getClassAry().size() - 1).getCID();
                    lastClassName = data.getClassAry().get(data.getClassAry().size() - 1).getCName();
                }
            } else {
                lastClassId = null;
                lastClassName = null;
            }
            if (data.getBannerAry() != null && data.getBannerAry().size() > 0) {
                List<MainDataEntity.BannerAryBean> bannerAry = data.getBannerAry();
                data.setBannerBean(new MainDataEntity.BannerBean(bannerAry));
                items.add(data.getBannerBean());
                itemTypes.add(SINGLE_IMG);
            }
            // The flash-sale section is added only when it has activities. Otherwise killPbId is
            // null, and the kill buttons then show a toast or do nothing.
            MainDataEntity.FlashsaleAryBean killData = data.getFlashsaleAry();
            if (killData != null) {
                killData.setNowTime(data.getNowTime());
                if (killData.getActivityAry() != null && killData.getActivityAry().size() > 0) {
                    bannerImage = data.getActivityBanner().getBskill().getBImg();
                    // The banner image is passed to KillActivity from the item-4 click, with an
                    // empty string used when it is missing.
                    killData.setbImg(TextUtils.isEmpty(bannerImage) ? "" : (bannerImage));
                    killPbId = killData.getPbID();
                    items.add(killData);
                    startFlashSaleTimer(killData);
                    itemTypes.add(KILL);
                } else {
                    killPbId = null;
                }
            } else {
                killPbId = null;
            }

            // Each special adds one title followed by its products, so the click handlers find
            // both kinds at their own positions in items.
            if (data.getSpecialAry() != null && data.getSpecialAry().size() > 0) {
                for (int i = 0; i < data.getSpecialAry().size(); i++) {
                    items.add(data.getSpecialAry().get(i));
                    itemTypes.add(SPECIAL_TITLE);
                    items.addAll(data.getSpecialAry().get(i).getSPro());
                    for (int j = 0; j < data.getSpecialAry().get(i).getSPro().size(); j++) {
                        itemTypes.add(SPECIAL_ITEM);
                    }
                }
            }
            if (data.getTreasureAry() != null && data.getTreasureAry().getTreasureAry().size() > 0) {
                items.add(data.getTreasureAry());
                itemTypes.add(TREASURE);
            }

            // Records the slot before appending, so it is the index the around-product placeholder
            // gets.
            productSectionIndex = items.size();
            if (aroundProductItem == null) {
                aroundProductItem = new AroundProductBean.ProAryBean();
                // The placeholder keeps type 0 until a real around product arrives and is stored
                // with type 1. Each refresh resets the stored item back to 0.
                aroundProductItem.setType(0);
            } else {
                aroundProductItem.setType(0);
            }
            items.add(aroundProductItem);
            itemTypes.add(AROUND);
            if (data.getFgroupAry() != null && data.getFgroupAry().size() > 0) {
                data.setPtBean(new MainDataEntity.PTBean(data.getFgroupAry()));
                items.add(data.getPtBean());
                itemTypes.add(TOGETHER);
            }
            if (data.getDayNew() != null && data.getDayNew().size() > 0) {
                data.setNewBean(new MainDataEntity.NewBean(data.getDayNew()));
                itemTypes.add(NEW);
                items.add(data.getNewBean());
            }


            if (data.getHotCity() != null && data.getHotCity().size() != 0) {
                // This title reports adapter item type 10, while itemTypes records 11 for it.
                // itemTypes is only used to look up heights and offsets.
                items.add(new BaseBean2() {
                    @Override
                    public int getSpanSize() {
                        return 4;
                    }

                    @Override
                    public long getId() {
                        return 0;
                    }

                    @Override
                    public int getItemType() {
                        return NEW;
                    }
                });
                itemTypes.add(HOT_CITY_TITLE);
                // Hot cities are cut to four with the same remove-and-step-back loop, for two rows
                // of two.
                if (data.getHotCity().size() > 4) {
                    for (int i = 0; i < data.getHotCity().size(); i++) {
                        if (i > 3) {
                            data.getHotCity().remove(i);
                            i--;
                        }
                    }
                }
                // Position of the first city. With no cities it still points past the last item
                // and hotCityCount stays 0, so the range is empty.
                hotCityStart = items.size();
                hotCityCount = data.getHotCity().size();
                List<Integer> positions = new ArrayList<>();
                for (int i = 0; i < data.getHotCity().size(); i++) {
                    positions.add(hotCityStart + i);
                    // The first two cities go on the first row (type 12) and the rest on the
                    // second (type 13). buildItemOffset places them the same way.
                    if (i < 2) {
                        itemTypes.add(HOT_CITY_LEFT);
                    } else {
                        itemTypes.add(HOT_CITY_RIGHT);
                    }
                }
                items.addAll(data.getHotCity());
                adapter.setItem11Positions(positions);
            } else {
                hotCityStart = items.size();
            }
            if (data.getLovePro().size() > 0) {
                if (data.getLovePro().size() > 100) {
                    // No increment: index 100 is removed repeatedly until exactly 100 products
                    // remain.
                    for (int i = 100; i < data.getLovePro().size(); ) {
                        data.getLovePro().remove(i);
                    }
                }
                items.add(new BaseBean2() {
                    @Override
                    public int getSpanSize() {
                        return 4;
                    }

                    @Override
                    public long getId() {
                        return 0;
                    }

                    @Override
                    public int getItemType() {
                        return HOT_CITY_LEFT;
                    }
                });
                itemTypes.add(LOVE_PRO_TITLE);
                loveProStart = items.size();
                // Counted before any padding is added. An odd list gains one empty bean so the
                // last row has two cells, and that padding falls just outside the loveProStart
                // range. For example, 5 products give a count of 5 and a list of 6.
                loveProCount = data.getLovePro().size();
                List<Integer> positions = new ArrayList<>();
                if (data.getLovePro().size() % 2 == 1) {
                    data.getLovePro().add(new RecommendProductBean.ProAryBean());
                }
                for (int i = 0; i < data.getLovePro().size(); i++) {
                    // Span 2 of 4 puts two products on each row.
                    data.getLovePro().get(i).setSpanSize(2);
                    data.getLovePro().get(i).setItemType(HOT_CITY_RIGHT);
                    positions.add(loveProStart + i);
                    itemTypes.add(LOVE_PRO);
                }
                adapter.setItem13Positions(positions);
                items.addAll(data.getLovePro());
            }
            // Full-width footer, recorded as section type 16.
            items.add(new BaseBean2() {
                @Override
                public int getSpanSize() {
                    return 4;
                }

                @Override
                public long getId() {
                    return 0;
                }

                @Override
                public int getItemType() {
                    return LOVE_PRO_TITLE;
                }
            });
            itemTypes.add(BOTTOM);
            // Offsets are rebuilt only after itemTypes is complete. buildItemOffset reads earlier
            // entries, so indices must be visited in ascending order.
            itemOffsets.clear();
            for (int i = 0; i < items.size(); i++) {
                buildItemOffset(i);
            }
            // displayItems is refilled from items before it is handed back to the adapter.
            displayItems.clear();
            displayItems.addAll(items);
            adapter.setNewData(displayItems);
        } else if (result instanceof AroundProductBean) {
            aroundProduct = (AroundProductBean) result;
            // Only a successful result with at least one product is used, and only its first
            // product. The slot is replaced only when its index is past the header and still
            // within the list.
            if (aroundProduct.getsTatus() == 1 && aroundProduct.getProAry().size() > 0) {
                aroundProductItem = aroundProduct.getProAry().get(0);
                aroundProductItem.setType(1);
                if (productSectionIndex > 1 && items.size() > productSectionIndex) {
                    items.set(productSectionIndex, aroundProductItem);
                    if (displayItems.size() > productSectionIndex) {
                        displayItems.set(productSectionIndex, aroundProductItem);
                    }
                    adapter.notifyItemChanged(productSectionIndex);
                }
            }
        } else if (result instanceof PublicMsgBean && result.getsTatus() == 1) {
            // A successful PublicMsgBean stores "3" under the device-info key.
            PrefsKeys.saveObject(getContext(), PrefsKeys.deviceInfoKey, "3");
        }
    }

    // Appends the bottom offset of the item at index, built from the per-type item heights
    private void buildItemOffset(int index) {
        // The header's offset is just its own height; every later entry builds on this one.
        if (index == 0) {
            itemOffsets.add(itemHeights.get(index));
        } else if (itemTypes.get(index) == 1) {
            itemOffsets.add(itemOffsets.get(0) + itemHeights.get(1));
        } else if (itemTypes.get(index) == 2) {
            itemOffsets.add(itemOffsets.get(1) + itemHeights.get(2));
        } else if (index >= hotCityStart && index <= hotCityStart + hotCityCount - 1) {
            int base = itemOffsets.get(hotCityStart - 1);
            int height = itemHeights.get(itemTypes.get(index));
            if (index - hotCityStart <= 1) {
                itemOffsets.add(base + height);
            } else {
                itemOffsets.add(base + height * 2);
            }
        } else if (index >= loveProStart && index <= loveProStart + loveProCount - 1) {
            // Even relative indices start a new row at base + h × (k/2 + 1), and odd ones copy
            // their left neighbour. With base 5000 and height 400, k = 0, 1, 2 give 5400, 5400,
            // 5800.
            int base = itemOffsets.get(loveProStart - 1);
            int height = itemHeights.get(itemTypes.get(index));
            if ((index - loveProStart) % 2 == 1) {
                itemOffsets.add(itemOffsets.get(index - 1));
            } else {
                itemOffsets.add(base + (height * ((index - loveProStart) / 2 + 1)));
            }
            // Two positions before the first product is the item just before the love-product
            // title.
            if (index == loveProStart && itemOffsets.size() > index - 2) {
                scrollTarget = itemOffsets.get(index - 2);
            }
        } else if (itemTypes.get(index) == 15) {
            // The padding cell shares the row of its left neighbour.
            itemOffsets.add(itemOffsets.get(index - 1));
        } else {
            // Any other item stacks below the previous one by its type's height.
            int height = itemHeights.get(itemTypes.get(index));
            int base = itemOffsets.get(index - 1);
            itemOffsets.add(base + height);
        }
    }

    @Override
    public void onLoadFailed(Class cls) {
        // A failure only stops the refresh spinner; the list already shown is kept.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Remains null for cases that only show a toast or start their own activity, so nothing
        // extra is launched below.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.f1_holiday_header_img:
                if (items != null && items.size() > position && items.get(position) instanceof MainDataEntity.SpecialBean) {
                    String taId = ((MainDataEntity.SpecialBean) items.get(position)).getTaID();
                    intent = new Intent(getContext(), HolidayActivity.class).putExtra("taID", taId);
                    MobclickAgent.onEvent(getContext(), StatusCodes.code08);
                }
                break;
            case R.id.f1_holiday_item_rl:
                if (items != null && items.size() > position && items.get(position) instanceof MainDataEntity.SpecialBean.SProBean) {
                    MainDataEntity.SpecialBean.SProBean pro = (MainDataEntity.SpecialBean.SProBean) items.get(position);
                    String goodsId = pro.getGID();
                    String taId = pro.getTaID();
                    intent = new Intent(getContext(), ProductDetailActivity_New.class)
                            .putExtra("atID", taId).putExtra("gID", goodsId).putExtra("aType", "3");
                    MobclickAgent.onEvent(getContext(), StatusCodes.code20);
                }
                break;
            case R.id.f1_item10_img:
            case R.id.f1_item10_more_rl:
                if (view.getId() == R.id.f1_item10_img) {
                    MobclickAgent.onEvent(getContext(), StatusCodes.code22);
                } else {
                    MobclickAgent.onEvent(getContext(), StatusCodes.code11);
                }
                intent = new Intent(getContext(), Hot24HourActivity.class);
                intent.putExtra("type", 1);
                break;
            case R.id.f1_item11_rl:
                // The clicked position must lie at or after the first hot city and within
                // displayItems before it is cast.
                if (position < hotCityStart || displayItems.size() <= position) {
                    ToastUtils.showErrorToast(getContext(), ErrorMessages.OUT_OF_RANGE);
                } else {
                    if (!(displayItems.get(position) instanceof MainDataEntity.HotCityBean)) {
                        ToastUtils.showErrorToast(getContext(), ErrorMessages.INVALID_TYPE);
                    } else {
                        MainDataEntity.HotCityBean hot = (MainDataEntity.HotCityBean) displayItems.get(position);
                        intent = new Intent(getContext(), Hot24HourActivity.class).putExtra("type", 3).putExtra("cityName", hot.getRegion_name()).putExtra("cityID", hot.getRegion_id());
                        MobclickAgent.onEvent(getContext(), StatusCodes.code23);
                    }
                }

                break;
            case R.id.f1_bottom_kill:
                MobclickAgent.onEvent(getContext(), StatusCodes.codeBottomKill);
                if (!TextUtils.isEmpty(killPbId)) {
                    intent = new Intent(getContext(), KillActivity.class);
                    intent.putExtra("pbID", killPbId);
                } else {
                    ToastUtils.showToast(getString(R.string.invalid_id), getContext());
                }
                break;
            case R.id.f1_bottom_together:
                MobclickAgent.onEvent(getContext(), StatusCodes.codeBottomTogether);
                intent = new Intent(getContext(), TogetherBuyActivity.class);
                break;
            case R.id.f1_bottom_other_country:
                MobclickAgent.onEvent(getContext(), StatusCodes.codeBottomOtherCountry);
                // Uses the last class recorded by onBeanResult; with no classes it is null and a
                // toast shows.
                if (!TextUtils.isEmpty(lastClassId)) {
                    Intent classIntent = new Intent(getContext(), ClassSearchActivity.class);
                    classIntent.putExtra("className", lastClassName);
                    classIntent.putExtra("classId", lastClassId);
                    startActivity(classIntent);
                } else {
                    ToastUtils.showToast(getString(R.string.invalid_id), getContext());
                }
                break;
            case R.id.f1_item2_item_rl:
                // The intent is created even when the position holds no class entry, in which case
                // ClassSearchActivity opens without extras.
                intent = new Intent(getContext(), ClassSearchActivity.class);
                if (displayItems.size() > position && displayItems.get(position) instanceof MainDataEntity.ClassAryBean) {
                    MainDataEntity.ClassAryBean category = (MainDataEntity.ClassAryBean) displayItems.get(position);
                    intent.putExtra("className", category.getCName()).putExtra("classId", category.getCID());
                    HashMap<String, String> params = new HashMap<>();
                    params.put("点击首页分类", category.getCName());
                    MobclickAgent.onEvent(getContext(), StatusCodes.code02, params);
                }
                break;
            case R.id.f1_item4_img:
            case R.id.f1_item4_more_rl:
                if (view.getId() == R.id.f1_item4_more_rl) {
                    MobclickAgent.onEvent(getContext(), StatusCodes.code13);
                } else {
                    MobclickAgent.onEvent(getContext(), StatusCodes.code43);
                }
                // With no flash-sale id, no intent is built and the click only logs its event.
                if (!TextUtils.isEmpty(killPbId)) {
                    intent = new Intent(getContext(), KillActivity.class);
                    intent.putExtra("pbID", killPbId);
                    intent.putExtra("bImg", bannerImage);
                }

                break;
            case R.id.f1_item5_more_rl:
                intent = new Intent(getContext(), SpecialActivity.class);
                MobclickAgent.onEvent(getContext(), StatusCodes.code17);
                break;
            case R.id.f1_item5_img:
                intent = new Intent(getContext(), SpecialActivity.class);
                MobclickAgent.onEvent(getContext(), StatusCodes.code04);
                break;
            case R.id.f1_item6_rl:
                intent = new Intent(getContext(), AroundProductActivity.class);
                MobclickAgent.onEvent(getContext(), StatusCodes.code05);
                break;
            case R.id.f1_item7_more:
                intent = new Intent(getContext(), TogetherBuyActivity.class);
                MobclickAgent.onEvent(getContext(), StatusCodes.code07);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only real love products open details. The padding bean lies past loveProStart +
        // loveProCount - 1, so it is ignored even though it has the same class.
        if (position >= loveProStart && displayItems.size() > position
                && displayItems.get(position) instanceof RecommendProductBean.ProAryBean) {
            if (position <= loveProStart + loveProCount - 1) {
                MobclickAgent.onEvent(getContext(), StatusCodes.code46);
                RecommendProductBean.ProAryBean details = (RecommendProductBean.ProAryBean) displayItems.get(position);
                Intent intent = new Intent(getContext(), ProductDetailActivity_New.class)
                        .putExtra("gID", details.getGID());
                getContext().startActivity(intent);
            }
        }
    }

    /**
     * Parses the three times in mode 1. With no adapter counter yet, it starts a fallback ticker
     * whose handler adds one to currentTime per message. The handler and timer are created once
     * and reused. getCounterTimes later stops this ticker and hands the adapter current, start and
     * end.
     */
    private void startFlashSaleTimer(MainDataEntity.FlashsaleAryBean killData) {
        String start = killData.getPbStartTime();
        String now = killData.getNowTime();
        String end = killData.getPbEndTime();
        startTime = TimeUtils.parseDate(start, 1);
        currentTime = TimeUtils.parseDate(now, 1);
        endTime = TimeUtils.parseDate(end, 1);
        if (adapter != null) {
            TimeCounterGreen counter = adapter.getCounter();
            if(counter == null) {
                if(countdownTimer == null ) {
                    if(timeHandler == null) {
                        timeHandler = new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                currentTime++;
                            }
                        };
                    }
                    countdownTimer = new PeriodicTimer(timeHandler);
                }
                countdownTimer.start(1000L);
            } else {
                // Before the start the counter counts toward the start (state 0), during the sale
                // toward the end (state 1), and after it shows zero (state 2). A current time
                // exactly equal to the start or end matches no branch.
                if (currentTime < startTime) {
                    counter.setTime(startTime, currentTime, getContext());
                    counter.start();
                    adapter.setCounterState(0);
                } else if (currentTime > startTime && currentTime < endTime) {
                    counter.setTime(endTime, currentTime, getContext());
                    counter.start();
                    adapter.setCounterState(1);
                } else if (currentTime > endTime) {
                    counter.stop();
                    counter.setZero();
                    adapter.setCounterState(2);
                }
                adapter.notifyItemChanged(productSectionIndex);
            }
        }

    }

    public void openProvince(String provinceId) {
        HashMap<String, String> params = new HashMap<>();
        String name = ProvinceUtils.getProvinceName(provinceId);
        params.put("点击地图省份", name);
        MobclickAgent.onEvent(getContext(), StatusCodes.code01, params);
        startActivityForResult(new Intent(getContext(), ProvinceActivity_New.class).putExtra("provinceName", name).putExtra("provinceID", provinceId), 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the province screen started by openProvince; returning from it refits
        // the web view.
        if (requestCode == 0 && webLoader != null) {
            webLoader.fit();
        }
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            // "" + result turns a null extra into the text "null" instead of throwing.
            String result = data.getStringExtra("SCAN_RESULT");
            f1APK.setText("" + result);
        }


        // The scanner's no-code result also writes its "result" extra into the same label.
        if (requestCode == 200 && resultCode == ZBarActivity.RESULT_NO_CODE) {
            String result = data.getStringExtra("result");
            f1APK.setText("" + result);
        }
    }

    @Override
    public void onRefresh() {
        // A pull to refresh, a timed reload and autoScrollToSection all end in this same home-data
        // request.
        loadHomeData();
    }

    @Override
    public void onTimeEnd() {
        // Two seconds after the countdown ends, shows the spinner and reloads, so the flash-sale
        // section is rebuilt with fresh times.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                onRefresh();
            }
        }, 2000L);
    }

    @Override
    public long[] getCounterTimes() {
        // Relies on countdownTimer having been created by the ticker path of startFlashSaleTimer.
        countdownTimer.stop();
        return new long[]{currentTime, startTime, endTime};
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops both clocks so neither keeps ticking once the fragment is gone.
        if (adapter != null) {
            adapter.stopCounter();
        }
        if (countdownTimer != null) {
            countdownTimer.stop();
        }
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void showMessage(final String provinceId) {
        // Posts through scrollHandler, so openProvince runs 400 ms later on that handler's thread.
        scrollHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                openProvince(provinceId);
            }
        }, 400L);
    }

    public void refreshMsgIcon() {
        // A non-empty count other than "0" shows the alternate message icon. Both branches post to
        // the UI thread, so callers may be on any thread while the fragment is attached.
        String msgState = (String) PrefsKeys.loadObject(getContext(), PrefsKeys.msgNumKey);
        if (!TextUtils.isEmpty(msgState) && !msgState.equals("0")) {
            if (msgTV != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        msgTV.setImageResource(R.drawable.f1_message2);
                    }
                });
            }
        } else {
            if (msgTV != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        msgTV.setImageResource(R.drawable.f1_message);
                    }
                });
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the stored count so the icon reflects messages read on other screens.
        refreshMsgIcon();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Jumps back toward the top when the list is scrolled, and reloads with a dialog when it is
     * already at the top. From item 0 the scroll is smooth and three times the distance, for
     * example -(300 + 40) × 3 = -1020; from further down it jumps at once.
     */
    public void autoScrollToSection() {
        if (firstVisibleView != null && firstVisibleView.getTag() != null) {

            if (firstVisibleView.getTag() instanceof Integer) {
                if (layoutManager != null) {
                    int first = layoutManager.findFirstVisibleItemPosition();
                    if (itemOffsets.size() > first) {
                        int top = firstVisibleView.getTop();
                        int dis = itemOffsets.get(first) - firstVisibleView.getMeasuredHeight() - top;
                        if (dis != 0) {
                            if(first == 0) {
                                recyclerView.stopScroll();
                                recyclerView.smoothScrollBy(0, (int) (-dis - getResources().getDimension(R.dimen.dp20))*3);
                            } else {
                                recyclerView.stopScroll();
                                recyclerView.scrollBy(0, (int) (-dis - getResources().getDimension(R.dimen.dp20)));
                            }
                        } else {
                            onRefresh();
                            loadingDialog.showDialog(true);
                        }
                    }
                }
            }
        }
    }

}
