/*
 * Shows one product's detail page and drives buying it. The product id and activity fields come
 * from a deep-link URI or from intent extras; requestData(0) fetches the product, and onBeanResult
 * hands the reply to bindProductInfo, which fills the views and picks one of three states (on
 * sale, off shelf, deleted). On-sale products get a spec popup, whose confirm callbacks store the
 * chosen spec and call requestData with 2 (add to cart) or 3 (buy now); those replies also return
 * through onBeanResult. Shared state such as proInfo, activityType, activityId, entryType and
 * specPopup is rewritten on every reload, so pull-to-refresh and returning from any started screen
 * rerun the whole bind. Sharing goes through ShareSDK platforms, a copied link, or a greeting-card
 * bitmap rendered from an offscreen layout.
 */
package cn.dalsafen.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import cn.dalsafen.bean.AddToShoppingCartBean;
import cn.dalsafen.bean.AddressBean;
import cn.dalsafen.bean.BaseBean;
import cn.dalsafen.bean.ProductDetailBean;
import cn.dalsafen.bean.ProductDetailTogetherBean;
import cn.dalsafen.bean.ProductDetail_DesBean;
import cn.dalsafen.bean.PublicMsgBean;
import cn.dalsafen.bean.Shop2OrderBean;
import cn.dalsafen.config.ApiConfig;
import cn.dalsafen.prefs.PrefsKeys;
import cn.dalsafen.ui.activity.wallet.ShareMoneyMethodActivity;
import cn.dalsafen.ui.adapter.adapter.LikeViewPagerAdapter_PD;
import cn.dalsafen.ui.adapter.adapter.ProductDetailPagerAdapter;
import cn.dalsafen.ui.customheader.WaterDropHeader;
import cn.dalsafen.ui.customview.PDScrollView;
import cn.dalsafen.ui.customview.TimeCounterGreen;
import cn.dalsafen.ui.customview.popup.CancelOrderPopup;
import cn.dalsafen.ui.customview.popup.IntroductionPopup;
import cn.dalsafen.ui.customview.popup.ProductDetailSelectWindow;
import cn.dalsafen.ui.customview.popup.SharePicPopup;
import cn.dalsafen.ui.customview.popup.SharePopup;
import cn.dalsafen.ui.customview.viewpager.view.RollItemClickListener;
import cn.dalsafen.ui.customview.viewpager.view.RollViewPager;
import cn.dalsafen.utils.ActivityStack;
import cn.dalsafen.utils.ApkUpdater;
import cn.dalsafen.utils.ChatNavigator;
import cn.dalsafen.utils.ClipboardUtils;
import cn.dalsafen.utils.ErrorMessages;
import cn.dalsafen.utils.ImageNameUtils;
import cn.dalsafen.utils.LogUtils;
import cn.dalsafen.utils.PriceUtils;
import cn.dalsafen.utils.QrCodeUtils;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.internal.LinkedTreeMap;
import com.mob.tools.utils.UIHandler;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.smtt.sdk.WebView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Registers this screen with the MLink router under the key productDetail, so links with that key
 * open it; initViews then reads the link's query parameters.
 */
@MLinkRouter(keys = {"productDetail"})
public class ProductDetailActivity_New extends BaseActivity implements View.OnClickListener, RollItemClickListener, Handler.Callback,
        PopupWindow.OnDismissListener, ProductDetailSelectWindow.SelectCallback, CancelOrderPopup.OnReasonChosenListener, TimeCounterGreen.GreenTimeEndListener,
        SharePopup.ShareListener, WebViewUtils.ProgressCallback, PlatformActionListener, OnRefreshListener, SharePicPopup.SharePicListener {

    @BindView(R.id.pd_scrollview)
    PDScrollView scrollView;
    @BindView(R.id.pd_rl)
    RelativeLayout pdRL;
    @BindView(R.id.share_pic_rl)
    RelativeLayout sharePicRl;
    @BindView(R.id.pd_top_ll)
    View titleLL;
    @BindView(R.id.pd_share_ll)
    View shareLL;
    @BindView(R.id.pd_share_ll_2)
    View shareLL2;
    @BindView(R.id.pd_promise_ll)
    View promiseLL;
    @BindView(R.id.pd_bottom_rl)
    View bottomRL;
    @BindView(R.id.pd_today_rl)
    View todayRL;
    @BindView(R.id.pd_tip_rl)
    View tipLL;
    @BindView(R.id.pd_select_des_rl)
    View desRL;

    @BindView(R.id.share_pic)
    ImageView sharePic;

    @BindView(R.id.pd_now_shopping)
    RadioButton pdNowShopping;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    @BindView(R.id.pd_now_shoppingcart)
    RadioButton pdNowShoppingCart;
    @BindView(R.id.pd_viewpager)
    RollViewPager mRollViewPager;
    @BindView(R.id.pd_like_viewpager)
    RollViewPager likePager;
    // Created on the first setupBanner call and reused afterwards; later binds only hand it the
    // refilled URL list.
    private ProductDetailPagerAdapter pagerAdapter;
    // Created the first time a reply carries guess-you-like items; later replies with items only
    // swap its data.
    private LikeViewPagerAdapter_PD likeAdapter;
    @BindView(R.id.pd_delete_head)
    View deleteHeader;

    @BindView(R.id.pd_like_ll)
    LinearLayout likeLL;
    // Banner URL list owned by this activity; setupBanner clears and refills it in place on each
    // bind before handing it to pagerAdapter.
    private List<String> imageUrls;

    @BindView(R.id.pd_name)
    TextView pdName;
    @BindView(R.id.pd_where)
    TextView where;
    @BindView(R.id.pd_price)
    TextView pdPrice;
    @BindView(R.id.pd_has_select_des)
    TextView pdDes;
    @BindView(R.id.pd_price_old)
    TextView oldPrice;
    @BindView(R.id.pd_discount_price)
    TextView discount;
    @BindView(R.id.pd_limite_type)
    TextView limiType;
    @BindView(R.id.pd_tip)
    TextView tip;
    @BindView(R.id.pd_cart_num)
    TextView cartNum;
    @BindView(R.id.pd_store_name)
    TextView pdStoreName;
    @BindView(R.id.pd_buy_single)
    TextView singlePrice;
    @BindView(R.id.pd_2_limit_buy)
    TextView activityBuyDoor;
    @BindView(R.id.pd_type1_price2)
    TextView singlePrice2;
    @BindView(R.id.pd_num)
    TextView pdNum;
    @BindView(R.id.pd_type1_people)
    TextView timeCountType2;
    @BindView(R.id.pd_city_day_txt)
    TextView cityDay;
    @BindView(R.id.pd_collect_txt)
    TextView pdCollectText;
    @BindView(R.id.pd_share_txt)
    TextView pdShareText;
    // Covers the buy buttons when the product can't be bought. Its tag records why ("0" activity
    // expired, "1" off shelf, "2" deleted), and showInvalidTip reads it to pick the toast.
    @BindView(R.id.pd_buy_invilible)
    TextView invilibleBtn;
    @BindView(R.id.pd_store_logo)
    ImageView pdStoreLogo;
    @BindView(R.id.pd_store_medal_img)
    ImageView medelImg;
    @BindView(R.id.pd_collect)
    ImageView pdCollect;
    @BindView(R.id.pd_share)
    ImageView pdShare;
    // The tag holds the description's fold state: null before the first bind, "0" when folded to
    // two lines, "1" when expanded or too short to fold.
    @BindView(R.id.pd_tip_btn)
    ImageView tipBtn;
    @BindView(R.id.pd_share1)
    ImageView pdShare1;
    @BindView(R.id.pd_collect1)
    ImageView pdCollect1;
    @BindView(R.id.pd_type_kill_img)
    ImageView pdTypeImg;
    @BindView(R.id.pd_activity_type_img)
    ImageView activityTypeImg;
    @BindView(R.id.pd_price_activity)
    TextView activityPrice;
    @BindView(R.id.pd_price_activity2)
    TextView activityPrice2;
    @BindView(R.id.pd_line2)
    TextView line2;
    @BindView(R.id.pd_price_$)
    TextView price$;
    @BindView(R.id.pd_price_$2)
    TextView price$2;

    @BindView(R.id.public_title_bar_base_rl)
    RelativeLayout titleBarRl;

    @BindView(R.id.pd_web)
    WebView pdWeb;

    @BindView(R.id.pd_time)
    TimeCounterGreen timeCounter;

    @BindView(R.id.pd_limit_door)
    RelativeLayout door;
    @BindView(R.id.pt_time_count)
    RelativeLayout inDoor;

    @BindView(R.id.ll_pd_left) LinearLayout llPdLeft;

    // Dim layer behind the greeting card. Only its alpha changes, never its visibility: 0.7 while
    // the card shows, 0 when closed, and values in between while the card is dragged.
    @BindView(R.id.mask) View mask;

    private SharePicPopup sharePicPopup;

    // Last raw touch position during a card drag; each ACTION_MOVE moves the card by the delta
    // from this point and then resets it.
    private float touchStartX;
    private float touchStartY;
    // True from ACTION_DOWN until the first ACTION_MOVE, so the card's click handler opens the
    // share popup only for a tap without a drag.
    private boolean touchDown;
    // Spec selection popup. It is null until an on-sale bind creates it, and it is set back to
    // null when the product goes off shelf or the activity expires. The next bind then builds a
    // fresh one, and in the meantime spec-row clicks show the invalid tip.
    private ProductDetailSelectWindow specPopup;
    private SharePopup sharePopup;
    private IntroductionPopup servicePopup;

    // productId, activityType and activityId come from the link or the extras and are sent with
    // every request. priceAttrs is the string form of the product's price attributes and must be
    // non-empty before a spec popup opens. The four selected fields hold the last spec chosen in
    // the popup, for use by the cart or buy-now request.
    private String productId, activityType, activityPriceStr, activityId, priceAttrs, selectedAttr, selectedAttrSub, selectedNum, selectedPrice;
    private List<ProductDetail_DesBean> specDescList;
    // Cart entries from the product reply, replaced by the add-to-cart reply on status 5; passed
    // to the spec popup before each show.
    private List<ProductDetailBean.ProInfoBean.MCartNumBean> cartList;
    // Set from replies that match no other bean type, such as the star-order check. When true,
    // buy-now shows a disabled confirm button.
    private boolean isVip;
    private ProductDetailBean.ProInfoBean proInfo;
    // aStatus of the loaded product. 1 runs the countdown and uses the activity spec popup; 2
    // shows the price door and uses the normal spec popup; other values skip both.
    private int activityStatus;

    // Binding must run before initViews, which touches the bound views. initViewByIntent relies on
    // the entryType that initViews sets.
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initViews();
        initViewByIntent();
    }

    // Lays out the buy button by entry source. For "star" and "distribution" entries the cart and
    // left-side buttons are hidden and buy-now fills the whole bar; otherwise buy-now gets a fixed
    // 105dp width on the right, next to the cart button. Only the star entry also checks the star
    // order.
    private void initViewByIntent(){
        if ("star".equals(entryType)){
            llPdLeft.setVisibility(View.GONE);//star屏蔽购物车
            pdNowShoppingCart.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            pdNowShopping.setLayoutParams(layoutParams);
            checkStarOrder();
        }else if ("distribution".equals(entryType)){//分销进来
            llPdLeft.setVisibility(View.GONE);
            pdNowShoppingCart.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            pdNowShopping.setLayoutParams(layoutParams);
        }else {
            llPdLeft.setVisibility(View.VISIBLE);
            pdNowShoppingCart.setVisibility(View.VISIBLE);
            //不是star订单重新设置一下按钮
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dpToPx(105.0F), ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            pdNowShopping.setLayoutParams(layoutParams);
        }
    }

    // Asks the server about the logged-in user's star order, and is skipped without a token. The
    // BaseBean reply matches none of the typed branches in onBeanResult, so it lands in the final
    // branches there, which set isVip.
    private void checkStarOrder(){
        String mToken = (String) PrefsKeys.loadObject(ProductDetailActivity_New.this, PrefsKeys.tokenKey);
        if (!TextUtils.isEmpty(mToken)){
            presenter.new RequestBuilder().init().put("mToken", mToken).send(this, "PyramidNController/checkStarGoodsOrder", BaseBean.class);
        }
    }

    // Converts dp to whole pixels, rounding up: with density 2.75, 105dp gives ceil(288.75) = 289.
    // Zero returns 0 directly.
    public int dpToPx(float dp) {
        return dp == 0 ? 0 : (int) Math.ceil(getResources().getDisplayMetrics().density * dp);
    }

    // Value returned by com.code19.library.a_2.a. It is used as the banner height and as the
    // scroll distance over which the title bar fades in.
    private float SCREEN_HEIGHT = 0;
    // Together with thresholdTop, marks the scroll range over which the floating share bar slides
    // in. showActivityPrice and startCountdown recompute both when the price header above the bar
    // changes height.
    private float thresholdBottom = 0;
    private float thresholdTop = 0;
    // Reads where the page was opened from, starts loading the product, and wires the refresh,
    // scroll and greeting-card drag listeners.
    private void initViews() {
        SCREEN_HEIGHT = com.code19.library.a_2.a(this);
        mRollViewPager.getLayoutParams().height = (int) SCREEN_HEIGHT;
        float shareHeight = getResources().getDimension(R.dimen.dp50);
        // Default range for a page with no activity price row: the bar starts entering at dp11
        // before SCREEN_HEIGHT and is fully in after another dp50.
        thresholdTop = (SCREEN_HEIGHT - getResources().getDimension(R.dimen.dp11));
        thresholdBottom = thresholdTop + shareHeight;

        setTitle(getString(R.string.product_new));

        //判断跳转来源
        Intent intent = getIntent();
        if (intent != null) {
            // The intent's type field is used as the entry-source tag (for example "star" or
            // "distribution"), not as a MIME type. It later becomes the refer value of buy-now
            // orders and of shared links.
            entryType = intent.getType();
            shareMoneyValue = intent.getStringExtra("shareMoney");
        }
        // Stored in prefs under "starType" on every open, so the stored value follows the most
        // recently opened product page.
        PrefsKeys.saveObject(this, "starType", entryType);

        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri data = intent.getData();

            // A deep link supplies gID, aType and atID as query parameters; a missing or empty
            // aType defaults to "0".
            if (data != null) {//从链接拉起
                productId = data.getQueryParameter("gID");
                if (TextUtils.isEmpty(data.getQueryParameter("aType"))) {
                    activityType = "0";
                } else {
                    activityType = "" + data.getQueryParameter("aType");
                }
                activityId = data.getQueryParameter("atID");
                LogUtils.logLongMessage("产品详情： gid:" + productId + "  aType = "+activityType +"  atID = " + activityId);
            } else {
                LogUtils.logLongMessage("未获得产品详情___uri = null");
            }
        } else {
            LogUtils.logLongMessage("未获得产品详情action = null");
        }

        // When the link gave no gID, all three values come from the extras instead, overwriting
        // any aType or atID read from the link.
        if (TextUtils.isEmpty(productId)) {
            productId = intent.getStringExtra("gID");//标准跳转
            activityType = intent.getStringExtra("aType");
            activityId = intent.getStringExtra("atID");
        }

        // The product request and the description WebView start together; the loading dialog is
        // hidden again in onBeanResult or onLoadFailed. Without a product id nothing is fetched,
        // proInfo stays null, and every later click only shows a toast.
        if(!TextUtils.isEmpty(productId)) {
            requestData(0);
            loadingDialog.showDialog(true);
            WebViewUtils.setupWebView(pdWeb, "ProductNController/getProductDetailInfoByProID?gID=" + productId, this);
        }else {
            ToastUtils.showToast(getString(R.string.gId_not_right), this);
        }

        specDescList = new ArrayList<>();

        // Pull-to-refresh only reloads the product through onRefresh; load-more is turned off.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setRefreshHeader(new WaterDropHeader(this));

        scrollView.setScrollViewListener(new PDScrollView.OnScrollChangedListener() {
            @Override public void onScrolled(PDScrollView scrollView, int x, int y, int oldX, int oldY) {

                // The title bar fades in over the second half of SCREEN_HEIGHT. With SCREEN_HEIGHT
                // 2000, any y up to 1000 gives alpha 0, y 1500 gives (1500-1000)/1000 = 0.5, and y
                // 2000 or more gives 1.
                float alpha;
                if (y <= SCREEN_HEIGHT / 2) {
                    alpha = 0;
                    titleLL.setAlpha(alpha);
                } else if (y >= SCREEN_HEIGHT) {
                    alpha = 1;
                    titleLL.setAlpha(alpha);
                } else {
                    alpha = (y - SCREEN_HEIGHT / 2) / (SCREEN_HEIGHT / 2);
                    alpha = alpha <= 0 ? 0 : alpha;
                    titleLL.setAlpha(alpha);
                }
                //根据滚动位置移动分享栏
                if (shareLayoutEnabled) {
                    // The bottom margin moves the bar from fully hidden (-shareHeight) to fully
                    // shown (0) as y crosses the threshold range. With shareHeight 150px and y
                    // 60px past thresholdTop, the margin is 60 - 150 = -90. Deleted products turn
                    // shareLayoutEnabled off, so the hidden bar stays where it is.
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) shareLL2.getLayoutParams();
                    if(y < thresholdTop) {
                        params.setMargins(0, 0, 0, (int) -shareHeight);
                    }else if (y >= thresholdTop && y <= thresholdBottom){
                        params.setMargins(0, 0, 0, (int) (y - thresholdTop - shareHeight));
                    }else {
                        params.setMargins(0,0,0,0);
                    }
                    // The new margin only takes effect after a layout pass, which is requested
                    // here on the title bar container.
                    titleBarRl.requestLayout();
                }
            }
        });

        // Pads or shifts the smaller price texts so their bottoms line up with the large current
        // price. Only the discount label gets a margin; the others get bottom padding.
        alignBaseline(pdPrice, discount, true);
        alignBaseline(pdPrice, line2, false);
        alignBaseline(pdPrice, oldPrice, false);
        alignBaseline(pdPrice, pdCollectText, false);
        alignBaseline(pdPrice, pdShareText, false);

        alignBaseline(activityPrice, price$, false);//对齐$
        alignBaseline(activityPrice2, price$2, false);

        //分享贺卡
        sharePicPopup = new SharePicPopup(this, this);
        // Closing the card share popup gives focus back to the card container.
        sharePicPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override public void onDismiss() {
                sharePicRl.requestFocus();
            }
        });

        //贺卡浮框
        sharePicRl.setOnTouchListener(new View.OnTouchListener() {
            // Lets the user drag the greeting card: releasing it far enough from the origin closes
            // it, otherwise it snaps back. Returning false keeps the click listener working, and
            // onClick relies on that to handle a tap.
            @Override public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();

                if (action == MotionEvent.ACTION_DOWN) {
                    touchDown = true;
                    touchStartX = event.getRawX();
                    touchStartY = event.getRawY();
                } else if (action == MotionEvent.ACTION_MOVE) {
                    touchDown = false;
                    float offsetX = event.getRawX() - touchStartX;
                    float offsetY = event.getRawY() - touchStartY;
                    touchStartX = event.getRawX();
                    touchStartY = event.getRawY();
                    v.setX(offsetX + v.getX());
                    v.setY(v.getY() + offsetY);

                    // The mask fades as the card moves away. distance is the larger of |x| and
                    // |y|, and width comes from a_2.b. With distance 270 and width 1080, alpha is
                    // 0.75 and the mask becomes 0.7 × 0.75 = 0.525.
                    float distance = Math.max(Math.abs(sharePicRl.getX()), Math.abs(sharePicRl.getY()));
                    int width = com.code19.library.a_2.b(ProductDetailActivity_New.this);
                    float alpha = (float) (1 - distance / width);
                    mask.setAlpha((float) (0.70 * alpha));
                } else if (action == MotionEvent.ACTION_UP) {
                    // On release the card is dismissed when distance exceeds 30% of the a_2.a
                    // value; with a value of 2000, that is any offset above 600. In both cases the
                    // card is put back at (0, 0) for its next showing.
                    float distance = Math.max(Math.abs(sharePicRl.getX()), Math.abs(sharePicRl.getY()));
                    float percent = (distance / com.code19.library.a_2.a(ProductDetailActivity_New.this));
                    if (percent > 0.3) {
                        mask.setAlpha(0);
                        sharePicRl.setVisibility(View.GONE);
                        sharePicRl.setX(0);
                        sharePicRl.setY(0);
                    } else {//回到当前位置
                        mask.setAlpha(0.7f);
                        sharePicRl.setX(0);
                        sharePicRl.setY(0);
                    }
                }
                return false;
            }
        });
    }

    // Offsets current by the difference between the two fonts' bottom metrics. With last bottom 14
    // and current bottom 6, a non-fraction view gets bottom padding 8, replacing its old value.
    // With hasFraction, the bottom margin becomes 8 plus the existing bottom padding. A negative
    // difference moves the view the other way.
    private void alignBaseline(TextView last, TextView current, boolean hasFraction) {
        Paint.FontMetricsInt lastMetrics = last.getPaint().getFontMetricsInt();
        int lastBottom = lastMetrics.bottom;
        Paint.FontMetricsInt currentMetrics = current.getPaint().getFontMetricsInt();
        int currentBottom = currentMetrics.bottom;
        if (hasFraction) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) current.getLayoutParams();
            params.setMargins(0, 0, 0, (lastBottom - currentBottom) + current.getPaddingBottom());
        } else {
            current.setPadding(current.getPaddingLeft(), current.getPaddingTop(), current.getPaddingRight(), (lastBottom - currentBottom));
        }
    }

    // Shows the activity entry row (door) for aType 1 to 3, setting its label, icon and button
    // text; aType 0 hides both activity rows. The activity row adds dp52 above the share bar, so
    // both thresholds move down by that much. Nothing happens while proInfo is null.
    private void showActivityPrice() {
        if (proInfo != null) {
            if (proInfo.getaType() == 0) {
                thresholdTop = (SCREEN_HEIGHT - getResources().getDimension(R.dimen.dp11));
                thresholdBottom = thresholdTop + getResources().getDimension(R.dimen.dp50);
                door.setVisibility(View.GONE);
                inDoor.setVisibility(View.GONE);
            } else {
                thresholdTop = (int) getResources().getDimension(R.dimen.dp52) + (SCREEN_HEIGHT - getResources().getDimension(R.dimen.dp11));
                thresholdBottom = thresholdTop + getResources().getDimension(R.dimen.dp50);
                if (proInfo.getaType() == 1) {
                    limiType.setText("秒杀价");
                    activityTypeImg.setImageResource(R.drawable.pd_kill);
                    activityBuyDoor.setText("前去抢购");
                } else if (proInfo.getaType() == 2) {
                    limiType.setText("拼团价");
                    activityTypeImg.setImageResource(R.drawable.pd_together_buy);
                    activityBuyDoor.setText("前去拼团");
                } else if (proInfo.getaType() == 3) {
                    limiType.setText("活动价");
                    activityTypeImg.setImageResource(R.drawable.pd_activity);
                    activityBuyDoor.setText("前去抢购");
                }
                // The door shows the minimum activity price, and the plain discount price as the
                // single-buy price.
                activityPrice.setText("" + PriceUtils.trimPrice(proInfo.getMinPrice()));
                singlePrice.setText("单买价 ¥" + PriceUtils.trimPrice(proInfo.getGDiscountPrice()));

                door.setVisibility(View.VISIBLE);
                inDoor.setVisibility(View.GONE);
            }
        }
    }

    // Switches to the in-activity countdown row and starts the timer. It returns true only when
    // the server's current time is not past the activity end time. A false result leaves the timer
    // stopped, and bindProductInfo then marks the activity expired.
    private boolean startCountdown() {
        boolean isOK = false;

        if (proInfo != null) {
            door.setVisibility(View.GONE);
            inDoor.setVisibility(View.VISIBLE);

            // These thresholds are fixed and do not depend on SCREEN_HEIGHT: dp52 for the activity
            // row plus dp349.
            thresholdTop = (int) getResources().getDimension(R.dimen.dp52) + getResources().getDimension(R.dimen.dp349);
            thresholdBottom = thresholdTop + getResources().getDimension(R.dimen.dp50);

            if (proInfo.getaType() == 1) {
                timeCountType2.setText("限时抢购价");
                pdTypeImg.setImageResource(R.drawable.pd_kill);
            } else if (proInfo.getaType() == 3) {
                timeCountType2.setText("限时活动价");
                pdTypeImg.setImageResource(R.drawable.pd_activity);
            }

            // The activity price shown is the lowest price in the activity price list.
            activityPriceStr = minGroupPrice(proInfo.getgActivityPrice());

            activityPrice2.setText(PriceUtils.trimPrice(activityPriceStr));
            singlePrice2.setText("同行价 ¥" + proInfo.getGPrices());

            // Both times are server strings, so the check doesn't depend on the device clock. Note
            // that start holds the end time and end holds the current time.
            String start = proInfo.getaEndtime();//直接拿到结束时间
            String end = proInfo.getNowTime();

            long endTime = TimeUtils.parseDate(start, 1);
            long nowTime = TimeUtils.parseDate(end, 1);

            // Equal times still count as running. This activity is registered as the end listener,
            // so its onFinish runs showActivityExpired when the countdown ends.
            if (nowTime <= endTime) {
                isOK = true;
                invilibleBtn.setVisibility(View.GONE);
                //开启倒计时
                timeCounter.setTime(endTime, nowTime, this);
                timeCounter.setTimeEnd(this);
                timeCounter.start();
            }
        }

        return isOK;
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        timeCounter.stop();
    }

    /**
     * 寻找价格列表中的最低价
     */
    private String minGroupPrice(List<ProductDetailTogetherBean.PtDetBean.FPriceBean.GppPriceBean> gppPrice) {
        // The start value 1e8 is the upper bound, so an empty list returns "100000000.00". Each
        // price string must parse as a float, or NumberFormatException is thrown. Example: "12.5"
        // and "9.9" give 9.9f, which BigDecimal sees as 9.89999…, rounded half-up to "9.90".
        float minPrice = 1e8f;
        for (int i = 0; i < gppPrice.size(); i++) {
            float tempPrice = Float.parseFloat(gppPrice.get(i).getPrice());
            if (tempPrice < minPrice) {
                minPrice = tempPrice;
            }
        }
        return new BigDecimal(minPrice).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }

    // Builds one of four requests, and each reply returns to onBeanResult, matched by bean class:
    // 0 loads product info, 1 toggles the favourite, 2 adds to cart, 3 asks for buy-now
    // confirmation. Types 2 and 3 read the selected fields, so they must run after a spec popup
    // callback has set them.
    private void requestData(int type) {
        if (type == 0) {
            String mToken = (String) PrefsKeys.loadObject(getApplicationContext(), PrefsKeys.tokenKey);
            String touristId = (String) PrefsKeys.loadObject(getApplicationContext(), PrefsKeys.touristIdKey);
            // If the main screen is not in the activity stack, the page was opened on its own (for
            // example from a link), so the application is initialised before the first request.
            if(!ActivityStack.hasActivity(MainActivity.class)){
                ((JTApplication) getApplication()).init();
            }
            // A guest with neither a token nor a tourist id sends only the product keys. Otherwise
            // both the token and the tourist id are sent, and either may be empty.
            if (TextUtils.isEmpty(mToken) && TextUtils.isEmpty(touristId)) {
                presenter.new RequestBuilder()
                        .init()
                        .put("gID", productId)
                        .put("aType", activityType)
                        .put("atID", activityId)
                        .send(this, "ProductNController/getProductInfoByProID", ProductDetailBean.class);
            } else {
                presenter.new RequestBuilder()
                        .init()
                        .put("mToken", mToken)
                        .put("tTourist", touristId)
                        .put("gID", productId)
                        .put("aType", activityType)
                        .put("atID", activityId)
                        .send(this, "ProductNController/getProductInfoByProID", ProductDetailBean.class);
            }

        } else if (type == 1) {//收藏/取消操作

            String token = (String) PrefsKeys.loadObject(getApplicationContext(), PrefsKeys.tokenKey);

            // Favourites need a login. Status 1 or 2 in the reply sets the icon in onBeanResult.
            if (TextUtils.isEmpty(token)) {
                gotoLogin();//点击收藏未登录，直接跳转登录页
            } else {
                presenter.new RequestBuilder().init()
                        .put("mToken", token)
                        .put("fType", 1) // 收藏类型：商品
                        .put("flID", productId) //商品ID
                        .send(this, "MemberNController/memberFollowStatusEditBymID", PublicMsgBean.class);
            }
        } else if (type == 2) {//加入购物车

            MobclickAgent.onEvent(this, StatusCodes.code27);

            String token = (String) PrefsKeys.loadObject(getApplicationContext(), PrefsKeys.tokenKey);
            String touristId = (String) PrefsKeys.loadObject(getApplicationContext(), PrefsKeys.touristIdKey);

            // The cart uses one of three identities: a logged-in token, a tourist id saved from an
            // earlier successful cart reply, or neither. The first guest add returns a tourist id
            // that onBeanResult stores, so later guest adds send it as tTourist.
            if (TextUtils.isEmpty(token)) {
                if (TextUtils.isEmpty(touristId)) {
                    presenter.new RequestBuilder().init()
                            .put("gID", productId)
                            .put("gAttr", selectedAttr)
                            .put("gAttrSub", selectedAttrSub)
                            .put("gNum", selectedNum)
                            .put("gPrice", selectedPrice)
                            .put("aType", activityType)
                            .put("atID", activityId)
                            .send(this, "ShoppingCartController/productShoppingCartInsert", AddToShoppingCartBean.class);
                } else {
                    presenter.new RequestBuilder().init()
                            .put("tTourist", touristId)
                            .put("gID", productId)
                            .put("gAttr", selectedAttr)
                            .put("gAttrSub", selectedAttrSub)
                            .put("gNum", selectedNum)
                            .put("aType", activityType)
                            .put("atID", activityId)
                            .put("gPrice", selectedPrice)
                            .send(this, "ShoppingCartController/productShoppingCartInsert", AddToShoppingCartBean.class);
                }


            } else {
                presenter.new RequestBuilder().init()
                        .put("mToken", token)
                        .put("gID", productId)//商品ID
                        .put("gAttr", selectedAttr)
                        .put("gAttrSub", selectedAttrSub)
                        .put("gNum", selectedNum)
                        .put("gPrice", selectedPrice)
                        .put("aType", activityType)
                        .put("atID", activityId)
                        .send(this, "ShoppingCartController/productShoppingCartInsert", AddToShoppingCartBean.class);
            }
        } else if (type == 3) {//立即购买，需要显示确认订单

            // Buy-now needs a login. Here the spec keys are named mcAttr and mcAttrSub instead of
            // gAttr and gAttrSub, and refer carries the entry source.
            MobclickAgent.onEvent(this, StatusCodes.code28);

            String token = (String) PrefsKeys.loadObject(getApplicationContext(), PrefsKeys.tokenKey);
            if (TextUtils.isEmpty(token)) {
                gotoLogin();
            } else {
                presenter.new RequestBuilder().init()
                        .put("mToken", token)
                        .put("gID", productId)//商品ID
                        .put("mcAttr", selectedAttr)
                        .put("mcAttrSub", selectedAttrSub)
                        .put("gNum", selectedNum)
                        .put("aType", activityType)
                        .put("refer", entryType)//订单来源
                        .put("atID", activityId)
                        .send(this, "OrderNController/productUnderstandingBuyingConfirm", Shop2OrderBean.class);
            }

        }
    }

    @Override protected boolean isStatIgnored() {
        return false;
    }

    @Override public int getLayoutId() {
        return R.layout.activity_product_detail__new;
    }

    // One handler for every bound click. All actions need the product reply first; before it
    // arrives, any click only shows a toast.
    @OnClick({R.id.pd_now_shoppingcart, R.id.pd_chat_rl, R.id.pd_shop_ll, R.id.pd_now_shopping,
            R.id.pd_buy_invilible, R.id.pd_2_limit_buy, R.id.pd_collect, R.id.pd_share_txt,
            R.id.pd_collect_txt, R.id.pd_share, R.id.pd_today_rl, R.id.pd_promise_ll, R.id.pd_share1,
            R.id.pd_collect1, R.id.pd_tip_btn, R.id.pd_2_store, R.id.pd_select_des_rl,
            R.id.share_pic_rl, R.id.share_pic_close, R.id.mask}) @Override public void onClick(View view) {
        if (proInfo != null) {
            //购买规格选择弹出窗
            switch (view.getId()) {
                // The spec row opens the popup in its current mode, with bottom buttons. If there
                // is no popup (off shelf, expired, or never created), the invalid-state toast is
                // shown instead, whether or not priceAttrs is set.
                case R.id.pd_select_des_rl: if (!TextUtils.isEmpty(priceAttrs)) {
                    if (specPopup != null && !specPopup.isShowing()) {
                        specPopup.setCartNumList(cartList);
                        specPopup.showBottomButtons();
                        specPopup.showAtLocation(pdRL, Gravity.BOTTOM, 127, -127);
                        WindowUtil.setBackgroundAlpha(ProductDetailActivity_New.this, 0.7f);
                    }
                }
                if (specPopup == null) {
                    showInvalidTip();
                }
                break;
                case R.id.pd_tip_btn:
                    // Toggles the description between two lines and 20 lines, using the tag that
                    // bindProductInfo set.
                    if ("0".equals(tipBtn.getTag())) {
                        tip.setMaxLines(20);
                        tipBtn.setTag("1");
                        tipBtn.setImageResource(R.drawable.pd_2_top);
                    } else {
                        tip.setMaxLines(2);
                        tipBtn.setTag("0");
                        tipBtn.setImageResource(R.drawable.pd_2_bottom);
                    }
                    tipLL.requestLayout();//更新layout使得弹框展开
                    break;
                // Cart (request 2) and store (request 1) both reload the product on return,
                // because onActivityResult ignores the codes.
                case R.id.pd_shop_ll:
                    Intent cartIntent = new Intent(ProductDetailActivity_New.this, ShoppingCartActivity.class);
                    startActivityForResult(cartIntent, 2);
                    break;
                case R.id.pd_2_store:
                    String storeId = proInfo.getSId();
                    Intent storeIntent = new Intent(ProductDetailActivity_New.this, StoreActivity.class);
                    storeIntent.putExtra("storeId", storeId);
                    startActivityForResult(storeIntent, 1);
                    break;
                case R.id.pd_chat_rl:
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("proInfoBean", proInfo);
                    ChatNavigator.openChat(this, bundle);
                    break;
                // The cart button puts the popup in mode 1 with an enabled confirm button. Buy-now
                // uses mode 2 and disables confirm for VIP users. Both need a non-empty priceAttrs
                // and a popup that isn't already showing.
                case R.id.pd_now_shoppingcart: if (!TextUtils.isEmpty(priceAttrs)) {
                    if (specPopup != null && !specPopup.isShowing()) {
                        WindowUtil.setBackgroundAlpha(ProductDetailActivity_New.this, 0.7f);
                        specPopup.setCartNumList(cartList);
                        specPopup.setMode(1);
                        specPopup.setEnsureButton("确定", true);
                        specPopup.showAtLocation(pdRL, Gravity.BOTTOM, 0, 0);
                    }
                }
                break;
                case R.id.pd_now_shopping:
                    if (!TextUtils.isEmpty(priceAttrs)) {
                        if (specPopup != null && !specPopup.isShowing()) {
                            WindowUtil.setBackgroundAlpha(ProductDetailActivity_New.this, 0.7f);
                            specPopup.setCartNumList(cartList);
                            specPopup.setMode(2);//立即购买
                            if(isVip){
                                specPopup.setEnsureButton("您已经是vip了，无法再次购买",false);
                            }else {
                                specPopup.setEnsureButton("确定", true);
                            }
                            specPopup.showAtLocation(pdRL, Gravity.BOTTOM, 0, 0);
                        }
                    }
                    break;
                case R.id.pd_buy_invilible:
                    showInvalidTip();
                    break;
                case R.id.mask://无用按钮
                    break;
                // Opens the activity version of this product. Seckill (1) and activity (3) reopen
                // this screen with aType and atID; group buy (2) opens the group-buy screen with
                // only gID; other types do nothing.
                case R.id.pd_2_limit_buy: Intent intent = null;
                    if (proInfo.getaType() == 1) {
                        intent = new Intent(this, ProductDetailActivity_New.class)
                                .putExtra("aType", proInfo.getaType() + "")
                                .putExtra("atID", proInfo.getAtID())
                                .putExtra("gID", proInfo.getGID());
                    } else if (proInfo.getaType() == 2) {
                        intent = new Intent(this, ProductDetailTogetherActivity_New.class)
                                .putExtra("gID", proInfo.getGID());
                    } else if (proInfo.getaType() == 3) {
                        intent = new Intent(this, ProductDetailActivity_New.class)
                                .putExtra("aType", proInfo.getaType() + "")
                                .putExtra("atID", proInfo.getAtID())
                                .putExtra("gID", proInfo.getGID());
                    }
                    if (intent != null) {
                        startActivity(intent);
                    }
                    break;

                case R.id.share_pic_rl:
                    // Opens the card share popup only for a tap, because any drag movement clears
                    // touchDown.
                    if (touchDown && sharePicPopup != null && !sharePicPopup.isShowing()) {
                        sharePicPopup.showAtLocation(pdRL, Gravity.BOTTOM, 0, 0);
                        mask.setAlpha(0.70f);
                    }
                    break;
                case R.id.share_pic_close:
                    sharePicRl.setVisibility(View.GONE);
                    mask.setAlpha(0);
                    break;

                // Toggles the favourite; the reply sets the icon.
                case R.id.pd_collect: case R.id.pd_collect_txt: case R.id.pd_collect1:
                    requestData(1);
                    break;

                case R.id.pd_share: case R.id.pd_share_txt: case R.id.pd_share1:
                    showSharePopup();
                    break;

                // Opens service popup page 0 for the same-day row and page 1 for the promise row.
                case R.id.pd_today_rl:
                    showServicePopup(0);
                    break;
                case R.id.pd_promise_ll:
                    showServicePopup(1);
                    break;
            }

        } else {
            ToastUtils.showToast("数据未刷新", this);
        }
    }

    /**
     * 无效的点击事件（商品下架，或者已经删除，或者活动过期时的提示）
     */
    private void showInvalidTip(){
        // Picks the toast from the tag set when the buy button was covered. An untagged button, as
        // on a product still on sale, shows nothing.
        String invalidTag = (String) invilibleBtn.getTag();
        if (!TextUtils.isEmpty(invalidTag)){
            if ("0".equals(invalidTag)){
                ToastUtils.showToast("该活动已经过期，请下拉刷新数据",this);
            }else if ("1".equals(invalidTag)) {//商品三种状态：已删除，下架，活动过期
                ToastUtils.showToast("该商品暂时下架",this);
            }else if ("2".equals(invalidTag)) {
                ToastUtils.showToast("该商品已被删除",this);
            }
        }
    }

    // The popup is created once and reused. Closing it calls onDismiss, which restores the
    // background alpha dimmed here.
    private void showServicePopup(int currentItem) {
        if (servicePopup == null) {
            servicePopup = new IntroductionPopup(this);
            servicePopup.setOnDismissListener(this);
        }
        servicePopup.showIntroduction(currentItem, pdRL);
        WindowUtil.setBackgroundAlpha(ProductDetailActivity_New.this, 0.7f);
    }

    // Any screen that returns (store, cart, order submission) triggers a full reload, so cart
    // counts and stock reflect changes made there.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        loadingDialog.hideDialog();
        requestData(0);//刷新
    }

    //权限请求通过后的回调
    @Override
    public void onPermissionsResult(String[] perms, int requestCode) {
        // Request code 0 is the storage permission asked for by share option 6; only then is the
        // card built.
        if (requestCode == 0) {
            showShareCard();
        }
    }

    // Turned off only for deleted products, which keeps the share bar hidden.
    private boolean shareLayoutEnabled = true;//是否随滚动显示分享栏
    private final int modeOne = 1, modeTwo = 2, modeThree = 3;

    // Sharing in distribution mode needs a login. The popup is built once, so its distribution
    // flag and reward amount (an empty value is treated as "0") stay as they were at first
    // creation, even after later reloads.
    private void showSharePopup() {
        if (isDistribution && TextUtils.isEmpty((String) PrefsKeys.loadObject(ProductDetailActivity_New.this, PrefsKeys.tokenKey))) {
            gotoLogin();
        } else {
            if (sharePopup == null) {
                sharePopup = new SharePopup(this, this, isDistribution);
                sharePopup.setOnDismissListener(this);
                if (isDistribution) sharePopup.setRewardAmount(TextUtils.isEmpty(shareMoneyValue) ? "0" : shareMoneyValue);
            }
            sharePopup.showAtLocation(pdRL, Gravity.BOTTOM, 0, 0);
            WindowUtil.setBackgroundAlpha(ProductDetailActivity_New.this, 0.75f);
        }

    }

    /**
     * 处理返回的数据
     * @param baseBean 返回的数据
     */
    boolean isDistribution;
    // Entry-source tag from the intent type. It defaults to empty and becomes "share" when a link
    // is shared from a page opened without one.
    private String entryType = "";
    private String shareMoneyValue = "";
    @Override
    public void onBeanResult(BaseBean baseBean) {
        // Dispatches each reply by bean class. A bean of any other class falls to the last two
        // branches, which set isVip from its getsTatus; this is how the star-order check reply is
        // handled.
        if (baseBean instanceof ProductDetailBean) {
            loadingDialog.hideDialog();
            // Ends the pull-to-refresh after a 1000 ms delay.
            refreshLayout.finishRefresh(1000);
            proInfo = ((ProductDetailBean) baseBean).getProInfo();

            if(proInfo != null){
                // The aType and atID this page requested are copied into the bean before binding.
                proInfo.setaType2(activityType);//分享时使用的活动类型
                proInfo.setAtID2(activityId);
                bindProductInfo();
            }

        } else if (baseBean instanceof PublicMsgBean) {//收藏操作返回
            if (baseBean.getSTatus() == 1) {    //1.1 收藏
                pdCollect.setImageResource(R.drawable.pd_collect_yes);
                pdCollect1.setImageResource(R.drawable.pd_collect_yes);
                ToastUtils.showToast(getString(R.string.collect_success), this);
            } else if (baseBean.getSTatus() == 2) {    //1.2  取消收藏
                pdCollect.setImageResource(R.drawable.pd_collect_no);
                pdCollect1.setImageResource(R.drawable.pd_collect_no);
                ToastUtils.showToast(getString(R.string.collect_cancel), this);
            } else {
                ToastUtils.showToast(this, baseBean.getSMessage(), Toast.LENGTH_SHORT);
            }
        } else if (baseBean instanceof AddToShoppingCartBean) {
            AddToShoppingCartBean bean = (AddToShoppingCartBean) baseBean;
            // On every status, the badge shows the size of the returned cart list and is made
            // visible.
            cartNum.setText("" + bean.getCars().size());
            cartNum.setVisibility(View.VISIBLE);

            if (bean.getSTatus() == 1) {//加入购物车成功
                String touristId = bean.getTourist();
                // Storing the returned tourist id lets the next guest add-to-cart request send it.
                PrefsKeys.saveObject(getApplicationContext(), PrefsKeys.touristIdKey, touristId);
                ToastUtils.showToast(this, bean.getSMessage(), Toast.LENGTH_SHORT);
            } else if (bean.getSTatus() == 5) {//刷新加入购物车的数量
                ToastUtils.showToast(this, bean.getSMessage(), Toast.LENGTH_SHORT);
                if (cartList == null) {
                    cartList = new ArrayList<>();
                }
                cartList.clear();
                cartList.addAll(bean.getCars());
                specPopup.setCartNumList(cartList);
            } else {
                ToastUtils.showToast(this, bean.getSMessage(), Toast.LENGTH_SHORT);
            }
            // The popup is closed and the dialog hidden whatever the status.
            specPopup.dismiss();
            loadingDialog.hideDialog();
        } else if (baseBean instanceof Shop2OrderBean) {
            loadingDialog.hideDialog();
            Shop2OrderBean bean = (Shop2OrderBean) baseBean;
            if (bean.getSTatus() == 1) {//正常
                // pOverstock 2 on the first product of the first order lets checkout go ahead. 1
                // means the quantity is too large: the product is loaded again to show its stock.
                // Any other value gets an error toast.
                if(checkOverstock(bean,2)) {

                    // The address comes back as an untyped Gson map. A string form of five
                    // characters or fewer counts as empty and is left out; otherwise the map is
                    // converted into an AddressAryBean for the order screen.
                    Object addressAry = bean.getAddressAry();
                    if (addressAry != null && addressAry.toString().length() > 5) {
                        LinkedTreeMap addressMap = (LinkedTreeMap) addressAry;
                        AddressBean.AddressAryBean addressAryBean = new AddressBean.AddressAryBean(addressMap);
                        bean.setAddressBean(addressAryBean);
                    }

                    // Request code 4; its result reloads the product like any other returning
                    // screen.
                    startActivityForResult(new Intent(ProductDetailActivity_New.this, SubmitOrderActivity.class)
                            .putExtra("Bean", bean)
                            .putExtra("isBuyNow", true)//立即购买或者购物车
                            .putExtra("aType", activityType)
                            .putExtra("atID", activityId), 4);
                }else if(checkOverstock(bean, 1)){

                    ToastUtils.showToast(this, getString(R.string.buy_num_too_large), Toast.LENGTH_SHORT);
                    requestData(0);
                }else{

                    ToastUtils.showToast(getString(R.string.error) + ErrorMessages.stockErrorSuffix,this);
                }
            } else {
                ToastUtils.showToast(this, bean.getSMessage(), Toast.LENGTH_SHORT);
            }
        }else if (baseBean.getsTatus() == 1){
            isVip = true;
        }else {
            isVip = false;
        }
    }

    /**
     *
     * @param bean 数据
     * @param tag 检查的标准值
     * @return 第一个订单的第一个商品的pOverstock是否等于tag
     */
    private boolean checkOverstock(Shop2OrderBean bean,int tag){
        // Follows a null-checked path to the first product of the first order. Any missing or
        // empty level gives false, so a reply with no orders falls through to the error toast.
        return bean.getOOrder() != null && bean.getOOrder().size() > 0 &&
                bean.getOOrder().get(0).getCPro() != null && bean.getOOrder().get(0).getCPro().size() > 0 &&
                bean.getOOrder().get(0).getCPro().get(0).getpOverstock() == tag;
    }

    /**
     * 加载第一张可用图片
     */
    private GlideDrawable thumbResource;

    // Finds a usable thumbnail for the greeting card. Position -1 tries the main thumbnail, and
    // each failure or null result tries the next gallery image. Example: the main thumbnail fails,
    // image 0 fails, image 1 loads, so thumbResource becomes image 1.
    public void loadImage(final int position) {
        if (position == -1) {
            LogUtils.logLongMessage("加载图片,pos:" + position + ",路径:" + proInfo.getGThumbPic());
            Glide.with(this).load(proInfo.getGThumbPic()).into(
                    new SimpleTarget<GlideDrawable>() {

                        @Override public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> transition) {
                            LogUtils.logLongMessage("加载 pos = " + position + " 成功,resource: " + (resource == null));

                            if (resource == null) {//resource null
                                loadImage(position + 1);
                            } else {
                                thumbResource = resource;
                            }
                        }

                        @Override public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                            LogUtils.logLongMessage("加载 pos = " + position + " 失败，启动下一张");
                            loadImage(position + 1);
                        }
                    });
        } else {
            // A position past the end of the gallery ends the retry chain without a result.
            // thumbResource then stays null, and showShareCard only logs.
            if (proInfo.getGImgs().size() > position) {
                LogUtils.logLongMessage("加载图片:" + position + proInfo.getGImgs().get(position).getGThumBPic());

                Glide.with(this).load(proInfo.getGImgs().get(position).getGThumBPic()).into(
                        new SimpleTarget<GlideDrawable>() {
                            @Override public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> transition) {
                                LogUtils.logLongMessage("加载 pos = " + position + " 成功,resource: " + (resource == null));

                                if (resource == null) {//resource null
                                    loadImage(position + 1);
                                } else {
                                    thumbResource = resource;
                                }
                            }

                            @Override public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                super.onLoadFailed(e, errorDrawable);
                                LogUtils.logLongMessage("加载 pos = " + position + " 失败，启动下一张");
                                loadImage(position + 1);
                            }
                        });
            }
        }
    }

    // Fills every view from proInfo and chooses the page state. Off shelf is checked before
    // deleted, so a product that is both shows the off-shelf state. This runs on every reload,
    // including pull-to-refresh and returns from other screens.
    private void bindProductInfo() {
        loadingDialog.hideDialog();
        if (proInfo == null) {
            ToastUtils.showToast("获取数据失败", this);
        } else {
            // gDel "1" marks a deleted product; a shelves value of "0" marks it off shelf.
            boolean isDelete = "1".equals(proInfo.getGDel());//判断是否已经被删除
            boolean gShelves = "0".endsWith(proInfo.getGShelves());

            isDistribution = proInfo.getIsShare() == 1;
            isDistribution = "distribution".equals(entryType);

            // fStatus 1 means favourited and 2 means not; any other value leaves the icons as they
            // were.
            int fstatus = proInfo.getFStatus();//是否收藏
            if (fstatus == 1) {
                pdCollect.setImageResource(R.drawable.pd_collect_yes);
                pdCollect1.setImageResource(R.drawable.pd_collect_yes);
            } else if (fstatus == 2) {
                pdCollect.setImageResource(R.drawable.pd_collect_no);
                pdCollect1.setImageResource(R.drawable.pd_collect_no);
            }

            //设置分享按钮
            if(isDistribution) {
                pdShare.setImageResource(R.drawable.pd_share_yellow);
                pdShare1.setImageResource(R.drawable.pd_share_white);
                pdShareText.setText("分享赚钱");
            }else {
                pdShare.setImageResource(R.drawable.pd_share);
                pdShare1.setImageResource(R.drawable.pd_share);
                pdShareText.setText("分享");
            }

            String describe = proInfo.getgDescribe();
            // Descriptions shorter than three characters hide the tip row.
            if (!TextUtils.isEmpty(describe) && describe.length() >= 3) {
                tipLL.setVisibility(View.VISIBLE);

                tip.setText(describe);
                // The fold state is decided only on the first bind, while the tag is still null;
                // later reloads keep the user's expanded or folded choice.
                if (tipBtn.getTag() == null) {
                    if (tip.getLineCount() > 2) {//大于两行
                        tip.setMaxLines(2);
                        tip.setEllipsize(TextUtils.TruncateAt.END);//结尾省略号
                        tipBtn.setVisibility(View.VISIBLE);
                        tipBtn.setTag("0");
                    } else {//小于或等于两行，隐藏展开/关闭按钮
                        tip.setMaxLines(20);
                        tipBtn.setVisibility(View.GONE);
                        tipBtn.setTag("1");
                    }
                }
                tipLL.requestLayout();
            } else {
                tipLL.setVisibility(View.GONE);
            }

            pdName.setText(proInfo.getGName());

            where.setText("产地:" + proInfo.getPAttribution());
            //当前折扣价显示
            String gDiscountPrice = "" + proInfo.getGDiscountPrice();//折扣价
            pdPrice.setText("¥" + PriceUtils.trimPrice(gDiscountPrice));
            oldPrice.setText("¥" + PriceUtils.trimPrice(proInfo.getGPrices()));
            // The discount is shown in tenths, e.g. a price of 80 against 100 shows 特惠8折.
            discount.setText("特惠" + calcDiscountPercent(proInfo.getGDiscountPrice(), proInfo.getGPrices()) + "折");

            pdStoreName.setText(proInfo.getSName());

            // sStrength "1" shows the store medal and "0" hides it; any other value leaves it
            // unchanged.
            if ("0".equals(proInfo.getsStrength())) {
                medelImg.setVisibility(View.GONE);
            } else if ("1".equals(proInfo.getsStrength())) {
                medelImg.setVisibility(View.VISIBLE);
            }

            cartList = proInfo.getMCartNum();

            // The badge counts cart entries, capped at 99: 120 entries show 99.
            if (cartList != null && cartList.size() > 0) {
                cartNum.setVisibility(View.VISIBLE);
                int total = cartList.size();
                total = total > 99 ? 99 : total;
                cartNum.setText("" + total);
            } else {
                cartNum.setVisibility(View.GONE);
            }

            //猜你喜欢
            if (proInfo.getGuessLikeBean() != null && proInfo.getGuessLikeBean().size() != 0) {
                likeLL.setVisibility(View.VISIBLE);
                if (likeAdapter == null) {
                    likeAdapter = new LikeViewPagerAdapter_PD(likePager, proInfo.getGuessLikeBean());
                    likePager.setAdapter(likeAdapter);
                } else {
                    likeAdapter.setGuesses(proInfo.getGuessLikeBean());
                }
            } else {
                likeLL.setVisibility(View.GONE);
            }

            //提前加载缩略图，用于分享贺卡
            if (thumbResource == null) {
                // The card thumbnail is fetched once per activity; later reloads reuse it.
                loadImage(-1);
            }

            // On sale: every section is shown, the banner and stock are rebuilt, then the activity
            // state and the spec popup are applied.
            if (!isDelete && !gShelves) {//显示商品详情

                shareLayoutEnabled = true;
                shareLL.setVisibility(View.VISIBLE);
                shareLL2.setVisibility(View.VISIBLE);
                pdShare1.setVisibility(View.VISIBLE);
                promiseLL.setVisibility(View.VISIBLE);
                desRL.setVisibility(View.VISIBLE);
                if ("1".equals(proInfo.getgIsOneDay())) {
                    todayRL.setVisibility(View.VISIBLE);
                } else {
                    todayRL.setVisibility(View.GONE);
                }

                setupBanner();
                refreshStockNum();

                activityStatus = proInfo.getAStatus();
                if (activityStatus == 1) {
                    // An expired countdown ends the bind here. The spec list and popup are not
                    // rebuilt, so specPopup stays null, and the covering button's tag "0" makes
                    // its click show the expired toast.
                    if (!startCountdown()) {//判断活动是否过期
                        showActivityExpired();
                        return;
                    }
                } else if (activityStatus == 2) {
                    // For status 2, a remaining count of 0 is replaced by -1 before the popup
                    // reads it; activity type 3 under status 1 gets the same -1 below.
                    if (proInfo.getmRestNum() == 0) {
                        proInfo.setmRestNum(-1);
                    }
                    showActivityPrice();
                }

                invilibleBtn.setVisibility(View.GONE);

                // Pairs each attribute name with the child list at the same index, so
                // getChlidAtrrs must have at least as many entries as getAttrs.
                specDescList.clear();
                for (int i = 0; i < proInfo.getAttrs().size(); i++) {
                    ProductDetail_DesBean bean = new ProductDetail_DesBean();
                    bean.setName(proInfo.getAttrs().get(i).getName());
                    bean.setCheck(proInfo.getAttrs().get(i).getCheck());
                    bean.setDes(proInfo.getChlidAtrrs().get(i));
                    specDescList.add(bean);
                }

                // String form of the price attributes; the click handlers require it to be
                // non-empty before opening the popup.
                priceAttrs = proInfo.getPriceAtrrs().toString();
                // The first on-sale bind creates the popup that matches the status (mode 0 normal,
                // mode 2 activity). Later binds instead refresh the existing popup with the new
                // product data and cart list.
                if (specPopup == null) {
                    if (activityStatus == 2) {
                        createSpecPopup();
                    } else if (activityStatus == 1) {
                        if(proInfo.getaType() == 3){
                            proInfo.setmRestNum(-1);
                        }
                        createActivitySpecPopup();
                    }
                } else {

                    if(activityStatus == 1 && proInfo.getaType() == 3){
                        proInfo.setmRestNum(-1);
                    }
                    if (activityStatus == 2) {
                        specPopup.refreshWithCart(proInfo.getGID(), proInfo.getGThumbPic(), proInfo.getPWarehouse(), specDescList, priceAttrs, this, cartList, proInfo.getmRestNum(), 0);
                    } else if (activityStatus == 1) {
                        specPopup.refreshWithCart(proInfo.getGID(), proInfo.getGThumbPic(), proInfo.getPWarehouse(), specDescList, priceAttrs, this, cartList, proInfo.getmRestNum(), 2);
                    }
                }
            } else if (gShelves) {//商品下架
                // Off shelf: the banner, stock and info rows stay, sharing is hidden, the activity
                // rows are cleared by forcing aType 0, and the popup is dropped so it can't be
                // opened.
                shareLayoutEnabled = true;
                setupBanner();
                refreshStockNum();
                shareLL.setVisibility(View.VISIBLE);//分享布局显示
                shareLL2.setVisibility(View.VISIBLE);//分享布局显示

                if ("1".equals(proInfo.getgIsOneDay())) {
                    todayRL.setVisibility(View.VISIBLE);
                } else {
                    todayRL.setVisibility(View.GONE);
                }
                promiseLL.setVisibility(View.VISIBLE);//承诺布局显示
                pdShare.setVisibility(View.GONE);//分享按钮隐藏
                pdShare1.setVisibility(View.GONE);//滚动分享按钮隐藏
                pdShareText.setVisibility(View.GONE);

                // Forcing aType 0 makes showActivityPrice hide both activity rows and reset the
                // thresholds to the plain layout.
                proInfo.setaType(0);
                showActivityPrice();

                // Stops any countdown left over from an earlier on-sale bind.
                timeCounter.stop();

                invilibleBtn.setText("商品暂时下架");
                invilibleBtn.setVisibility(View.VISIBLE);
                invilibleBtn.setTag("1");

                if (specPopup != null && specPopup.isShowing()) {
                    specPopup.dismiss();
                }
                specPopup = null;

            } else if (isDelete) {//商品已经被删除
                // Deleted: the banner is replaced by the deleted header, stock shows 0, the share
                // bar is hidden and kept hidden, and all info rows are hidden.
                mRollViewPager.stopRoll();
                mRollViewPager.setVisibility(View.GONE);
                deleteHeader.setVisibility(View.VISIBLE);

                pdNum.setText("库存: 0");

                proInfo.setaType(0);
                showActivityPrice();

                timeCounter.stop();

                pdShareText.setVisibility(View.GONE);
                pdCollectText.setVisibility(View.GONE);

                shareLL.setVisibility(View.GONE);//分享布局隐藏
                shareLL2.setVisibility(View.GONE);//分享布局隐藏
                shareLayoutEnabled = false;

                invilibleBtn.setText("商品已被删除");
                invilibleBtn.setVisibility(View.VISIBLE);
                invilibleBtn.setTag("2");

                todayRL.setVisibility(View.GONE);
                promiseLL.setVisibility(View.GONE);//承诺布局隐藏
                desRL.setVisibility(View.GONE);//规格布局隐藏
                tipLL.setVisibility(View.GONE);//温馨提示隐藏
            }
        }
    }

    /**
     * 创建普通规格弹框
     */
    private void createSpecPopup() {
        // Normal popup in mode 0: priced from the discount price and priceAttrs, with the cart
        // list. The spec summary row shows the popup's initially selected attribute.
        specPopup = null;
        specPopup = new ProductDetailSelectWindow(this, proInfo.getGID(), proInfo.getPWarehouse(), proInfo.getGThumbPic(), specDescList, priceAttrs, proInfo.getGDiscountPrice(), this, cartList, proInfo.getmRestNum(), 0);
        pdDes.setText(specPopup.getSelectedAttr());
    }

    /**
     * 创建活动规格弹框
     */
    private void createActivitySpecPopup() {
        // Activity popup in mode 2: takes the activity price list instead of priceAttrs, and no
        // cart list.
        specPopup = null;
        specPopup = new ProductDetailSelectWindow(this, proInfo.getGID(), proInfo.getGDiscountPrice(), proInfo.getGThumbPic(), proInfo.getPWarehouse(), specDescList, proInfo.getgActivityPrice(), this, proInfo.getmRestNum(), 2);
        pdDes.setText(specPopup.getSelectedAttr());
    }

    /**
     * 刷新库存
     */
    private void refreshStockNum() {
        // Sums all warehouse counts. Each is passed through trimPrice and parsed as an int; empty
        // values and values that don't parse are skipped. Counts of 10, 5 and one unparseable
        // value show 库存: 15.
        if (proInfo.getPWarehouse() != null && proInfo.getPWarehouse().size() != 0) {
            //当前库存
            int num = 0;
            for (int i = 0; i < proInfo.getPWarehouse().size(); i++) {
                String warehous = PriceUtils.trimPrice(proInfo.getPWarehouse().get(i).getWhNum());
                if (!TextUtils.isEmpty(warehous)) {
                    try {
                        num += Integer.parseInt(warehous);
                    } catch (Exception ignored) {
                    }
                }
            }
            pdNum.setText("库存: " + num);
        } else {
            pdNum.setText("库存: 0");
        }
    }

    /**
     * 设置banner导航图
     */
    private void setupBanner() {
        // Rebuilds the banner from the gallery thumbnails; the adapter is created once and is fed
        // the refilled list on later binds.
        mRollViewPager.setVisibility(View.VISIBLE);
        if (imageUrls == null) {
            imageUrls = new ArrayList <>();
        } else {
            imageUrls.clear();
        }

        if (proInfo.getGImgs() != null && proInfo.getGImgs().size() > 0) {//图集不为空
            for (int i = 0; i < proInfo.getGImgs().size(); i++) {//渲染banner
                imageUrls.add(proInfo.getGImgs().get(i).getGThumBPic());
            }
        }

        if (pagerAdapter == null) {
            pagerAdapter = new ProductDetailPagerAdapter(this, mRollViewPager, imageUrls);
            mRollViewPager.setAdapter(pagerAdapter);
            mRollViewPager.setOnItemClickListener(this);
            pagerAdapter.notifyDataSetChanged();
        } else {
            pagerAdapter.setImageUrls(imageUrls);
            pagerAdapter.notifyDataSetChanged();
        }

        // Auto-roll and the page hint run only when there are two or more images.
        if (imageUrls.size() <= 1) {
            mRollViewPager.stopRoll();
            mRollViewPager.setShowHint(false);
        } else {
            mRollViewPager.startRoll();
            mRollViewPager.setShowHint(true);
        }
    }

    /**
     * 活动过期
     */
    private void showActivityExpired() {
        // Clearing activityType and activityId makes the next product request, such as a
        // pull-to-refresh, ask for the plain product.
        activityType = null;//活动ID和活动类型置为空
        activityId = null;

        invilibleBtn.setText("活动已过期，请刷新");
        invilibleBtn.setVisibility(View.VISIBLE);
        // Tag "0" makes showInvalidTip show the expired-activity toast.
        invilibleBtn.setTag("0");

        timeCounter.stop();

        if (specPopup != null && specPopup.isShowing()) {
            specPopup.dismiss();
        }
        // Dropping the popup makes the next on-sale bind build a new one.
        specPopup = null;
    }

    /**
     * 计算折扣
     */
    private int calcDiscountPercent(String gDiscountPrice, String gPrices) {
        // Takes the ratio of the smaller price to the larger, rounds it half-up to one decimal,
        // and multiplies by 10. Example: 85 and 100 give 0.85, rounded to 0.9, so 9; equal prices
        // give 10. Both strings must parse as floats, and a larger price of 0 makes the division
        // throw ArithmeticException.
        float discount = Float.parseFloat(gDiscountPrice);
        float origin = Float.parseFloat(gPrices);
        // Float.toString keeps the short decimal form, so 0.1 stays 0.1 rather than becoming its
        // binary expansion.
        BigDecimal low = new BigDecimal(Float.toString(Math.min(discount, origin)));
        String dis = low.divide(new BigDecimal(Float.toString(Math.max(discount, origin))), 1, BigDecimal.ROUND_HALF_UP).toString();
        return ((int) (Float.parseFloat(dis) * 10));
    }

    // Any failed request ends the refresh and hides the dialog; only add-to-cart failures also
    // show a toast.
    @Override public void onLoadFailed(Class theClass) {
        refreshLayout.finishRefresh();
        loadingDialog.hideDialog();
        if (theClass == AddToShoppingCartBean.class) {
            ToastUtils.showToast("数据异常", this);
        }
    }

    // Pull-to-refresh reloads the product with the current activityType and activityId.
    @Override public void onRefresh(RefreshLayout refreshLayout) {
        if (TextUtils.isEmpty(productId)){
            ToastUtils.showToast("无效的商品ID",this);
        }else {
            requestData(0);
        }
    }

    // Popup confirm for adding to cart: keeps the chosen spec and price, then sends request type
    // 2.
    @Override
    public void onConfirm(String selectedAttr, String selectedAttrSub, String selectedNum, String selectedPrice) {
        this.selectedAttr = selectedAttr;
        this.selectedAttrSub = selectedAttrSub;
        this.selectedNum = selectedNum;
        this.selectedPrice = selectedPrice;

        loadingDialog.showDialog(true);
        requestData(2);//加入购物车
    }

    // Spec popup confirm in buy-now mode. The chosen spec is kept for the request.
    @Override
    public void onSelect(String selectedAttr, String selectedAttrSub, String selectedNum) {
        this.selectedAttr = selectedAttr;
        this.selectedAttrSub = selectedAttrSub;
        this.selectedNum = selectedNum;

        loadingDialog.showDialog(true);
        requestData(3);//立即购买
    }

    // Routes share options by code. 0 to 3 share the product link as a web page to WeChat friend,
    // Moments, QQ and QZone; 4 copies the link; 5 and 10 do nothing; 6 builds the greeting card; 7
    // opens the share-money method screen; 8 and 9 share the card image to WeChat friend or
    // Moments. Every path restores full background alpha at the end.
    @Override public void onShareOptionSelected(int option) {

        // Option 6 builds the greeting card. On API 23 and above it waits for the storage
        // permission, whose grant returns through onPermissionsResult with request code 0.
        if (option == 6) {//贺卡一键分享（首先检测本地读写权限）
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
            } else {//版本低于M(23)不检测，直接分享
                showShareCard();
            }
        } else if (option == 7) {
            startActivity(new Intent(ProductDetailActivity_New.this,ShareMoneyMethodActivity.class));
        } else if (option != 5){
            if(option == 4){
                // Shared links need a refer value. An empty entry source becomes "share", and
                // stays so for later buy-now orders from this page.
                if(TextUtils.isEmpty(entryType)){
                    entryType = "share";
                }
                // The link has the form MLINK + gID + ?uID=…&aType=…&atID=…&refer=…, using the
                // page's current activity values.
                ClipboardUtils.copyToClipboard(ProductDetailActivity_New.this, ApiConfig.MLINK + proInfo.getGID() + "?uID=" + proInfo.getuID() + "&aType=" + activityType + "&atID=" + activityId + "&refer=" + entryType, getString(R.string.link_has_copy));
            }else if (option != 10) {
                if(TextUtils.isEmpty(entryType)){
                    entryType = "share";
                }
                String link = ApiConfig.MLINK + proInfo.getGID() + "?uID=" + proInfo.getuID() + "&aType=" + activityType + "&atID=" + activityId + "&refer=" + entryType;

                String desc = TextUtils.isEmpty(proInfo.getgDescription()) ? getString(R.string.product_description) : proInfo.getgDescription();
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setTitle(proInfo.getGName());
                sp.setTitleUrl(link); // 标题的超链接
                sp.setUrl(link);
                sp.setText(desc);
                sp.setImageUrl(proInfo.getGThumbPic());
                sp.setShareType(Platform.SHARE_WEBPAGE);// 网页分享

                Platform plat = null;
                switch (option) {
                    case 0:// 微信好友
                        plat = ShareSDK.getPlatform(Wechat.NAME);
                        break;
                    case 1:// 微信朋友圈
                        plat = ShareSDK.getPlatform(WechatMoments.NAME);
                        break;
                    case 2:// qq
                        plat = ShareSDK.getPlatform(QQ.NAME);
                        break;
                    case 3:// qq空间
                        plat = ShareSDK.getPlatform(QZone.NAME);
                        break;
                    // Card shares use the saved file when one exists, and fall back to the
                    // in-memory bitmap otherwise.
                    case 8: //微信好友，贺卡
                        sp.setShareType(Platform.SHARE_IMAGE);
                        if (shareFile != null) {
                            sp.setImagePath(shareFile.getAbsolutePath());
                        }else {
                            sp.setImageData(shareBitmap);
                        }
                        plat = ShareSDK.getPlatform(Wechat.NAME);
                        break;
                    case 9: //微信朋友圈，贺卡
                        sp.setShareType(Platform.SHARE_IMAGE);
                        if (shareFile != null) {
                            sp.setImagePath(shareFile.getAbsolutePath());
                        }else {
                            sp.setImageData(shareBitmap);
                        }
                        plat = ShareSDK.getPlatform(WechatMoments.NAME);
                        break;
                }
                // Share results come back through this activity's onComplete, onError and
                // onCancel.
                if (plat != null) {
                    plat.setPlatformActionListener(this); // 设置分享事件回调
                    plat.share(sp);// 执行图文分享
                }
            }
        }
        WindowUtil.setBackgroundAlpha(ProductDetailActivity_New.this, 1.0f);
    }

    /**
     * 分享贺卡图片及其本地文件
     */
    private Bitmap shareBitmap;
    private File shareFile;

    // Renders the greeting card offscreen: fills the card layout, lays it out at dp320 by dp540,
    // draws it into a bitmap on a white background, shows it in the floating card view with the
    // card share popup, and saves it to a file once. A layout of zero size, or a missing
    // thumbnail, stops before drawing.
    private void showShareCard() {
        getLayoutInflater();
        View layout = LayoutInflater.from(this).inflate(R.layout.share_product_get_money,null);
        ImageView imageView = ButterKnife.findById(layout,R.id.share_img);
        ImageView qrImg = ButterKnife.findById(layout,R.id.share_qrImg);
        TextView nameTxt = ButterKnife.findById(layout,R.id.share_name);
        TextView priceTxt = ButterKnife.findById(layout,R.id.share_price);
        TextView subPriceTxt = ButterKnife.findById(layout,R.id.share_sub_price);

        //填充数据
        nameTxt.setText(proInfo.getGName());
        priceTxt.setText("¥" + proInfo.getGDiscountPrice());
        subPriceTxt.setText("同行价: ¥" + proInfo.getGPrices());
        //View设置layout
        QrCodeUtils.measureAndLayout(layout, (int) getResources().getDimension(R.dimen.dp320), (int) getResources().getDimension(R.dimen.dp540));
        //View获取实际大小
        int width = layout.getWidth();
        int height = layout.getHeight();

        if(width > 0 && height > 0){
            // The QR code encodes the product link with refer fixed to "share", unlike text
            // shares, which use the entry source.
            Bitmap qrBitmap = QrCodeUtils.createQrCode(ApiConfig.MLINK + proInfo.getGID() + "?uID=" + proInfo.getuID() + "&aType=" + activityType + "&atID=" + activityId + "&refer=" + "share");
            qrImg.setImageBitmap(qrBitmap);

            if(thumbResource != null){
                imageView.setImageDrawable(thumbResource);

                // The bitmap is allocated once, at the size from the first render, and redrawn on
                // each showing. RGB_565 has no alpha channel, so the white fill supplies the
                // background.
                if(shareBitmap == null){
                    shareBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);//RGB_565每像素16位，占用内存更小
                }

                Canvas canvas = new Canvas(shareBitmap);

                canvas.drawColor(getResources().getColor(R.color.white));//设置白色背景

                layout.draw(canvas);
                sharePic.setImageBitmap(shareBitmap);

                sharePicRl.setVisibility(View.VISIBLE);
                if (sharePicPopup != null && !sharePicPopup.isShowing()) {
                    sharePicPopup.showAtLocation(bottomRL, Gravity.BOTTOM, 0, 0);
                    mask.setAlpha(0.70f);
                }
                // Saved only once per activity. Options 8 and 9 then share this file path, and the
                // save option only reports the file's name.
                if(shareFile == null){//保存到本地，分享时使用文件路径
                    String imageName = ImageNameUtils.createImageName();
                    if (QrCodeUtils.saveBitmapToFile(imageName,shareBitmap)){
                        shareFile = new File(ApkUpdater.appDirectory,imageName);
                    }
                }
            }else {
                LogUtils.logLongMessage("没有有效图片");
            }
        }

    }

    // Share success and authorisation both post message 1 to handleMessage through UIHandler,
    // which shows the success toast.
    @Override public void onComplete(Platform platform, int i, HashMap <String, Object> hashMap) {
        if (i == Platform.ACTION_SHARE) {
            UIHandler.sendEmptyMessage(1, this);
        }else if(i == Platform.ACTION_AUTHORIZING){
            UIHandler.sendEmptyMessage(1, this);
        }
    }

    // Errors post message 3 and cancels post message 2; handleMessage shows nothing for either.
    @Override public void onError(Platform platform, int i, Throwable throwable) {
        if (i == Platform.ACTION_SHARE) {
            UIHandler.sendEmptyMessage(3, this);
        }
    }

    @Override public void onCancel(Platform platform, int i) {
        //分享取消
        if (i == Platform.ACTION_SHARE) {
            UIHandler.sendEmptyMessage(2, this);
        }
    }

    // Only message 1 shows a toast. Returning false lets the message go on to other handling.
    @Override public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                // 成功
                ToastUtils.showToast(this,getString(R.string.share_success),Toast.LENGTH_SHORT);
            }
            break;
            default:
                break;

        }
        return false;
    }

    // Restores the window's background alpha when a popup that registered this listener, the
    // service or share popup, closes.
    @Override public void onDismiss() {
        WindowUtil.setBackgroundAlpha(ProductDetailActivity_New.this, 1.0f);
    }

    @Override public void onReasonChosen(String reason) {

    }

    // When the countdown ends, the page switches to the expired state without reloading.
    @Override
    public void onFinish() {//活动结束
        showActivityExpired();
    }

    @Override public void onProgress(int progress) {

    }

    // On a banner item tap, auto-rolling stops.
    @Override public void collectImageUrls(int position) {
        mRollViewPager.stopRoll();
        int[] location = new int[2];
        mRollViewPager.getLocationOnScreen(location);
        //获取图片地址
        String[] urls = new String[proInfo.getGImgs().size()];
        int currentPos = mRollViewPager.getViewPager().getCurrentItem();
        currentPos %= urls.length;

        int i = currentPos, j = 0;
        while (i < proInfo.getGImgs().size() && j < urls.length) {
            urls[j++] = proInfo.getGImgs().get(i).getGThumBPic();
            i++;
        }
        i = 0;
        while (i < currentPos && j < urls.length) {
            urls[j++] = proInfo.getGImgs().get(i).getGThumBPic();
            i++;
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes, in order, the spec, share and service popups, then the floating card; only
        // when none is open does it leave the page. If the main screen isn't in the stack, the
        // splash screen is started in its place, so the user lands inside the app.
        if (specPopup != null && specPopup.isShowing()) specPopup.dismiss();
        else if (sharePopup != null && sharePopup.isShowing()) sharePopup.dismiss();
        else if (servicePopup != null && servicePopup.isShowing()) servicePopup.dismiss();
        else if (sharePicRl.getVisibility() == View.VISIBLE){
            sharePicRl.setVisibility(View.GONE);
            mask.setAlpha(0);
        }else if (ActivityStack.hasActivity(MainActivity.class)) {
            super.onBackPressed();
        } else {//不在首页，从启动页重新进入
            startActivity(new Intent(this, SplashActivity.class));
            finish();
        }
    }

    // Card popup options: 0 and 1 reuse share options 8 and 9, and anything else saves the card.
    // If shareFile already exists, the save is skipped and its name is reported; without a
    // rendered bitmap, nothing happens.
    @Override public void onSharePicSelected(int option) {
        if(option == 0){//微信好友
            onShareOptionSelected(8);
        }else if (option == 1){//朋友圈
            onShareOptionSelected(9);
        }else {//保存到本地（如果图片分享时之前已经保存过了，点击该按钮不重复保存）
            if(shareFile == null){
                if (shareBitmap != null) {
                    String imageName = ImageNameUtils.createImageName();
                    if (QrCodeUtils.saveBitmapToFile(imageName, shareBitmap)) {
                        ToastUtils.showToast("已经存储在 " + ApkUpdater.appDirectory + " 文件夹下，文件名称:" + imageName, this);
                    } else {
                        ToastUtils.showToast("保存到本地失败", this);
                    }
                }
            }else {
                ToastUtils.showToast("已经存储在 " + ApkUpdater.appDirectory + " 文件夹下，文件名称:" + shareFile.getName(), this);
            }
        }
    }
}
