/*
 * Shows a group-buy product detail page: it reads a product id from a view-intent query parameter
 * or the gID extra, loads the detail from the server, and binds the title, stock, images, group
 * prices, activity countdown and open groups. Every reload goes through requestData(0), whose
 * response lands in onBeanResult and is bound by bindDetail. Returning from any started activity,
 * pull-to-refresh and a countdown reaching zero all trigger that reload. bindDetail sets the
 * shared groupType and activityState fields, which the buy buttons check before opening the two-
 * or five-person option window. Choosing options calls onSelect, whose status-1 reply opens order
 * submission.
 */
package cn.dalsafen.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dalsafen.JTApplication;
import cn.dalsafen.R;
import cn.dalsafen.config.ApiConfig;
import cn.dalsafen.bean.BaseBean;
import cn.dalsafen.bean.ProductDetailTogetherBean;
import cn.dalsafen.bean.ProductDetail_DesBean;
import cn.dalsafen.bean.PublicMsgBean;
import cn.dalsafen.bean.TogetherBuyCallBackBean;
import cn.dalsafen.prefs.PrefsKeys;
import cn.dalsafen.ui.adapter.adapter.ProductDetailPagerAdapter;
import cn.dalsafen.ui.adapter.adapter.GroupJoinAdapter;
import cn.dalsafen.ui.customheader.WaterDropHeader;
import cn.dalsafen.ui.customview.PDScrollView;
import cn.dalsafen.ui.customview.TimeCounterGreen;
import cn.dalsafen.ui.customview.dialog.JoinDialog;
import cn.dalsafen.ui.customview.popup.ProductDetailSelectWindow;
import cn.dalsafen.ui.customview.popup.SharePopup;
import cn.dalsafen.ui.customview.viewpager.view.RollViewPager;
import cn.dalsafen.utils.ActivityStack;
import cn.dalsafen.utils.ClipboardUtils;
import cn.dalsafen.utils.ChatNavigator;
import cn.dalsafen.utils.LogUtils;
import cn.dalsafen.utils.PriceUtils;
import cn.dalsafen.utils.StatusCodes;
import cn.dalsafen.utils.TimeUtils;
import cn.dalsafen.utils.ToastUtils;
import cn.dalsafen.utils.WebViewUtils;
import cn.dalsafen.utils.WindowUtil;
import cn.magicwindow.mlink.annotation.MLinkRouter;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.mob.tools.utils.UIHandler;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.smtt.sdk.WebView;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 商品详情-拼团
 */
@MLinkRouter(keys = {"productTogetherDetail" })
public class ProductDetailTogetherActivity_New extends BaseActivity implements Handler.Callback, AdapterView.OnItemClickListener, PopupWindow.OnDismissListener, GroupJoinAdapter.OnCountChangedListener, TimeCounterGreen.GreenTimeEndListener, JoinDialog.JoinItemListener, SharePopup.ShareListener, ProductDetailSelectWindow.SelectCallback, WebViewUtils.ProgressCallback, PlatformActionListener,OnRefreshListener {

    // Its scroll offset drives both the title bar fade and the sliding of the floating share
    // button, through the listener set up in initViews.
    @BindView(R.id.pd_scrollview)
    PDScrollView scrollView;

    // Pull-to-refresh container. onRefresh reloads the detail, and onBeanResult calls
    // finishRefresh when the detail response arrives.
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    @BindView(R.id.public_title_bar_base_rl)
    RelativeLayout titleBarRl;
    // Top bar whose alpha goes from 0 to 1 as the page scrolls, computed in the scroll listener.
    @BindView(R.id.pd_top_ll)
    View titleLL;


    // Anchor view for every bottom popup opened with showAtLocation.
    @BindView(R.id.pd_rl)
    RelativeLayout pdRL;

    // Carousel for the product gallery, filled by bindImages; rolling is stopped when there is at
    // most one image.
    @BindView(R.id.pd_viewpager)
    RollViewPager mRollViewPager;


    @BindView(R.id.pd_name)
    TextView pdName;
    @BindView(R.id.pd_where)
    TextView where;
    @BindView(R.id.pd_2_store)
    TextView pd2Store;

    // Headline price. It is also the reference whose font bottom the smaller price labels are
    // aligned to in initViews.
    @BindView(R.id.pd_price)
    TextView pdPrice;
    @BindView(R.id.pd_price_$)
    TextView price$1;
    @BindView(R.id.pd_price_$_2)
    TextView price$2;
    @BindView(R.id.pd_price_$_5)
    TextView price$5;
    //直接购买
    @BindView(R.id.product_detail_together_buy_myself)
    RadioButton buyNow1;
    //开团购买
    @BindView(R.id.product_detail_together_now_together)
    RadioButton buyNow;
    // The two-person and five-person buttons are shown only when the product has two group price
    // types (groupType 7); otherwise the single buyNow button is used.
    @BindView(R.id.product_detail_together_now_together_2)
    RadioButton buyNow2;
    @BindView(R.id.product_detail_together_now_together_5)
    RadioButton buyNow5;
    @BindView(R.id.product_detail_together_now_together_line)
    View buyNowLine;

    @BindView(R.id.pd_type1_price2)
    TextView type1Price2;
    @BindView(R.id.pd_type1_people)
    TextView type1People;
    @BindView(R.id.pd_type1_time_type)
    TextView type1TimeType;
    @BindView(R.id.pd_type2_timeType)
    TextView type2TimeType;
    // timer1 serves the single-size block (ptType1, groupType 2 or 5) and timer2 the two-size
    // block (ptType2, groupType 7); bindDetail starts one and stops the other.
    @BindView(R.id.pd_type1_time)
    TimeCounterGreen timer1;
    @BindView(R.id.pd_type2_time)
    TimeCounterGreen timer2;
    // ptType1 and ptType2 are alternative price blocks: bindDetail shows ptType1 for one group
    // price type and ptType2 for two.
    @BindView(R.id.pt_type_1)
    RelativeLayout ptType1;
    @BindView(R.id.pt_type_2)
    RelativeLayout ptType2;
    @BindView(R.id.pd_price_activity)
    TextView type1Price;
    @BindView(R.id.pd_price_activity_2)
    TextView type2Price;
    @BindView(R.id.pd_price_activity_5)
    TextView type5Price;

    @BindView(R.id.pd_price_old)
    TextView oldPrice;
    @BindView(R.id.pd_discount_price)
    TextView discount;
    // pdCollect and pdCollect1 always switch icon together, either from the detail's fStatus or
    // from the favorite toggle response.
    @BindView(R.id.pd_collect)
    ImageView pdCollect;
    @BindView(R.id.pd_collect_txt)
    TextView pdCollectTxt;
    @BindView(R.id.pd_collect1)
    ImageView pdCollect1;
    @BindView(R.id.pd_share)
    ImageView pdShare;
    @BindView(R.id.pd_share_txt1)
    TextView pdShareTxt;
    // Floating share button. The scroll listener moves its bottom margin between -shareSize, which
    // puts it below the edge, and 0.
    @BindView(R.id.pd_share1)
    ImageView pdShare1;
    @BindView(R.id.pd_store_logo)
    ImageView pdStoreLogo;
    @BindView(R.id.pd_store_medal_img)
    ImageView medelImg;
    @BindView(R.id.pd_store_name)
    TextView pdStoreName;
    @BindView(R.id.pd_num)
    TextView pdNum;

    // Shows the product description page, set up once in initViews with the product id in its
    // path.
    @BindView(R.id.pd_web)
    WebView pdWeb;

    // Section listing open groups the user can join. It is visible only while the activity is in
    // progress and at least one group has not yet expired.
    @BindView(R.id.procuct_detail_together_join_ll)
    LinearLayout joinLL;
    // Arrow that opens the JoinDialog; shown only when more than two open groups remain.
    @BindView(R.id.pd_pt_join_2_right)
    ImageView joinImg;
    @BindView(R.id.procuct_detail_together_join_ll_ll)
    ListView joinListView;

    // Ended tag. showEnded makes it visible, and it is hidden for upcoming or running activities.
    @BindView(R.id.pt_over)
    TextView ptOver;
    @BindView(R.id.pd_line1)
    TextView line1;

    // Created for the first non-empty join list and reused afterwards. Its countdown is stopped
    // before leaving the page and restarted by bindJoinList.
    private GroupJoinAdapter joinAdapter;

    @BindView(R.id.pd_like_viewpager)
    RollViewPager likePager;

    private ProductDetailPagerAdapter pagerAdapter;
    // Reused across reloads: bindImages clears and refills it, then hands it to the pager adapter.
    private List<String> imageUrls;


    // Set in initViews from the link or the extra. Every request and the description web view use
    // it.
    private String productGid;//商品Id


    // Last detail payload from the server. It stays null until the first successful response, and
    // most buttons refuse to act while it is null.
    private ProductDetailTogetherBean.PtDetBean ptDetail;

    private SharePopup sharePopup;//分享窗口
    // Open groups, with expired ones removed. onJoinItemSelected indexes into it with the
    // positions reported by both the list and the JoinDialog.
    private JoinDialog joinPopup;//参与
    private List<ProductDetailTogetherBean.PtDetBean.PtJoinBean> joinList;
    // Option windows for two- and five-person purchases. The one that does not apply is set to
    // null, and both are nulled when the activity ends, so the group buy buttons then open
    // nothing.
    private ProductDetailSelectWindow twoPersonPopup;
    private ProductDetailSelectWindow fivePersonPopup;
    private List<ProductDetail_DesBean> attrDesList;
    // The two- and five-person buttons overwrite it with the chosen size, and the next bindDetail
    // sets it again.
    private int groupType = -1;//2.2人团 5.5人团  7.2人团和5人团 0.非拼团
    private boolean isInvalid = false;
    private int activityState;//-1数据异常，0未开始，1进行中，2已经结束
    // Server time parsed from nowTime in bindDetail. It is the reference for activity state and
    // for dropping expired groups, so the device clock is not consulted.
    private long currentTime;
    // Price tiers handed to the matching option window; the unused list is set to null for
    // single-size products.
    private List<ProductDetailTogetherBean.PtDetBean.FPriceBean.GppPriceBean> twoPersonPrices;
    private List<ProductDetailTogetherBean.PtDetBean.FPriceBean.GppPriceBean> fivePersonPrices;

    // Read from dimension resources in initViews. adjustLayoutForType later moves shareMarginMin
    // and shareMarginMax, and the scroll listener reads their current values on each scroll.
    private float titleFadeDistance = 0;
    private float shareMarginMax = 0;
    private float shareMarginMin = 0;
    private final int typeOne = 1;
    private final int typeTwo = 2;
    private final int typeThree = 3;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife fills the @BindView fields here, so it must run before initViews touches any
        // of them.
        ButterKnife.bind(this);

        ActivityStack.finishExcess(ProductDetailTogetherActivity_New.class, 2);

        initViews();
    }

    @Override
    protected boolean isStatIgnored() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_product_detail_together_new;
    }

    // Single handler for all bound clicks. Direct purchase is handled first because it needs only
    // productGid; every other button requires a loaded ptDetail and shows a toast otherwise.
    @OnClick({R.id.pd_pt_go2Store, R.id.product_detail_together_buy_myself, R.id.product_detail_together_now_together, R.id.product_detail_together_now_together_2, R.id.product_detail_together_now_together_5, R.id.pd_share, R.id.pd_chat_rl, R.id.pd_pt_ruler, R.id.pd_pt_join_2_right, R.id.pt_over,R.id.pd_share1,R.id.pd_collect,R.id.pd_collect_txt,R.id.pd_collect1,R.id.pd_share_txt1})
    public void onClick(View view) {
        if (view.getId() == R.id.product_detail_together_buy_myself) {
            if (!TextUtils.isEmpty(productGid)) {
                Intent intent = new Intent(this, ProductDetailActivity_New.class);
                intent.putExtra("gID", productGid);
                // onActivityResult does not check request code 8 and reloads on any return. The
                // join countdown is stopped while the user is away, and that reload restarts it.
                startActivityForResult(intent, 8);
                refreshJoinAdapter();
            } else {
                ToastUtils.showToast(getString(R.string.gId_not_right), this);
            }
            return;
        }
        if (ptDetail == null) {
            ToastUtils.showToast("数据未刷新", this);
            return;
        }
        switch (view.getId()) {

            case R.id.pd_share://分享
            case R.id.pd_share_txt1:
            case R.id.pd_share1:
                if (isInvalid) {
                    ToastUtils.showToast("拼团商品已失效", this);
                    return;
                }
                showSharePopup();
                break;
            case R.id.pd_chat_rl:
                Bundle bundle = new Bundle();
                // Passes the whole detail to the chat screen as a Parcelable under "ptBean".
                bundle.putParcelable("ptBean", ptDetail);
                ChatNavigator.openChat(this, bundle);

                break;
            case R.id.pd_collect:
            case R.id.pd_collect_txt:
            case R.id.pd_collect1:
                // requestCase 1 toggles the favorite, and the server reply decides which icon is
                // shown.
                requestData(1);
                break;
            case R.id.product_detail_together_now_together:
                // The same three guards repeat for each group button, so only state 1 (in
                // progress) gets past them.
                if (activityState == -1) {
                    ToastUtils.showToast("数据异常", this);
                    return;
                }
                if (activityState == 0) {
                    ToastUtils.showToast("活动未开始", this);
                    return;
                }
                if (activityState == 2) {
                    ToastUtils.showToast("活动已结束", this);
                    return;
                }
                // Uses the type set by bindDetail; only groupType 2 or 5 opens a window from this
                // button.
                if (groupType == 2) {
                    // A null window means the activity has ended or the product only has the other
                    // size.
                    if (twoPersonPopup != null && !twoPersonPopup.isShowing()) {
                        twoPersonPopup.showAtLocation(pdRL, Gravity.BOTTOM, 0, 0);
                        WindowUtil.setBackgroundAlpha(this, 0.5f);
                    }
                } else if (groupType == 5) {
                    if (fivePersonPopup != null && !fivePersonPopup.isShowing()) {
                        fivePersonPopup.showAtLocation(pdRL, Gravity.BOTTOM, 0, 0);
                        WindowUtil.setBackgroundAlpha(this, 0.5f);
                    }
                }
                break;
            case R.id.product_detail_together_now_together_2:
                if (activityState == -1) {
                    ToastUtils.showToast("数据异常", this);
                    return;
                }
                if (activityState == 0) {
                    ToastUtils.showToast("活动未开始", this);
                    return;
                }
                if (activityState == 2) {
                    ToastUtils.showToast("活动已结束", this);
                    return;
                }
                if (twoPersonPopup != null && !twoPersonPopup.isShowing()) {
                    // The chosen size is stored so that onSelect sends fgType 2 and the analytics
                    // event records a two-person group.
                    groupType = 2;
                    twoPersonPopup.showAtLocation(pdRL, Gravity.BOTTOM, 0, 0);
                    WindowUtil.setBackgroundAlpha(this, 0.5f);
                }
                break;
            case R.id.product_detail_together_now_together_5:
                if (activityState == -1) {
                    ToastUtils.showToast("数据异常", this);
                    return;
                }
                if (activityState == 0) {
                    ToastUtils.showToast("活动未开始", this);
                    return;
                }
                if (activityState == 2) {
                    ToastUtils.showToast("活动已结束", this);
                    return;
                }
                if (fivePersonPopup != null && !fivePersonPopup.isShowing()) {
                    // Same as the two-person button, with size 5 sent as fgType.
                    groupType = 5;
                    fivePersonPopup.showAtLocation(pdRL, Gravity.BOTTOM, 0, 0);
                    WindowUtil.setBackgroundAlpha(this, 0.5f);
                }
                break;

            case R.id.pt_over:
                ToastUtils.showToast("该商品活动已结束", this);
                break;
            case R.id.pd_pt_join_2_right:
                // joinPopup exists only after showJoinEntry(true), which runs only once
                // joinAdapter exists, so getBaseTime is never called on a null adapter.
                if (joinPopup != null && !joinPopup.isShowing()) {
                    joinPopup.show();
                    joinPopup.setSelectedId(joinAdapter.getBaseTime());
                    joinPopup.startLoading();
                    WindowUtil.setBackgroundAlpha(this, 0.5f);
                }
                break;
            case R.id.pd_pt_ruler://拼团规则
                startActivity(new Intent(this, PTRulerActivity.class));
                break;
            case R.id.pd_pt_go2Store://进店逛逛
                String sId = ptDetail.getSId();
                Intent intent = new Intent(this, StoreActivity.class);
                intent.putExtra("storeId", sId);

                // Request code 1 returns through onActivityResult, which reloads the detail.
                startActivityForResult(intent, 1);
                refreshJoinAdapter();
                break;
        }
    }

    // Ignores the request and result codes. Every return from the store, direct purchase, order or
    // group state screen hides the loading dialog and reloads the detail, which also restarts the
    // join countdown.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        loadingDialog.hideDialog();
        requestData(0);
    }
    private void showSharePopup() {
        // Created once and reused. Registering onDismiss lets the background alpha return to 1
        // when the popup closes; 0.75 dims less than the 0.5 used for the purchase windows.
        if (sharePopup == null) {
            sharePopup = new SharePopup(this, this, false);
            sharePopup.setOnDismissListener(this);
        }
        sharePopup.showAtLocation(pdRL, Gravity.BOTTOM, 0, 0);
        WindowUtil.setBackgroundAlpha(this, 0.75f);
    }

    @Override
    public void onPermissionsResult(String[] permissions, int requestCode) {
    }

    @Override
    public void onLoadFailed(Class clazz) {
    }

    private void initViews() {

        // The dimensions come back in pixels. At density 1 the title fades in between 180 and 360
        // px of scroll, and the share button starts rising at 349 px.
        titleFadeDistance = this.getResources().getDimension(R.dimen.dp360);
        int shareSize = (int) this.getResources().getDimension(R.dimen.dp50);
        shareMarginMin = this.getResources().getDimension(R.dimen.dp349);//底部分享button开始上移时的滚动距离
        shareMarginMax = shareMarginMin + shareSize;//底部分享button完全显示时的滚动距离

        scrollView.setScrollViewListener(new PDScrollView.OnScrollChangedListener() {
            @Override
            public void onScrolled(PDScrollView scrollView, int x, int y, int oldx, int oldy) {
                //顶部渐变
                if (y <= titleFadeDistance/2) {
                    titleLL.setAlpha(0);
                } else if (y >= titleFadeDistance) {
                    titleLL.setAlpha(1);
                } else {
                    // Linear fade between half the distance and the full distance: with
                    // titleFadeDistance 360, y 270 gives (270 - 180) / 180 = 0.5.
                    float alpha = (y - titleFadeDistance/2) / (titleFadeDistance/2);
                    if (alpha <= 0) alpha = 0;

                    titleLL.setAlpha(alpha);
                }

                // Edits the existing layout params in place; the cast requires pdShare1's parent
                // to be a RelativeLayout.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) pdShare1.getLayoutParams();
                if(y < shareMarginMin){
                    params.setMargins(0, 0, 0, -shareSize);
                }else if (y >= shareMarginMin && y <= shareMarginMax) {
                    // With shareMarginMin 349 and shareSize 50, y 374 gives 374 - 349 - 50 - 1 =
                    // -26, and y 399 gives -1, just before the last branch sets 0.
                    params.setMargins(0, 0, 0,  (int)(y - shareMarginMin - shareSize) - 1);
                } else {
                    params.setMargins(0, 0, 0, 0);
                }
                titleBarRl.requestLayout();
            }
        });

        refreshLayout.setRefreshHeader(new WaterDropHeader(this));
        refreshLayout.setOnRefreshListener(this);

        setTitle(getString(R.string.product_new));

        //跳转参数
        Intent intent=getIntent();
        //外部链接跳转
        if(Intent.ACTION_VIEW.equals(intent.getAction())){
            // A view intent carries the id as the gID query parameter. It takes priority over the
            // gID extra, which is read only when the link gave no id.
            Uri uri = intent.getData();
            LogUtils.logLongMessage("拼团产品详情：　uri: "+uri);
            if(uri!=null){
                productGid = uri.getQueryParameter("gID");
            }
        }else {
            LogUtils.logLongMessage("未获得拼团产品详情action");
        }

        //得到从商品列表或者其他页面传递过来的商品的Id
        if (TextUtils.isEmpty(productGid))
            productGid = intent.getStringExtra("gID");//产品id
        // Without an id, only a toast is shown and no initial request or web page load is made.
        if (!TextUtils.isEmpty(productGid)) {
            attrDesList = new ArrayList<>();

            loadingDialog.showDialog(true);
            requestData(0);
            WebViewUtils.setupWebView(pdWeb, "ProductNController/getProductDetailInfoByProID?gID=" + productGid, this);
        } else {
            ToastUtils.showToast(this, getString(R.string.gId_not_right), Toast.LENGTH_SHORT);
        }
        // Bottoms of the smaller labels are aligned with the headline price's font bottom. The
        // discount badge is shifted by a bottom margin, and the other labels by bottom padding.
        alignTextBaseline((pdPrice), (discount), true);
        alignTextBaseline((pdPrice), (line1), false);
        alignTextBaseline((pdPrice), (oldPrice), false);
        alignTextBaseline((pdPrice), (pdCollectTxt), false);
        alignTextBaseline((pdPrice), (pdShareTxt), false);

        //拼团价
        alignTextBaseline((type1Price), (price$1), false);
        alignTextBaseline((type2Price), (price$2), false);
        alignTextBaseline((type5Price), (price$5), false);
    }


    /**
     * 按字体底部对齐
     */
    private void alignTextBaseline(TextView base, TextView view, boolean marginBottom) {
        // Uses the difference between the two fonts' FontMetricsInt.bottom values: a base bottom
        // of 12 and a target bottom of 5 give 7 px. The margin branch adds the target's existing
        // bottom padding and needs a RelativeLayout parent. The padding branch replaces any bottom
        // padding.
        int baseBase = base.getPaint().getFontMetricsInt().bottom;
        int targetBase = view.getPaint().getFontMetricsInt().bottom;
        if (marginBottom) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) (view.getLayoutParams());

            layoutParams.setMargins(0, 0, 0, baseBase - targetBase + view.getPaddingBottom());
        } else {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), (baseBase - targetBase));
        }
    }
    /**
     * 请求数据
     */
    private void requestData(int requestCase) {
        // requestCase 0 loads the detail, which arrives in onBeanResult. requestCase 1 toggles the
        // favorite and is answered with a PublicMsgBean. Any other value does nothing.
        if (requestCase == 0) {

            String pToken = (String) PrefsKeys.loadObject(getApplicationContext(), PrefsKeys.tokenKey);

            String pTourist = (String) PrefsKeys.loadObject(getApplicationContext(), PrefsKeys.touristIdKey);

            // When MainActivity is not on the stack, the application's init() is run before the
            // request is built.
            if(!ActivityStack.hasActivity(MainActivity.class)){
                ((JTApplication)getApplication()).init();
            }

            // Only when both the token and the tourist id are empty is the request sent with gID
            // alone. Otherwise both keys are sent, even if one of them is empty.
            if (TextUtils.isEmpty(pToken) && TextUtils.isEmpty(pTourist)) {
                presenter.new RequestBuilder()
                        .init()
                        .put("gID", productGid)
                        .send(this, "FightNController/getFightGroupsProductDetailInfoBygID", ProductDetailTogetherBean.class);
            } else {

                presenter.new RequestBuilder()
                        .init()
                        .put("mToken", pToken)
                        .put("tTourist", pTourist)
                        .put("gID", productGid)
                        .send(this, "FightNController/getFightGroupsProductDetailInfoBygID", ProductDetailTogetherBean.class);
            }
            // Shown on every reload, including pull-to-refresh. onBeanResult dismisses it.
            loadingDialog.showDialog(true);
        } else if (requestCase == 1) {
            String pToken = (String) PrefsKeys.loadObject(getApplicationContext(), PrefsKeys.tokenKey);
            // Favoriting needs a login: without a token the user is sent to login and nothing is
            // requested.
            if (TextUtils.isEmpty(pToken)) {
                gotoLogin();
            } else {
                //商品收藏和取消收藏
                presenter.new RequestBuilder()
                        .init()
                        .put("mToken", pToken)
                        .put("fType", 1)
                        .put("flID", productGid)
                        .send(this, "MemberNController/memberFollowStatusEditBymID", PublicMsgBean.class);
            }
        }
    }


    /**
     * 请求结果回调
     */
    @Override
    public void onBeanResult(BaseBean baseBean) {
        // The loading dialog is hidden for every response type before dispatching on the bean
        // class.
        loadingDialog.hideDialog();
        if (baseBean instanceof ProductDetailTogetherBean) {
            // Ends the pull-to-refresh animation whether or not the payload is usable.
            refreshLayout.finishRefresh();
            this.ptDetail = ((ProductDetailTogetherBean) baseBean).getPtAry();
            if (ptDetail != null) {
                bindDetail();
            } else {
                ToastUtils.showToast("获取数据失败，请稍候再试", this);
            }
        } else if (baseBean instanceof PublicMsgBean && baseBean.getSTatus() == 1) {
            // Favorite toggle replies: status 1 means now favorited, 2 means removed, and any
            // other status only shows the server message.
            pdCollect.setImageResource(R.drawable.pd_collect_yes);
            pdCollect1.setImageResource(R.drawable.pd_collect_yes);
            ToastUtils.showToast(getString(R.string.collect_success), ProductDetailTogetherActivity_New.this);
        } else if (baseBean instanceof PublicMsgBean && baseBean.getSTatus() == 2) {
            pdCollect.setImageResource(R.drawable.pd_collect_no);
            pdCollect1.setImageResource(R.drawable.pd_collect_no);
            ToastUtils.showToast(getString(R.string.collect_cancel), ProductDetailTogetherActivity_New.this);
        } else if (baseBean instanceof PublicMsgBean) {
            ToastUtils.showToast(this, baseBean.getSMessage(), Toast.LENGTH_SHORT);
        } else if (baseBean instanceof TogetherBuyCallBackBean) {//拼团二次验证接口callBack
            TogetherBuyCallBackBean callBackBean = (TogetherBuyCallBackBean) baseBean;
            loadingDialog.hideDialog();
            // Status 1 opens order submission under request code 10, with the confirmation bean,
            // the product id and the group size chosen in onClick; the reload on return comes from
            // onActivityResult.
            if (callBackBean.getsTatus() == 1) {//购买验证ok
                startActivityForResult(new Intent(ProductDetailTogetherActivity_New.this, SubmitOrderTogetherActivity.class)
                        .putExtra("Bean", callBackBean).putExtra("gID", productGid).putExtra("type", groupType), 10);
                refreshJoinAdapter();
            } else {
                ToastUtils.showToast(callBackBean.getSMessage(), this);
            }
        }
    }

    // Rebinds the whole page from ptDetail on each detail response. Order matters: groupType is
    // set from the price list before it selects the price text, the share offsets and the timer,
    // and activityState is set before bindJoinList, which shows groups only while it is 1.
    private void bindDetail() {
        bindTitleInfo();//商品标题、产地、店铺名

        bindStoreMedal();

        bindStock();//库存

        bindFavorite();//是否已收藏

        bindImages();//商品图集

        attrDesList.clear();//商品可选分类
        if(ptDetail.getAttrs() != null){
            for (int i = 0; i < ptDetail.getAttrs().size(); i++) {
                ProductDetail_DesBean bean = new ProductDetail_DesBean();
                bean.setName(ptDetail.getAttrs().get(i).getName());
                bean.setCheck(ptDetail.getAttrs().get(i).getCheck());
                // Pairs attrs and chlidAtrrs by index, so chlidAtrrs needs at least as many
                // entries as attrs. The list is cleared rather than replaced, so it stays the same
                // object that is passed to the option windows.
                bean.setDes(ptDetail.getChlidAtrrs().get(i));
                attrDesList.add(bean);
            }
        }

        // getFPrice holds one entry per group size. No entry means no group pricing (groupType 0),
        // and one means a single size. With two or more, index 0 is the two-person and index 1 the
        // five-person size; later entries are not read.
        if (ptDetail.getFPrice().size() == 0) {
            if (!isInvalid) {//没有组团价
                clearPrices();
            }
            groupType = 0;
        } else if (ptDetail.getFPrice().size() == 1) {//只有一种类型
            if (!isInvalid) {
                ptType1.setVisibility(View.VISIBLE);
                ptType2.setVisibility(View.GONE);
                String maxNum = ptDetail.getFPrice().get(0).getGppPeopleNumber();
                buyNow1.setClickable(true);
                buyNow1.setBackgroundResource(R.color.black_212121);
                buyNow2.setVisibility(View.GONE);
                buyNow5.setVisibility(View.GONE);
                buyNowLine.setVisibility(View.GONE);
                buyNow.setVisibility(View.VISIBLE);
                buyNow.setBackgroundResource(R.color.theme);
                buyNow.setClickable(true);
                // Any people count other than "2" is treated as a five-person group.
                if (maxNum.equals("2")) {//二人团
                    twoPersonPrices = ptDetail.getFPrice().get(0).getGppPrice();
                    fivePersonPrices = null;
                    if (twoPersonPopup == null) {
                        // The window is constructed once and refreshed with the new product data
                        // on later reloads; setMode(2) is applied only when it is created.
                        twoPersonPopup = new ProductDetailSelectWindow(this, ptDetail.getGID(), ptDetail.getGDiscountPrice(), ptDetail.getGThumbPic(), ptDetail.getPWarehouse(), attrDesList,twoPersonPrices,  this,-1,1);
                        twoPersonPopup.setMode(2);
                    } else {
                        twoPersonPopup.refreshData(ptDetail.getGID(), ptDetail.getGDiscountPrice(), ptDetail.getGThumbPic(), ptDetail.getPWarehouse(), attrDesList,twoPersonPrices, -1, 1);
                    }
                    // The other size's window is dropped, so only the matching buy path can open.
                    fivePersonPopup = null;
                    groupType = 2;
                } else {//五人团
                    twoPersonPrices = null;
                    fivePersonPrices = ptDetail.getFPrice().get(0).getGppPrice();
                    if (fivePersonPopup == null) {
                        fivePersonPopup = new ProductDetailSelectWindow(this, ptDetail.getGID(), ptDetail.getGDiscountPrice(), ptDetail.getGThumbPic(), ptDetail.getPWarehouse(), attrDesList,fivePersonPrices,  this,-1,1);
                        fivePersonPopup.setMode(2);
                    } else {
                        fivePersonPopup.refreshData(ptDetail.getGID(), ptDetail.getGDiscountPrice(), ptDetail.getGThumbPic(), ptDetail.getPWarehouse(), attrDesList,fivePersonPrices, -1, 1);
                    }
                    twoPersonPopup = null;
                    groupType = 5;
                }
            }

        } else {//有两种类型
            if (!isInvalid) {
                ptType1.setVisibility(View.GONE);
                ptType2.setVisibility(View.VISIBLE);
                twoPersonPrices = ptDetail.getFPrice().get(0).getGppPrice();
                fivePersonPrices = ptDetail.getFPrice().get(1).getGppPrice();
                buyNow1.setClickable(true);
                buyNow2.setClickable(true);
                buyNow5.setClickable(true);
                buyNow1.setBackgroundResource(R.color.black_212121);
                buyNow2.setBackgroundResource(R.color.theme);
                buyNow5.setBackgroundResource(R.color.theme);
                buyNowLine.setVisibility(View.VISIBLE);
                buyNow2.setVisibility(View.VISIBLE);
                buyNow5.setVisibility(View.VISIBLE);
                buyNow.setVisibility(View.GONE);
                if (fivePersonPopup == null) {
                    fivePersonPopup = new ProductDetailSelectWindow(this, ptDetail.getGID(), ptDetail.getGDiscountPrice(), ptDetail.getGThumbPic(), ptDetail.getPWarehouse(), attrDesList,fivePersonPrices,  this,-1,1);
                    fivePersonPopup.setMode(2);
                } else {
                    fivePersonPopup.refreshData(ptDetail.getGID(), ptDetail.getGDiscountPrice(), ptDetail.getGThumbPic(), ptDetail.getPWarehouse(), attrDesList,fivePersonPrices, -1, 1);
                }
                if (twoPersonPopup == null) {
                    twoPersonPopup = new ProductDetailSelectWindow(this, ptDetail.getGID(), ptDetail.getGDiscountPrice(), ptDetail.getGThumbPic(), ptDetail.getPWarehouse(), attrDesList,twoPersonPrices,  this,-1,1);
                    twoPersonPopup.setMode(2);
                } else {
                    twoPersonPopup.refreshData(ptDetail.getGID(), ptDetail.getGDiscountPrice(), ptDetail.getGThumbPic(), ptDetail.getPWarehouse(), attrDesList,twoPersonPrices, -1, 1);
                }
                groupType = 7;
            }
        }

        String price = "";//拼团价存在时，显示拼团价，否则显示原价

        //拼团价,显示最终价格
        if (groupType == 2) {
            // The headline for a single size is its cheapest tier, passed through
            // PriceUtils.trimPrice.
            price = findMinPrice(ptDetail.getFPrice().get(0));
            type1Price.setText(PriceUtils.trimPrice(price));
            type1People.setText("2人拼团价");
            type1Price2.setText("单买价: ¥" + ptDetail.getGDiscountPrice());
        } else if (groupType == 5) {
            price = findMinPrice(ptDetail.getFPrice().get(0));
            type1Price.setText(PriceUtils.trimPrice(price));
            type1People.setText("5人拼团价");
            type1Price2.setText("单买价: ¥" + ptDetail.getGDiscountPrice());
        } else if (groupType == 7) {
            ProductDetailTogetherBean.PtDetBean.FPriceBean twoPersonPrice = ptDetail.getFPrice().get(0);
            ProductDetailTogetherBean.PtDetBean.FPriceBean fivePersonPrice = ptDetail.getFPrice().get(1);
            String twoPersonMin = findMinPrice(twoPersonPrice);
            String fivePersonMin = findMinPrice(fivePersonPrice);
            // The headline shows the cheaper of the two sizes: a two-person minimum of 19.90 and a
            // five-person minimum of 15.00 give 15.00, while each size keeps its own label.
            if (Float.parseFloat(twoPersonMin) > Float.parseFloat(fivePersonMin)) {
                price = fivePersonMin;
            } else {
                price = twoPersonMin;
            }
            type2Price.setText(PriceUtils.trimPrice(twoPersonMin));
            type5Price.setText(PriceUtils.trimPrice(fivePersonMin));
        } else {
            // Without group prices, the headline falls back to the discount price.
            price = ptDetail.getGDiscountPrice();
        }
        adjustLayoutForType(groupType);
        pdPrice.setText("¥" + PriceUtils.trimPrice(price));
        oldPrice.setText("¥" + PriceUtils.trimPrice(ptDetail.getGPrices()));
        // With price 15 and original price 30, calcDiscountPercent gives 5, so the badge reads
        // 拼团5折.
        discount.setText("拼团" + calcDiscountPercent(price, ptDetail.getGPrices()) + "折");

        //活动时间
        String startTime = ptDetail.getGpStartTime();//活动开始时间
        String endTime = ptDetail.getGpEndTime();//活动结束时间
        String currentTimeStr = ptDetail.getNowTime();//当前时间

        // All three times are parsed with the same format flag 1. nowTime comes from the server,
        // so the countdowns do not depend on the device clock.
        long endLong = TimeUtils.parseDate(endTime, 1);
        long startLong = TimeUtils.parseDate(startTime, 1);
        currentTime = TimeUtils.parseDate(currentTimeStr, 1);
        // A range whose end is not after its start marks the data as invalid (-1), which blocks
        // the group buy buttons.
        if (endLong <= startLong) {//活动结束时间不晚于活动开始时间
            activityState = -1;
            clearPrices();
        } else {
            // Before the start, the state is 0 and the timer counts down to the start: a start of
            // 10:00 with server time 09:30 gives 30 minutes. When it reaches zero, onFinish
            // reloads and the page moves to state 1.
            if (currentTime < startLong) {
                activityState = 0;
                if (groupType == 2 || groupType == 5) {
                    LogUtils.logLongMessage("type 2|5  未开始"+"start:"+startTime+" nowTime:"+currentTimeStr+"  end:"+endTime);
                    // setTimeEnd(this) registers onFinish. Only the timer for the visible block
                    // runs, and groupType 0 starts no timer.
                    timer1.setTime(startLong,currentTime ,this);
                    timer1.start();
                    timer1.setTimeEnd(this);
                    timer2.stop();
                    type1TimeType.setText("距离开始还剩");
                } else if (groupType == 7) {
                    LogUtils.logLongMessage("type 7  未开始"+"start:"+startTime+" nowTime:"+currentTimeStr+"  end:"+endTime);
                    timer2.setTime(startLong, currentTime, this);
                    timer2.start();
                    timer2.setTimeEnd(this);
                    timer1.stop();
                    type2TimeType.setText("距离开始还剩");
                }
                hideOverTagUpcoming();//隐藏活动已结束标签
            } else if (currentTime < endLong) {
                // While running, the state is 1 and the timer counts down to the end; reaching
                // zero triggers the reload that moves the page to state 2.
                activityState = 1;
                if (groupType == 2 || groupType == 5) {
                    timer1.setTime(endLong, currentTime, this);
                    timer1.start();
                    timer1.setTimeEnd(this);
                    timer2.stop();
                    type1TimeType.setText("距离结束还剩");
                } else if (groupType == 7) {
                    timer2.setTime(endLong, currentTime, this);
                    timer2.start();
                    timer2.setTimeEnd(this);
                    timer1.stop();
                    type2TimeType.setText("距离结束还剩");
                }
                hideOverTag();//顶上的活动已结束标签隐藏
            } else {
                LogUtils.logLongMessage("");
                // Once ended, both timers are stopped, and showEnded drops the option windows and
                // shows the ended tag.
                activityState = 2;
                if (groupType == 2 || groupType == 5) {
                    type1TimeType.setText("活动已结束");
                } else if (groupType == 7) {
                    type2TimeType.setText("活动已结束");
                }
                timer1.stop();
                timer2.stop();
                showEnded();
            }
        }
        bindJoinList();//参与拼团列表
    }

    /**
     * 店铺徽章
     */
    private void bindStoreMedal(){
        // sStrength "0" hides the medal and "1" shows it. Other values, or missing shop info,
        // leave its visibility as it was.
        if(ptDetail!=null&&ptDetail.getShopInfo()!=null){
            if("0".equals(ptDetail.getShopInfo().getsStrength())){
                medelImg.setVisibility(View.GONE);
            }else if("1".equals(ptDetail.getShopInfo().getsStrength())){
                medelImg.setVisibility(View.VISIBLE);
            }
        }

    }

    private void bindJoinList() {
        // Stops any running countdown first, then rebuilds the open-group section, but only for
        // state 1.
        refreshJoinAdapter();
        if (activityState == 1) {//活动进行中
            joinLL.setVisibility(View.VISIBLE);
            joinList = ptDetail.getPtList();
            if (joinList != null) {
                for (int i = 0; i < joinList.size(); i++) {
                    long joinTime = TimeUtils.parseDate(joinList.get(i).getOEndTime(), 1);
                    // Drops groups whose end time is at or before server time. The i-- after
                    // remove keeps the next entry, which has shifted into slot i, from being
                    // skipped. The removal edits the list held by ptDetail.
                    if (joinTime <= currentTime) {
                        joinList.remove(i);
                        i--;
                    }
                }

            }
            if (joinList != null && joinList.size() != 0) {
                joinLL.setVisibility(View.VISIBLE);
                if (joinAdapter == null) {
                    joinAdapter = new GroupJoinAdapter(this, joinList, R.layout.activity_product_detail_together_join_item, 2, this);
                    joinListView.setAdapter(joinAdapter);
                    joinListView.setOnItemClickListener(this);
                } else {
                    joinAdapter.setJoins(joinList);
                    joinAdapter.notifyDataSetChanged();
                }
                // The adapter's countdown base is the same server time used for the filtering
                // above.
                joinAdapter.setBaseTimeFrom(ptDetail.getNowTime());
                joinAdapter.startCountdown();
                // More than two groups makes the arrow and JoinDialog available: three groups show
                // the arrow, two do not.
                showJoinEntry(joinList.size() > 2);
            } else {
                joinLL.setVisibility(View.GONE);
            }
        } else {
            joinLL.setVisibility(View.GONE);
        }
    }

    private void hideOverTag() {
        ptOver.setVisibility(View.GONE);
    }

    private void hideOverTagUpcoming() {
        ptOver.setVisibility(View.GONE);
    }

    private void showEnded() {
        // Runs its view work through runOnUiThread. After the windows are nulled, the group buy
        // buttons skip opening anything, since they check for null.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (twoPersonPopup != null && twoPersonPopup.isShowing()) {
                    twoPersonPopup.dismiss();
                }
                if (fivePersonPopup != null && fivePersonPopup.isShowing())
                    fivePersonPopup.dismiss();
                twoPersonPopup = null;
                fivePersonPopup = null;
                //顶上的活动已结束标签显示
                ptOver.setVisibility(View.VISIBLE);
                timer1.setZero();
                timer2.setZero();
            }
        });

    }

    private void clearPrices() {
    }

    /**
     * 商品标题、产地、店铺名
     */
    private void bindTitleInfo() {
        // The store name is set only when shop info is present; otherwise the previous text stays.
        pdName.setText(ptDetail.getGName());

        where.setText("产地:" + ptDetail.getpAttribution());
        if(ptDetail.getShopInfo()!=null){
            pdStoreName.setText(ptDetail.getShopInfo().getSShopName());
        }
    }

    /**
     * 库存
     */
    private void bindStock() {
        // Adds up whNum across all warehouses and skips empty or unparseable counts, so "5", "abc"
        // and "3" give 库存: 8.
        if (ptDetail.getPWarehouse() != null && ptDetail.getPWarehouse().size() > 0) {
            int stockNum = 0;
            for (int i = 0; i < ptDetail.getPWarehouse().size(); i++) {
                String stockNumStr = ptDetail.getPWarehouse().get(i).getWhNum();
                if (!TextUtils.isEmpty(stockNumStr)) {
                    try {
                        int num = Integer.parseInt(stockNumStr);
                        stockNum = stockNum + num;
                    } catch (Exception e) {
                    }
                }
            }
            pdNum.setText("库存: " + stockNum);
        } else {
            pdNum.setText("库存: 0");
        }
    }

    /**
     * 收藏
     */
    private void bindFavorite() {
        // fStatus 1 shows the favorited icon and 2 the plain one; any other value leaves the icons
        // unchanged.
        int isFavor = ptDetail.getfStatus();
        if (isFavor == 1) {
            pdCollect.setImageResource(R.drawable.pd_collect_yes);
            pdCollect1.setImageResource(R.drawable.pd_collect_yes);
        } else if (isFavor == 2) {
            pdCollect.setImageResource(R.drawable.pd_collect_no);
            pdCollect1.setImageResource(R.drawable.pd_collect_no);
        }
    }

    /**
     * 商品图集
     */
    private void bindImages() {
        // Reuses the list and adapter across reloads, and getGImgs must be non-null. With one
        // image or none, rolling stops and the page hint is hidden.
        if (imageUrls == null) {
            imageUrls = new ArrayList<>();
        } else {
            imageUrls.clear();
        }
        for (int i = 0; i < ptDetail.getGImgs().size(); i++) {
            imageUrls.add(ptDetail.getGImgs().get(i).getGThumBPic());
        }
        if (pagerAdapter == null) {
            pagerAdapter = new ProductDetailPagerAdapter(this, mRollViewPager, imageUrls);
            mRollViewPager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.setImageUrls(imageUrls);
            pagerAdapter.notifyDataSetChanged();
        }
        //只有一张的时候就关掉轮播
        if (imageUrls.size() <= 1) {
            mRollViewPager.stopRoll();
            mRollViewPager.setShowHint(false);
        } else {
            mRollViewPager.startRoll();
            mRollViewPager.setShowHint(true);
        }
    }

    /**
     * 按拼团类型调整底部分享按钮悬浮的滚动位置
     */
    private void adjustLayoutForType(int type) {

        // Adds dp52 for one group size, or dp72 for two, to the dp349 starting point for the share
        // button's rise; the rise always spans dp50. Other types keep the values set in initViews.
        if (type == 2 || type == 5) {
            shareMarginMin = this.getResources().getDimension(R.dimen.dp52) + this.getResources().getDimension(R.dimen.dp349);
            shareMarginMax = shareMarginMin + this.getResources().getDimension(R.dimen.dp50);
        } else if (type == 7) {
            shareMarginMin = this.getResources().getDimension(R.dimen.dp72) + this.getResources().getDimension(R.dimen.dp349);
            shareMarginMax = shareMarginMin + this.getResources().getDimension(R.dimen.dp50);
        }
    }

    @Override
    public void onCountChanged(int count) {
        // GroupJoinAdapter calls this with the number of groups still open. At zero the section is
        // hidden and the countdown stopped; otherwise the arrow follows the same more-than-two
        // rule as bindJoinList.
        if (count > 0) {
            showJoinEntry(count > 2);
        } else {
            joinLL.setVisibility(View.GONE);
            refreshJoinAdapter();
        }

    }

    /**
     * 找到最小的价格
     */
    private String findMinPrice(ProductDetailTogetherBean.PtDetBean.FPriceBean priceBean) {
        // Starts from 100000000 and keeps the smallest parsed tier, so an empty tier list returns
        // "100000000.00". new BigDecimal(float) takes the exact binary value, and rounding half-up
        // to two places turns 19.9f into "19.90". A non-numeric tier throws NumberFormatException.
        float min = 100000000;
        List<ProductDetailTogetherBean.PtDetBean.FPriceBean.GppPriceBean> prices = priceBean.getGppPrice();
        for (int i = 0; i < prices.size(); i++) {
            float price = Float.parseFloat(prices.get(i).getPrice());
            if (price < min) {
                min = price;
            }
        }
        BigDecimal bigDecimal = new BigDecimal(min);
        bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
        return bigDecimal.toString();
    }

    private int calcDiscountPercent(String price, String originalPrice) {
        // The ratio is rounded half-up to one decimal and then multiplied by 10, so 0.45 becomes 5
        // and 0.96 becomes 10. An original price of "0" makes the division throw
        // ArithmeticException. A non-numeric price string throws
        // NumberFormatException from parseFloat.
        BigDecimal bigDecimal = new BigDecimal(Float.toString(Float.parseFloat(price)))
                .divide(new BigDecimal(Float.toString(Float.parseFloat(originalPrice))), 1, BigDecimal.ROUND_HALF_UP);
        return (int) (Float.parseFloat(bigDecimal.toString()) * 10);
    }

    private void refreshJoinAdapter() {
        // Only stops the join list countdown, and is a no-op until the adapter exists. It is
        // called before opening other screens, and bindJoinList restarts the countdown on the next
        // reload.
        if (joinAdapter != null)
            joinAdapter.stopCountdown();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List taps and JoinDialog selections share the same handler.
        onJoinItemSelected(position);
    }

    @Override
    public void onJoinItemSelected(int position) {
        // Bounds check against the current joinList; the JoinDialog is dismissed either way.
        // Request code 11 returns through onActivityResult, which reloads.
        if (joinList.size() > position) {
            ProductDetailTogetherBean.PtDetBean.PtJoinBean bean = joinList.get(position);

            Intent intent = new Intent(this, TogetherStateActivity.class);
            intent.putExtra("gID", bean.getGID()).putExtra("ptID", bean.getPtID());
            startActivityForResult(intent, 11);
        }
        if (null != joinPopup && joinPopup.isShowing()) {
            joinPopup.dismiss();
        }
    }

    public void showJoinEntry(boolean display) {
        // Creates the JoinDialog on first use and later hands it the current joinList. When
        // display is false, only the arrow is hidden and the dialog object is kept.
        if (display) {
            joinImg.setVisibility(View.VISIBLE);
            if (joinPopup == null) {
                joinPopup = new JoinDialog(this, joinList, this);
            } else {
                joinPopup.updateMembers(joinList);
            }
        } else {
            joinImg.setVisibility(View.GONE);
        }
    }

    @Override
    public void onConfirm(String num, String photos, String des, String buyNum) {

    }

    @Override
    public void onSelect(String gAttr, String gAttrSub, String num) {
        // Callback from the option window with the chosen attribute, sub-attribute and quantity.
        // It sends the confirmation request whose TogetherBuyCallBackBean reply is handled in
        // onBeanResult, with fgType taken from the groupType set by the button that opened the
        // window.
        String pToken = (String) PrefsKeys.loadObject(getApplicationContext(), PrefsKeys.tokenKey);
        // A null token sends the user to login and stops the join countdown instead of requesting.
        if (pToken == null) {
            gotoLogin();
            refreshJoinAdapter();
        } else {
            presenter.new RequestBuilder()
                    .init()
                    .put("mToken", pToken)
                    .put("gID", productGid)
                    .put("gAttrSub", gAttrSub)
                    .put("gAttr", gAttr)
                    .put("fgType", groupType)
                    .put("gNum", num)
                    .send(this, "OrderNController/getFightGroupsConfirmData", TogetherBuyCallBackBean.class);
            loadingDialog.showDialog(false);

            //友盟统计
            HashMap<String,String> map=new HashMap<String, String>();
            // The analytics label follows groupType: 2 and 5 get their own category, and any other
            // value is recorded as unknown.
            if (groupType==2){
                map.put("拼团类别","2人拼团");
            }else if (groupType==5){
                map.put("拼团类别","5人拼团");
            }else {
                map.put("拼团类别","未知拼团");
            }
            MobclickAgent.onEvent(this, StatusCodes.code30, map);
        }
    }

    @Override
    public void onFinish() {
        // Called when a countdown reaches zero. The reload is delayed 2000 ms on a Handler for the
        // current thread, and the new detail response recomputes activityState from server time.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                requestData(0);
            }
        }, 2000);
    }

    /**
     * 分享类型
     *
     * @param type 微信0/朋友圈1/QQ2/qq空间3/链接4/
     */

    @Override
    public void onShareOptionSelected(int type) {
        // 5 为取消，4 为复制链接，其余走分享 sdk

        if (type != 5 ) {
            // Link copying and platform sharing both build the URL as ApiConfig.shareBaseUrl plus
            // the product id.
            if (type == 4) {
                ClipboardUtils.copyToClipboard(this, ApiConfig.shareBaseUrl + ptDetail.getGID(), getString(R.string.link_has_copy));
            } else {
                String url = ApiConfig.shareBaseUrl + ptDetail.getGID();
                String text = getString(R.string.product_description);
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setTitle(ptDetail.getGName());//分享标题
                sp.setTitleUrl(url);  //标题的超链接 分享至qq、qq空间有效
                sp.setUrl(url);
                sp.setText(text);//分享内容
                sp.setImageUrl(ptDetail.getGThumbPic());
                sp.setShareType(Platform.SHARE_WEBPAGE);//分享类型：网页
                Platform plat = null;
                // Types 0 to 3 pick WeChat, WeChat Moments, QQ and QZone through ShareSDK.
                switch (type) {
                    case 0://微信
                        plat = ShareSDK.getPlatform(Wechat.NAME);
                        break;
                    case 1://朋友圈
                        plat = ShareSDK.getPlatform(WechatMoments.NAME);
                        break;
                    case 2://qq
                        plat = ShareSDK.getPlatform(QQ.NAME);
                        break;
                    case 3://qq空间
                        plat = ShareSDK.getPlatform(QZone.NAME);
                        break;
                }
                //此监听为分享结果的监听，监听返回结果分享成功/失败/取消
                plat.setPlatformActionListener(this);
                // The result comes back later through onComplete, onError or onCancel.
                plat.share(sp);
            }
        }

        // Background alpha is restored for every option, including cancel (5).
        WindowUtil.setBackgroundAlpha(this, 1f);
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

        // A finished share and a finished authorization both post message 1, which handleMessage
        // turns into the success toast.
        if (i == Platform.ACTION_SHARE) {
            UIHandler.sendEmptyMessage(1, this);
        } else if (i == Platform.ACTION_AUTHORIZING) {
            UIHandler.sendEmptyMessage(1, this);
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        if (i == Platform.ACTION_SHARE) {
            // Posts message 3 for a failed share.
            UIHandler.sendEmptyMessage(3, this);
        }
    }

    @Override
    public void onCancel(Platform platform, int i) {
        if (i == Platform.ACTION_SHARE) {
            // Posts message 2 for a cancelled share.
            UIHandler.sendEmptyMessage(2, this);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only message 1 shows a toast; 2 from onCancel and 3 from onError reach here with no
        // visible effect. Returning false reports the message as not consumed.
        switch (msg.what) {
            case 1: {
                //分享成功
                ToastUtils.showToast(this, getString(R.string.share_success), Toast.LENGTH_SHORT);
            }
            break;
        }
        return false;
    }

    @Override
    public void onDismiss() {
        // Registered on the share popup in showSharePopup; it restores full opacity after the 0.75
        // dimming.
        WindowUtil.setBackgroundAlpha(this, 1f);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Pull-to-refresh reuses the normal detail load, and finishRefresh is called when the
        // detail response arrives in onBeanResult.
        requestData(0);
    }

    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onBackPressed() {
        // Back first closes an open window, checked in the order two-person, five-person, join,
        // share. With none open, it behaves normally when MainActivity is on the stack; otherwise
        // it opens SplashActivity and finishes this page.
        if (twoPersonPopup != null && twoPersonPopup.isShowing()) {
            twoPersonPopup.dismiss();
        } else if (fivePersonPopup != null && fivePersonPopup.isShowing()) {
            fivePersonPopup.dismiss();
        } else if (joinPopup != null && joinPopup.isShowing()) {
            joinPopup.dismiss();
        } else if (sharePopup != null && sharePopup.isShowing()) {
            sharePopup.dismiss();
        }else{
            if(ActivityStack.hasActivity(MainActivity.class)){
                super.onBackPressed();
            }else {
                Intent intent=new Intent(this, SplashActivity.class);
                startActivity(intent);
                finish();
            }
        }

    }
}
