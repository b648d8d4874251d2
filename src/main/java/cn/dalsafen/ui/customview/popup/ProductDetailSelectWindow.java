/*
 * Shows a full-screen popup where the shopper picks product specs and a quantity, checks the
 * amount against stock, cart contents and a per-goods buy limit, and hands the choice back through
 * SelectCallback. Both constructors and both refresh methods store product data in fields and call
 * updateView, which rebuilds the limit hint, the quantity stepper and a fresh ProductSpecAdapter.
 * The adapter reports back through onPriceChanged and onStockChanged, which fill the price text
 * and the stock that the checks use. The mode field decides which buttons show and what the
 * confirm button does. Add-to-cart reports onConfirm at once or after a fly-away animation;
 * buy-now reports onSelect and then closes.
 */
package cn.dalsafen.ui.customview.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.dalsafen.R;
import cn.dalsafen.bean.ProductDetailBean;
import cn.dalsafen.bean.ProductDetailTogetherBean;
import cn.dalsafen.bean.ProductDetail_DesBean;
import cn.dalsafen.ui.adapter.adapter.ProductSpecAdapter;
import cn.dalsafen.utils.ErrorMessages;
import cn.dalsafen.utils.ImageUtils;
import cn.dalsafen.utils.LogUtils;
import cn.dalsafen.utils.NumberInputWatcher;
import cn.dalsafen.utils.ToastUtils;
import cn.dalsafen.utils.WindowUtil;

import java.util.List;

import org.json.JSONArray;

public class ProductDetailSelectWindow extends BasePopupWindow implements View.OnClickListener, View.OnTouchListener, Animation.AnimationListener, PopupWindow.OnDismissListener, ProductSpecAdapter.OnSpecSelectedListener {

    /**
     * Kept apart from the base class context because onDismiss casts it to Activity, so callers
     * must pass an Activity.
     */
    private Context activityContext;

    /**
     * Hands the result to the host: onSelect carries a buy-now choice, or three nulls from the
     * scan-buy detail button; onConfirm carries an add-to-cart choice.
     */
    public interface SelectCallback {
        void onSelect(String attrOne, String attrTwo, String quantity);

        /**
         * The fourth argument is the extraInfo field, which nothing in this class assigns.
         */
        void onConfirm(String attrOne, String attrTwo, String quantity, String number);
    }

    private TextView numberText;
    private ListView listView;
    private View footerView;
    private TextView priceText;
    /**
     * Raw price JSON, parsed into priceJson by updateView only when priceType is 0; the list-based
     * constructor never sets it.
     */
    private String priceJsonString;
    private List<ProductDetail_DesBean> descList;
    private TextView stockText;
    private TextView buyLimitText;
    /**
     * Keeps its last parsed value when a later parse fails, so the adapter can get stale prices or
     * null.
     */
    private JSONArray priceJson;
    private Button addCartButton;
    private Button buyNowButton;
    /** 购物车选择规格 */
    private Button ensureButton;
    /** 加入购物车：1  立即购买：2  底部按钮：3  扫码购买：4 */
    private int mode;
    private String imageUrl;
    private RadioButton plusButton, reduceButton;
    /**
     * Price tiers given to the adapter when priceType is not 0.
     */
    private List<ProductDetailTogetherBean.PtDetBean.FPriceBean.GppPriceBean> gppPriceList;
    private String goodsId;
    /**
     * 0 makes the adapter price from priceJson; any other value makes it use gppPriceList.
     */
    private int priceType;
    private String attrOne;
    private ImageView goodsImage;
    private View dismissViewOne, dismissViewTwo;
    private ProductSpecAdapter adapter;
    private String recommendPrice;
    /**
     * Set only by onStockChanged; until the adapter reports one it stays 0, so the stock checks
     * reject any positive quantity.
     */
    private int stock;
    /**
     * Stored as a field, not a local, so onAnimationEnd can report the quantity after the fly
     * animation ends.
     */
    private String quantity;
    /**
     * -1 means no limit: the hint is hidden and only stock is checked, against the cart entry for
     * the same sub attribute.
     */
    private int buyLimit;
    private String extraInfo;
    private ImageView closeImage;
    /**
     * Cart lines for this shopper; addToCart and buyNow read them to add what is already in the
     * cart to the new quantity. Null means nothing is counted.
     */
    public List<ProductDetailBean.ProInfoBean.MCartNumBean> cartNumList;
    private View contentView;
    private List<ProductDetailBean.ProInfoBean.PWarehouse> warehouseList;
    /**
     * Drives the plus, minus and count views; updateView swaps it for a new one each refresh so
     * the current buyLimit applies.
     */
    private NumberInputWatcher numberStepper;
    /**
     * When true, a passing add-to-cart plays the fly animation and reports from onAnimationEnd
     * instead of at once.
     */
    private boolean needAnimation;
    private View qrPicView;
    private View topLayout;
    private View bottomLayout;
    /**
     * Built once by playFlyAnimation and reused; its listener is this window, so its end triggers
     * onConfirm and dismissal.
     */
    private AnimationSet flyAnimSet;
    private AnimationSet fadeAnimSet;
    /**
     * Made on first use in onAnimationEnd, on the thread that runs the animation callback, to
     * delay the dismiss.
     */
    private Handler handler;
    /** 底部加入购物车/立即购买按钮 */
    private LinearLayout bottomButtons;

    /** 扫码购买 */
    private LinearLayout qrBuyLayout;
    private Button seeDetailButton;
    private Button addShopButton;

    /**
     * May be replaced by refreshWithCart; most paths call it without a null check, and only the
     * detail button checks for null.
     */
    private SelectCallback callback;

    // 使用价格列表，默认立即购买模式
    public ProductDetailSelectWindow(Context context, String goodsId, String recommendPrice, String imageUrl, List<ProductDetailBean.ProInfoBean.PWarehouse> productDetailList,
                                     List<ProductDetail_DesBean> descList, List<ProductDetailTogetherBean.PtDetBean.FPriceBean.GppPriceBean> gppPriceList,
                                     SelectCallback callback, int buyLimit, int priceType) {
        // Stores the list-priced product data, builds the views, wires listeners and renders once;
        // mode starts at 2, so the confirm button buys at once.
        super(context);
        this.activityContext = context;
        this.descList = descList;
        this.recommendPrice = recommendPrice;
        this.gppPriceList = gppPriceList;
        this.callback = callback;
        this.buyLimit = buyLimit;
        this.priceType = priceType;
        this.goodsId = goodsId;
        this.warehouseList = productDetailList;
        this.imageUrl = imageUrl;

        // Only this constructor presets the mode; the JSON-priced one leaves it at 0, where the
        // confirm button does nothing until setMode is called.
        mode = 2;
        contentView = LayoutInflater.from(context).inflate(R.layout.window_product_detail_select_des, null);
        topLayout = ButterKnife.findById(contentView, R.id.product_detail_window_select_des_ll);
        bottomLayout = ButterKnife.findById(contentView, R.id.product_detail_window_select_des_bottom_ll);
        listView = ButterKnife.findById(contentView, R.id.product_detail_select_des_listview);
        // Inflated against the list only for layout params and attached later as a footer, so the
        // stepper scrolls below the spec rows.
        footerView = LayoutInflater.from(context).inflate(R.layout.product_detail_select_des_set_num, listView, false);
        plusButton = ButterKnife.findById(footerView, R.id.product_detail_select_num_plus);
        reduceButton = ButterKnife.findById(footerView, R.id.product_detail_select_num_reduce);
        numberText = ButterKnife.findById(footerView, R.id.product_detail_select_num);
        buyLimitText = ButterKnife.findById(footerView, R.id.buy_limit_num);

        goodsImage = ButterKnife.findById(contentView, R.id.product_detail_window_select_des_pic);
        priceText = ButterKnife.findById(contentView, R.id.product_detail_window_select_des_price);
        stockText = ButterKnife.findById(contentView, R.id.product_detail_window_select_des_num);
        closeImage = ButterKnife.findById(contentView, R.id.product_detail_window_select_des_stop);
        dismissViewOne = ButterKnife.findById(contentView, R.id.product_detail_window_select_des_temp1);
        dismissViewTwo = ButterKnife.findById(contentView, R.id.product_detail_window_select_des_temp2);
        bottomButtons = ButterKnife.findById(contentView, R.id.product_detail_window_select_bottom_ll);
        ensureButton = ButterKnife.findById(contentView, R.id.product_detail_window_select_des_ensure);
        addCartButton = ButterKnife.findById(contentView, R.id.product_detail_window_buy_shoppingcart);
        buyNowButton = ButterKnife.findById(contentView, R.id.product_detail_window_buy_now);

        // Starts in single-button mode; showBottomButtons makes this row visible again.
        bottomButtons.setVisibility(View.GONE);

        qrBuyLayout = ButterKnife.findById(contentView, R.id.qr_buy);
        seeDetailButton = ButterKnife.findById(qrBuyLayout, R.id.qr_see_detail);
        addShopButton = ButterKnife.findById(qrBuyLayout, R.id.qr_add_shop);

        seeDetailButton.setOnClickListener(this);
        addShopButton.setOnClickListener(this);

        qrPicView = ButterKnife.findById(contentView, R.id.qrPic);

        dismissViewOne.setOnClickListener(this);
        dismissViewTwo.setOnClickListener(this);
        closeImage.setOnClickListener(this);
        addCartButton.setOnClickListener(this);
        buyNowButton.setOnClickListener(this);
        ensureButton.setOnClickListener(this);
        // Touch, not click, is used so that a finger lift on the stepper buttons reaches onTouch
        // and stops a held repeat.
        plusButton.setOnTouchListener(this);
        reduceButton.setOnTouchListener(this);
        // The whole content and the list also report touches, so a lift anywhere on them stops the
        // stepper repeat.
        contentView.setOnTouchListener(this);
        listView.setOnTouchListener(this);
        // Must run after the views are found, since it fills the hint, binds the stepper and sets
        // the adapter.
        updateView();

        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.transparency)));

        // With no spec rows the list would hold only the stepper footer, so a top padding of dp100
        // pushes it down.
        if (descList == null || descList.size() == 0)
            listView.setPadding(0, (int) context.getResources().getDimension(R.dimen.dp100), 0, 0);

        ImageUtils.loadImage(context, imageUrl, goodsImage, R.drawable.holder);
        setContentView(contentView); // 设置View
        setOnDismissListener(this);
        setAnimationStyle(R.style.ShareAnimation);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The base class shows the window first; the resets below then act on the views that will
        // be seen.
        super.showAtLocation(parent, gravity, x, y);
        // onAnimationEnd leaves the flying picture at alpha 0, so each new showing makes it
        // visible again and drops the transforms kept by the fill-after animations.
        qrPicView.setAlpha(1f);
        qrPicView.clearAnimation();
        topLayout.clearAnimation();
        bottomLayout.clearAnimation();
    }

    // 刷新价格列表模式的数据
    public void refreshData(String goodsId, String recommendPrice, String imageUrl, List<ProductDetailBean.ProInfoBean.PWarehouse> warehouseList,
                            List<ProductDetail_DesBean> descList, List<ProductDetailTogetherBean.PtDetBean.FPriceBean.GppPriceBean> gppPriceList,
                            int buyLimit, int priceType) {

        // Replaces the list-priced product data and re-renders; the callback, cart list and
        // priceJsonString stay as they were.
        this.descList = descList;
        this.gppPriceList = gppPriceList;
        this.buyLimit = buyLimit;
        this.priceType = priceType;
        this.warehouseList = warehouseList;
        this.recommendPrice = recommendPrice;

        this.imageUrl = imageUrl;
        this.goodsId = goodsId;
        updateView();
    }

    // 使用价格JSON与购物车数量
    public ProductDetailSelectWindow(Context context, String goodsId, List<ProductDetailBean.ProInfoBean.PWarehouse> productDetailList, String imageUrl,
                                     List<ProductDetail_DesBean> descList, String priceJsonString, String recommendPrice, SelectCallback callback,
                                     List<ProductDetailBean.ProInfoBean.MCartNumBean> cartNumList, int buyLimit, int priceType) {
        // Stores the JSON-priced product data and cart counts, builds and wires the same views as
        // the other constructor, and renders once; mode stays 0 and the bottom row keeps its
        // layout visibility.
        super(context);
        this.activityContext = context;
        this.descList = descList;
        this.priceJsonString = priceJsonString;
        this.callback = callback;
        this.cartNumList = cartNumList;
        this.buyLimit = buyLimit;
        this.priceType = priceType;

        this.imageUrl = imageUrl;
        this.warehouseList = productDetailList;
        this.goodsId = goodsId;
        this.recommendPrice = recommendPrice;

        contentView = LayoutInflater.from(context).inflate(R.layout.window_product_detail_select_des, null);
        topLayout = ButterKnife.findById(contentView, R.id.product_detail_window_select_des_ll);
        bottomLayout = ButterKnife.findById(contentView, R.id.product_detail_window_select_des_bottom_ll);
        listView = ButterKnife.findById(contentView, R.id.product_detail_select_des_listview);
        footerView = LayoutInflater.from(context).inflate(R.layout.product_detail_select_des_set_num, listView, false);
        plusButton = ButterKnife.findById(footerView, R.id.product_detail_select_num_plus);
        reduceButton = ButterKnife.findById(footerView, R.id.product_detail_select_num_reduce);
        numberText = ButterKnife.findById(footerView, R.id.product_detail_select_num);
        buyLimitText = ButterKnife.findById(footerView, R.id.buy_limit_num);

        goodsImage = ButterKnife.findById(contentView, R.id.product_detail_window_select_des_pic);
        priceText = ButterKnife.findById(contentView, R.id.product_detail_window_select_des_price);
        stockText = ButterKnife.findById(contentView, R.id.product_detail_window_select_des_num);
        closeImage = ButterKnife.findById(contentView, R.id.product_detail_window_select_des_stop);
        addCartButton = ButterKnife.findById(contentView, R.id.product_detail_window_buy_shoppingcart);
        buyNowButton = ButterKnife.findById(contentView, R.id.product_detail_window_buy_now);
        dismissViewOne = ButterKnife.findById(contentView, R.id.product_detail_window_select_des_temp1);
        dismissViewTwo = ButterKnife.findById(contentView, R.id.product_detail_window_select_des_temp2);

        bottomButtons = ButterKnife.findById(contentView, R.id.product_detail_window_select_bottom_ll);
        ensureButton = ButterKnife.findById(contentView, R.id.product_detail_window_select_des_ensure);
        qrBuyLayout = ButterKnife.findById(contentView, R.id.qr_buy);
        seeDetailButton = ButterKnife.findById(qrBuyLayout, R.id.qr_see_detail);
        addShopButton = ButterKnife.findById(qrBuyLayout, R.id.qr_add_shop);

        seeDetailButton.setOnClickListener(this);
        addShopButton.setOnClickListener(this);

        qrPicView = ButterKnife.findById(contentView, R.id.qrPic);

        dismissViewOne.setOnClickListener(this);
        dismissViewTwo.setOnClickListener(this);
        closeImage.setOnClickListener(this);
        ensureButton.setOnClickListener(this);
        addCartButton.setOnClickListener(this);
        buyNowButton.setOnClickListener(this);
        plusButton.setOnTouchListener(this);
        reduceButton.setOnTouchListener(this);
        contentView.setOnTouchListener(this);
        listView.setOnTouchListener(this);

        // Runs before the window size and content are set, the same order as the other
        // constructor.
        updateView();

        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.transparency)));

        // Same top padding rule as the other constructor when there are no spec rows.
        if (descList == null || descList.size() == 0)
            listView.setPadding(0, (int) context.getResources().getDimension(R.dimen.dp100), 0, 0);

        setContentView(contentView); // 设置View
        setOnDismissListener(this);

        setAnimationStyle(R.style.ShareAnimation);
    }

    // 根据当前数据刷新图片、限购提示、数量计数器和规格列表
    private void updateView() {

        // Reloads the image on each refresh, since refreshData and refreshWithCart may change
        // imageUrl.
        ImageUtils.loadImage(activityContext, imageUrl, goodsImage, R.drawable.holder);

        // -1 is the no-limit value, so no hint is shown.
        if (buyLimit == -1)
            buyLimitText.setVisibility(View.GONE);
        else {
            buyLimitText.setVisibility(View.VISIBLE);
            // Each "0" in the resource text is replaced, so with buyLimit 5 every 0 becomes 5.
            String text = activityContext.getString(R.string.buy_limit_num).replace("0", buyLimit + "");
            SpannableString spanString = new SpannableString(text);
            ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(activityContext, R.color.red));
            // Colors red the text after the first "购", stopping two characters before the first
            // "件" because the end index is exclusive; the resource must contain both in that order
            // or the span bounds are invalid.
            spanString.setSpan(span, text.indexOf("购") + 1, text.indexOf("件") - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            buyLimitText.setText(spanString);
        }

        // A new stepper is bound on every refresh so that it uses the current buyLimit.
        // The earlier stepper is taken off the count text first, so only the current limit applies.
        if (numberStepper != null) numberText.removeTextChangedListener(numberStepper);
        numberStepper = new NumberInputWatcher();
        numberStepper.bind(reduceButton, numberText, plusButton, true, buyLimit);
        // The footer is added only on the first render, so refreshes do not stack copies of the
        // stepper.
        if (listView.getFooterViewsCount() == 0)
            listView.addFooterView(footerView);
        // A new adapter is set on every render, so earlier spec selections are dropped after a
        // refresh.
        if (priceType == 0) {
            try {
                // A parse failure is only logged, so the adapter receives whatever priceJson held
                // before, possibly null.
                priceJson = new JSONArray(priceJsonString);
            } catch (Exception e) {
                LogUtils.logLongMessage("产品价格转jA失败:" + e.getMessage());
            }
            // Passes 0 with no list and the JSON array, so the adapter takes prices from the JSON.
            adapter = new ProductSpecAdapter(activityContext, descList, this, warehouseList, 0, null, priceJson);
            listView.setAdapter(adapter);
        } else {
            // Passes 1 with the tier list and no JSON, the list-priced form.
            adapter = new ProductSpecAdapter(activityContext, descList, this, warehouseList, 1, gppPriceList, null);
            listView.setAdapter(adapter);
        }
    }

    // 刷新数据及购物车数量
    public void refreshWithCart(String goodsId, String imageUrl, List<ProductDetailBean.ProInfoBean.PWarehouse> productDetailList,
                                List<ProductDetail_DesBean> descList, String priceJsonString, SelectCallback callback
            , List<ProductDetailBean.ProInfoBean.MCartNumBean> cartNumList, int buyLimit, int priceType) {
        // Replaces the JSON-priced data, callback and cart counts, then re-renders; recommendPrice
        // is kept from before.
        this.goodsId = goodsId;
        this.imageUrl = imageUrl;
        this.descList = descList;
        this.priceJsonString = priceJsonString;
        this.callback = callback;
        this.cartNumList = cartNumList;
        this.buyLimit = buyLimit;
        this.warehouseList = productDetailList;
        this.priceType = priceType;

        updateView();
    }

    /**
     * Lets the host relabel the single confirm button and block it, for example while the goods
     * cannot be bought.
     */
    public void setEnsureButton(String content, boolean enabled) {
        ensureButton.setText(content);
        ensureButton.setEnabled(enabled);
    }

    /**
     * For modes 1 and 2 the single confirm button is the only action shown; other values leave
     * that button with no action in onClick.
     */
    public void setMode(int mode) {
        this.mode = mode;
        ensureButton.setVisibility(View.VISIBLE);
        bottomButtons.setVisibility(View.GONE);
        qrBuyLayout.setVisibility(View.GONE);
    }

    /**
     * Mode 3 shows the two separate cart and buy buttons, each with its own handler in onClick.
     */
    public void showBottomButtons() {
        mode = 3;
        ensureButton.setVisibility(View.GONE);
        bottomButtons.setVisibility(View.VISIBLE);
        qrBuyLayout.setVisibility(View.GONE);
    }

    /**
     * Mode 4 shows the detail and add-to-shop pair; add-to-shop follows the add-to-cart path.
     */
    public void showQrBuy() {
        mode = 4;
        ensureButton.setVisibility(View.GONE);
        bottomButtons.setVisibility(View.GONE);
        qrBuyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        // Every purchase action first asks the adapter whether each spec row has a selection, and
        // shows a toast instead when one is missing.
        switch (view.getId()) {
            case R.id.product_detail_window_select_des_temp1:
            case R.id.product_detail_window_select_des_stop:
            case R.id.product_detail_window_select_des_temp2:
                dismiss();
                break;
            // The confirm button acts by mode: 1 adds to cart, 2 buys at once, any other mode does
            // nothing.
            case R.id.product_detail_window_select_des_ensure:
                if (mode == 1) {
                    if (adapter.isAllSelected())
                        addToCart();
                    else
                        ToastUtils.showToast("请选择属性", context);
                } else if (mode == 2) {
                    if (adapter.isAllSelected())
                        buyNow();
                    else
                        ToastUtils.showToast("请选择属性", context);
                }
                break;
            case R.id.product_detail_window_buy_shoppingcart:
                if (adapter.isAllSelected())
                    addToCart();
                else
                    ToastUtils.showToast("请选择属性", context);
                break;
            case R.id.product_detail_window_buy_now:
                if (adapter.isAllSelected())
                    buyNow();
                else
                    ToastUtils.showToast("请选择属性", context);
                break;
            // Reports three nulls so the host can tell a detail request from a real choice, and
            // closes only when a callback exists.
            case R.id.qr_see_detail:
                if (callback != null) {
                    callback.onSelect(null, null, null);
                    dismiss();
                }
                break;
            case R.id.qr_add_shop:
                if (adapter.isAllSelected())
                    addToCart();
                else
                    ToastUtils.showToast("请选择属性", context);
                break;
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // numberStepper is never null here, because updateView binds one in the constructor before
        // these listeners can fire.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_UP:
                numberStepper.stopRepeat();
                break;
        }
        // Returning false keeps the event going, so the buttons still receive their normal press
        // and click handling.
        return false;
    }

    @Override
    public void onDismiss() {
        // Brings the host screen back to full opacity; the cast fails if the window was built with
        // a non-Activity context.
        WindowUtil.setBackgroundAlpha((Activity) activityContext, 1f);
    }

    @Override
    public void onPriceChanged(String price) {
        // The adapter reports the placeholder text "推荐价格" when no concrete price applies, and the
        // recommended price given at construction is shown instead.
        if ("推荐价格".equals(price))
            price = recommendPrice;
        priceText.setText(price + "");
    }

    @Override
    public void onStockChanged(int stock) {
        // Kept for the stock checks in addToCart and buyNow as well as shown in the label.
        this.stock = stock;
        stockText.setText("库存 " + stock);
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Only flyAnimSet has this listener, so this runs once per fly animation, using the
        // selection that addToCart stored in fields.
        callback.onConfirm(attrOne, attrTwo, quantity, extraInfo);
        qrPicView.setAlpha(0f);
        // Reused across animations, so repeated add-to-cart actions do not create new handlers.
        if (handler == null)
            handler = new Handler();
        // The 50 ms delay lets the hidden picture settle before the window closes.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 50);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    /**
     * Read only by addToCart, when all checks pass.
     */
    public void setNeedAnimation(boolean needAnimation) {
        this.needAnimation = needAnimation;
    }

    /**
     * Stored as a field by addToCart so onAnimationEnd can report it; buyNow uses a local of the
     * same name instead.
     */
    private String attrTwo;

    /**
     * Reads the selection and count, adds the cart quantity already held, checks the total, then
     * reports onConfirm directly or through the fly animation; failures only show a toast and the
     * window stays open.
     */
    public void addToCart() {
        attrOne = adapter.getSelectedDesText();
        attrTwo = adapter.getSelectedIndexText();
        quantity = numberText.getText().toString();
        // The count text must be a whole number or this throws.
        int mNum = Integer.parseInt(quantity);
        // With no limit, only the first cart line with the same goods id and sub attribute and a
        // non-empty count is used. Example: cart holds 2, the count is 3, stock is 4; 5 is more
        // than 4, so the too-large toast shows.
        if (buyLimit == -1) {
            int nNum = 0;
            if (cartNumList != null) {
                for (int i = 0; i < cartNumList.size(); i++) {
                    // goodsId and attrTwo must be non-null here, since equals is called on them.
                    if (goodsId.equals(cartNumList.get(i).getGID()) && attrTwo.equals(cartNumList.get(i).getMcAttrSub())) {
                        String numText = cartNumList.get(i).getGNum();
                        if (numText != null && numText.length() > 0) {
                            nNum = Integer.parseInt(numText);
                            break;
                        }
                    }
                }
            }
            LogUtils.logLongMessage("加入购物车1: 购物车含有nNum:" + nNum + "即将购买mNum: " + mNum + "  总共将购买：" + (nNum + mNum) + "   库存： " + stock + "  限购数量:" + buyLimit);
            // Nothing rejects a count of 0 on this path; it passes whenever the cart quantity fits
            // in stock.
            if (nNum + mNum <= stock) {
                if (needAnimation)
                    playFlyAnimation();
                else {
                    callback.onConfirm(attrOne, attrTwo, quantity, extraInfo);
                    dismiss();
                }
            } else
                ToastUtils.showToast(activityContext, activityContext.getString(R.string.buy_num_too_large), Toast.LENGTH_SHORT);
        } else {
            // With a limit, every cart line for this goods id is summed whatever its attributes,
            // because the limit applies to the goods as a whole.
            int nNum = 0;
            if (cartNumList != null) {
                for (int i = 0; i < cartNumList.size(); i++) {
                    // Example: lines of 1 and 2, count 2, stock 10, limit 4; 2 + 3 = 5 is more
                    // than 4, so the over-limit toast shows.
                    if (goodsId.equals(cartNumList.get(i).getGID())) {
                        String numText = cartNumList.get(i).getGNum();
                        if (!TextUtils.isEmpty(numText))
                            nNum += Integer.parseInt(numText);
                    }
                }
            }
            LogUtils.logLongMessage("加入购物车2: 购物车含有nNum:" + nNum + "即将购买mNum: " + mNum + "  总共将购买：" + (nNum + mNum) + "   库存： " + stock + "  限购数量:" + buyLimit);
            // Checks run in a fixed order, so only the first failure is shown: empty count, bad
            // cart total, stock, then limit.
            if (mNum <= 0)
                ToastUtils.showToast(activityContext, activityContext.getString(R.string.buy_not_null), Toast.LENGTH_SHORT);
            else if (nNum < 0)
                ToastUtils.showToast(activityContext, activityContext.getString(R.string.error) + ErrorMessages.ERROR_SUFFIX, Toast.LENGTH_SHORT);
            else if (mNum + nNum > stock)
                ToastUtils.showToast(activityContext, activityContext.getString(R.string.buy_num_too_large), Toast.LENGTH_SHORT);
            else if (mNum + nNum > buyLimit)
                ToastUtils.showToast(activityContext, activityContext.getString(R.string.buy_than_limit), Toast.LENGTH_SHORT);
            else {
                if (needAnimation)
                    playFlyAnimation();
                else {
                    callback.onConfirm(attrOne, attrTwo, quantity, extraInfo);
                    dismiss();
                }
            }
        }
    }

    /**
     * Flies the picture away while the top and bottom layouts slide down and fade; both sets are
     * built once and kept.
     */
    private void playFlyAnimation() {
        // The fill-after transforms stay on the views, and showAtLocation clears them before the
        // next showing.
        if (flyAnimSet == null) {
            flyAnimSet = new AnimationSet(true);

            // The horizontal target is a library value less dp35, halved, less dp10, in pixels
            // from the resource dimensions.
            int fromX = (int) ((com.code19.library.a_2.a(activityContext) - activityContext.getResources().getDimension(R.dimen.dp35)) / 2 - activityContext.getResources().getDimension(R.dimen.dp10));
            int fromY = (int) (activityContext.getResources().getDimension(R.dimen.dp395));

            //平移动画
            TranslateAnimation translateAnimation = new TranslateAnimation(0, fromX, 0, fromY);

            //缩放动画
            ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.3f, 1.0f, 0.3f, fromX, fromY);

            //透明度动画
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);

            // With the shared interpolator flag set, the move, shrink to 0.3 around the target
            // point, and fade to 0 run together over 1000 ms.
            flyAnimSet.addAnimation(translateAnimation);
            flyAnimSet.addAnimation(scaleAnimation);
            flyAnimSet.addAnimation(alphaAnimation);
            //动画时间
            flyAnimSet.setDuration(1000);
            //结束时是否保持
            flyAnimSet.setFillAfter(true);
            flyAnimSet.setAnimationListener(this);
        }
        // Moves the layouts dp500 down while fading them to 0.3; it has no listener, so only the
        // fly set drives the callback.
        if (fadeAnimSet == null) {
            fadeAnimSet = new AnimationSet(true);
            //平移动画
            TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, activityContext.getResources().getDimension(R.dimen.dp500));
            //透明度动画
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.3f);

            fadeAnimSet.addAnimation(translateAnimation);
            fadeAnimSet.addAnimation(alphaAnimation);
            //动画时间
            fadeAnimSet.setDuration(1000);
            //结束时是否保持
            fadeAnimSet.setFillAfter(true);
        }

        // The same fade set instance runs on both layouts, so they move in step.
        qrPicView.startAnimation(flyAnimSet);
        topLayout.startAnimation(fadeAnimSet);
        bottomLayout.startAnimation(fadeAnimSet);
    }

    /**
     * Reads the selection and count, runs the same quantity checks as addToCart, and on success
     * reports onSelect; the window then closes whether or not the checks passed.
     */
    public void buyNow() {
        String attrOne = adapter.getSelectedDesText();
        String attrTwo = adapter.getSelectedIndexText();

        String quantity = numberText.getText().toString();
        // The count text must be a whole number or this throws; the log line below shows 0 cart
        // items whatever the cart holds.
        int mNum = Integer.parseInt(quantity);
        LogUtils.logLongMessage("立即购买: 购物车含有nNum:" + 0 + "即将购买mNum: " + mNum + "  总共将购买：" + (0 + mNum) + "   库存： " + stock + "  限购数量:" + buyLimit);

        if (buyLimit == -1) {//限购数量为不限时 仅判断数量关系
            int nNum = 0;
            if (cartNumList != null) {
                for (int i = 0; i < cartNumList.size(); i++) {
                    // As in addToCart, only the first matching cart line with a non-empty count is
                    // used; goodsId and attrTwo must be non-null.
                    if (goodsId.equals(cartNumList.get(i).getGID()) && attrTwo.equals(cartNumList.get(i).getMcAttrSub())) {
                        String numText = cartNumList.get(i).getGNum();
                        if (numText != null && numText.length() > 0) {
                            nNum = Integer.parseInt(numText);
                            break;
                        }
                    }
                }
            }
            // Example: nothing in the cart, count 2, stock 2; 2 is not more than 2, so the choice
            // is reported.
            if (nNum + mNum <= stock)
                callback.onSelect(attrOne, attrTwo, quantity);
            else
                ToastUtils.showToast(activityContext, activityContext.getString(R.string.buy_num_too_large), Toast.LENGTH_SHORT);
        } else {
            int nNum = 0;
            if (cartNumList != null) {
                for (int i = 0; i < cartNumList.size(); i++) {
                    // Sums all cart lines for this goods id, the same rule as the limited branch
                    // of addToCart.
                    if (goodsId.equals(cartNumList.get(i).getGID())) {
                        String numText = cartNumList.get(i).getGNum();

                        if (!TextUtils.isEmpty(numText))
                            nNum += Integer.parseInt(numText);
                    }
                }
            }
            // Same fixed check order as addToCart: empty count, bad cart total, stock, then limit.
            if (mNum <= 0)
                ToastUtils.showToast(activityContext, activityContext.getString(R.string.buy_not_null), Toast.LENGTH_SHORT);
            else if (nNum < 0)
                ToastUtils.showToast(activityContext, activityContext.getString(R.string.error) + ErrorMessages.ERROR_SUFFIX, Toast.LENGTH_SHORT);
            else if (mNum + nNum > stock)
                ToastUtils.showToast(activityContext, activityContext.getString(R.string.buy_num_too_large), Toast.LENGTH_SHORT);
            else if (mNum + nNum > buyLimit)
                ToastUtils.showToast(activityContext, activityContext.getString(R.string.buy_than_limit), Toast.LENGTH_SHORT);
            else
                callback.onSelect(attrOne, attrTwo, quantity);
        }
        // Runs after a toast too, so a rejected buy closes the window and the shopper must reopen
        // it.
        dismiss();
    }

    // 设置购买个数
    public void setNumber(String num) {
        // Null or empty values are ignored, so the stepper keeps its current count.
        if (numberText != null && !TextUtils.isEmpty(num))
            numberText.setText(num);
    }

    /**
     * Needs the adapter that updateView sets in the constructor; reflects only the current
     * adapter's selection.
     */
    public String getSelectedAttr() {
        return adapter.getSelectedDesText();
    }

    /**
     * Only swaps the list; the new counts apply at the next addToCart or buyNow call, with no
     * re-render.
     */
    public void setCartNumList(List<ProductDetailBean.ProInfoBean.MCartNumBean> cartNumList) {
        this.cartNumList = cartNumList;
    }

}
