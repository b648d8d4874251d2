/*
 * Shows the order-confirmation screen for goods passed in as a Shop2OrderBean, works out the
 * amount due, submits the order and then drives payment. refreshOrders rebuilds the list and the
 * goods and freight totals, with the address row first and then one row per shop. updatePriceText
 * turns those totals, plus points and coupon, into payMoneyFloat. requestByType sends every server
 * request, chosen by an int, and onBeanResult handles each reply by its bean class, often calling
 * requestByType again: submit leads either to the pay popup or to an order-detail fetch, which
 * finally opens an order screen and closes this one. The order number and pay amount are also
 * written to static ChannelConfig fields.
 */
package cn.dalsafen.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dalsafen.R;
import cn.dalsafen.bean.AddressBean;
import cn.dalsafen.bean.AlipayBean;
import cn.dalsafen.bean.BaseBean;
import cn.dalsafen.bean.MakeOrderSuccessBean;
import cn.dalsafen.bean.OrderDetailBean;
import cn.dalsafen.bean.Shop2OrderBean;
import cn.dalsafen.bean.WeiXinPayBean;
import cn.dalsafen.bean.YouHuiBean;
import cn.dalsafen.prefs.PrefsKeys;
import cn.dalsafen.ui.adapter.adapter.SubmitOrderAdapter;
import cn.dalsafen.ui.adapter.adapter_util.entity.AdapterItem;
import cn.dalsafen.ui.customview.CheckBoxText;
import cn.dalsafen.ui.customview.dialog.ConfirmDialog;
import cn.dalsafen.ui.customview.popup.PayPopup;
import cn.dalsafen.ui.decoration.RecyclerViewItemDecoration;
import cn.dalsafen.utils.ErrorMessages;
import cn.dalsafen.utils.LogUtils;
import cn.dalsafen.utils.PayHelper;
import cn.dalsafen.utils.StatusCodes;
import cn.dalsafen.utils.ToastUtils;
import cn.dalsafen.utils.WindowUtil;
import cn.dalsafen.utils.WxPayUtils;
import cn.dalsafen.wxapi.ChannelConfig;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.internal.LinkedTreeMap;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the adapter's visible-range source, the pay popup and confirm dialog listener,
 * the item-click listener and the payment callback.
 */
public class SubmitOrderActivity extends BaseActivity implements View.OnClickListener, SubmitOrderAdapter.ItemRange,
        ConfirmDialog.ConfirmListener, PayPopup.PayListener, BaseQuickAdapter.OnItemClickListener, PayHelper.PayCallback {

    /**
     * Type codes for requestByType; they share one int space with 0 (submit) and 3 to 5.
     */
    private final static int ALIPAY = 1;
    private final static int WEIXIN = 2;

    @BindView(R.id.submit_order_money)
    TextView payMoneyTV;
    @BindView(R.id.submit_order_recyclerview)
    RecyclerView recyclerView;

    @BindView(R.id.submit_order_bottom_rl)
    RelativeLayout payLayout;

    @BindView(R.id.submit_order_temp_rl)
    RelativeLayout tempLayout;

    @BindView(R.id.submit_order_submit)
    RadioButton submit;

    private CheckBoxText useScoreCheckBox, noScoreCheckBox;
    private SubmitOrderAdapter adapter;

    private View footerView;
    private TextView goodsMoneyTV, freightTV,
            scoreMoneyTV, useScoreNumTV, useScoreMoneyTV, couponTV;

    // The coupon picked in SelectYouHuiActivity: its money comes off the amount due and its hID is
    // sent with the order.
    private YouHuiBean.CouponAryBean coupon;
    /**
     * Zero until a coupon is picked; updatePriceText subtracts it in full.
     */
    private float couponMoney;

    /**
     * Sum over all shops of price times quantity for countable items, unrounded; rebuilt on each
     * refreshOrders.
     */
    private float totalGoodsPrice;

    /**
     * Sum of per-shop express money; a shop with no countable item adds 0.
     */
    private float totalExpressMoney;

    protected PayPopup payDialog;

    /**
     * Set from the create-order reply and sent with the pay-info and order-detail requests.
     */
    private String orderNum;

    /**
     * payMoneyFloat is the amount due as last computed by updatePriceText; integral is the
     * member's points balance parsed from the order bean.
     */
    private float payMoneyFloat, integral = 0;
    /**
     * Whole units only; reset to 0 by refreshOrders and capped by updatePriceText.
     */
    private int useScore = 0;// 积分抵扣金额

    private List<AdapterItem> adapterItems;

    private AddressBean.AddressAryBean addressBean;
    private Shop2OrderBean shopOrderBean;
    private List<Shop2OrderBean.OOrderBean> shopOrders;
    /**
     * Stays empty until an address is known, and submit sends no order while it is empty.
     */
    private String addressId = "";
    private String addressType;
    private String addressTypeId;

    private TextView myScoreTV;
    private String cartID;
    /**
     * True selects the single-product path in requests, reloads and reply handling; false selects
     * the cart path.
     */
    private boolean isBuyNow;

    /**
     * Loaded from prefs and sent as refer with each order.
     */
    private String starType = "";

    @Override
    protected boolean isStatIgnored() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initView, which uses recyclerView and, through refreshOrders,
        // submit.
        ButterKnife.bind(this);
        setTitle(getString(R.string.SubmitOrderActivity));
        initView();
        // adapter is created inside initView, so the listener can only be set after it.
        adapter.setOnItemClickListener(this);
    }

    private void initView() {
        starType = (String) PrefsKeys.loadObject(this, "starType");
        adapterItems = new ArrayList<>();

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new RecyclerViewItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.gray_ced0d4_line))
                .margin(0)
                .thickness((int) getResources().getDimension(R.dimen.dp05))
                .firstLineVisible(false)
                .lastLineVisible(false)
                .create());

        // The footer holds the points, coupon and totals rows; it is inflated once here and
        // attached to the adapter by the first successful refreshOrders.
        footerView = LayoutInflater.from(this).inflate(R.layout.activity_submit_order_footerview, null);
        useScoreCheckBox = ButterKnife.findById(footerView, R.id.submit_order_select_score_rb1);
        noScoreCheckBox = ButterKnife.findById(footerView, R.id.submit_order_select_score_rb2);
        myScoreTV = ButterKnife.findById(footerView, R.id.submit_order_foot_myscore);
        goodsMoneyTV = ButterKnife.findById(footerView, R.id.submit_order_money_tv1);
        freightTV = ButterKnife.findById(footerView, R.id.submit_order_freight);
        scoreMoneyTV = ButterKnife.findById(footerView, R.id.submit_order_score_money);

        useScoreNumTV = ButterKnife.findById(footerView, R.id.submit_order_use_score_numer);
        useScoreMoneyTV = ButterKnife.findById(footerView, R.id.submit_order_use_score_for_money);
        couponTV = ButterKnife.findById(footerView, R.id.submit_order_youhui_money);
        couponTV.setOnClickListener(this);
        useScoreCheckBox.setOnClickListener(this);
        noScoreCheckBox.setOnClickListener(this);
        // The screen starts with "no points" selected, so useScore is 0 until the user picks
        // useScoreCheckBox.
        noScoreCheckBox.setChecked(true);

        // Extras: Bean is the order data, isBuyNow picks the path, and aType and atID are echoed
        // back in buy-now requests.
        Intent intent = getIntent();
        shopOrderBean = intent.getParcelableExtra("Bean");
        isBuyNow = intent.getBooleanExtra("isBuyNow", false);
        addressType = intent.getStringExtra("aType");
        addressTypeId = intent.getStringExtra("atID");
        if (null != shopOrderBean) {
            cartID = shopOrderBean.getCardID();
        }
        adapter = new SubmitOrderAdapter(this, adapterItems, this);
        recyclerView.setAdapter(adapter);
        refreshOrders();
    }

    /**
     * Rebuilds the list and totals from shopOrderBean and resets the points choice; with a null
     * bean it only shows an error toast and leaves the screen unchanged.
     */
    private void refreshOrders() {
        if (null != shopOrderBean) {
            adapterItems.clear();
            addressBean = shopOrderBean.getAddressBean();
            // An empty address bean still fills row 0, so the address row is always first while
            // addressId keeps its earlier value.
            if (null == addressBean) {
                addressBean = new AddressBean.AddressAryBean();
                addressBean.setItemType(0);
                adapterItems.add(0, addressBean);
            } else {
                addressBean.setItemType(0);
                adapterItems.add(0, addressBean);
                addressId = addressBean.getSaID();
            }
            shopOrders = shopOrderBean.getOOrder();
            adapterItems.addAll(shopOrders);

            totalGoodsPrice = 0;
            totalExpressMoney = 0;
            // For each shop only items with pOverstock 2 count. Example: items (price "12.5", num
            // "2", pOverstock 2) and (pOverstock 1) give useSum 25.0, soNum "1" and usefulCardIDs
            // holding the first item's mcID followed by a comma.
            for (int i = 0; i < shopOrders.size(); i++) {
                StringBuffer buffer = new StringBuffer();
                int useful = 0;
                boolean isUseful = false;
                float useSum = 0;
                for (int j = 0; j < shopOrders.get(i).getCPro().size(); j++) {
                    Shop2OrderBean.OOrderBean.CProBean proBean = shopOrders.get(i).getCPro().get(j);
                    if (proBean.getpOverstock() == 2) {
                        // Price and count must be numeric text, or parsing throws
                        // NumberFormatException.
                        useSum += Float.parseFloat(proBean.getGPrice()) * Integer.parseInt(proBean.getGNum());
                        useful++;
                        buffer.append(proBean.getMcID());
                        buffer.append(",");
                        isUseful = true;
                    }
                }

                if (!isUseful) {//当商品下架或者没有库存的时候，将运费置为0
                    shopOrders.get(i).setExpressMoney(0);
                }
                shopOrders.get(i).setUseful(isUseful);
                // soPrice is rounded to two places half up, but totalGoodsPrice below adds the
                // unrounded useSum.
                BigDecimal rounded = new BigDecimal(useSum).setScale(2, BigDecimal.ROUND_HALF_UP);
                shopOrders.get(i).setSoPrice(Float.parseFloat(rounded.toString()));
                shopOrders.get(i).setSoNum(useful + "");
                shopOrders.get(i).setUsefulCardIDs(buffer.toString());
                float express = shopOrders.get(i).getExpressMoney();
                totalGoodsPrice += useSum;
                totalExpressMoney += express;
            }
            // MIntegral must be numeric text; only the balance display is rounded to two places.
            integral = Float.parseFloat(shopOrderBean.getMIntegral());
            BigDecimal rounded = new BigDecimal(integral).setScale(2, BigDecimal.ROUND_HALF_UP);
            myScoreTV.setText("" + rounded.toString());
            // Any earlier points choice is dropped, since a new bean may carry a different
            // balance.
            useScore = 0;
            useScoreCheckBox.setChecked(false);
            useScoreCheckBox.setText("使用积分抵现");
            noScoreCheckBox.setChecked(true);
            // Later refreshes only redraw, because the footer is already attached.
            if (adapter.getFooterLayoutCount() == 0) {
                adapter.addFooterView(footerView);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            updatePriceText();
            // Re-enables submit, which also covers refreshes triggered by a status 7 reply after
            // submit was disabled.
            setSubmitEnabled(true);
        } else {
            ToastUtils.showToast(this, getString(R.string.error) + ErrorMessages.orderDataMissing, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Computes payMoneyFloat = goods - capped points - coupon + freight and writes all price
     * labels. Example: goods 100, useScore 30, coupon 5, freight 10: the cap is 20, so useScore
     * becomes 20 and the total is 100 - 20 - 5 + 10 = 85.00.
     */
    public void updatePriceText() {
        goodsMoneyTV.setText("¥" + totalGoodsPrice);
        freightTV.setText("¥" + totalExpressMoney);

        payMoneyFloat = totalGoodsPrice;
        // points may cover at most 20% of the goods price
        if (useScore > payMoneyFloat * 0.2) {
            // The cap is written back to useScore, so the stored value, the labels and the
            // submitted oIntegral all use it; the cast truncates, so goods 57 give 11.4 and a cap
            // of 11.
            useScore = (int) (payMoneyFloat * 0.2f);
            if (useScore > payMoneyFloat * 0.2f) {
                useScore--;
            }
            payMoneyFloat = payMoneyFloat - useScore;
        } else {
            payMoneyFloat = payMoneyFloat - useScore;
        }
        payMoneyFloat = payMoneyFloat - couponMoney;
        if (0 != useScore) {
            // When points go back to 0 the checkbox label is reset by onScoreSelected or
            // refreshOrders, not here.
            useScoreCheckBox.setText("使用积分抵现" + useScore + ".00" + "元");
        }

        // Points are whole units, so the labels append a fixed .00.
        useScoreMoneyTV.setText("¥" + useScore + ".00");
        useScoreNumTV.setText((useScore + ".00"));

        scoreMoneyTV.setText("-¥" + useScore + ".00");
        // Freight is added after the points cap, which is based on goods alone, so points never
        // offset freight.
        payMoneyFloat = payMoneyFloat + totalExpressMoney;
        // Only the label is rounded; payMoneyFloat keeps the float value that submit rounds again
        // and onBeanResult compares with 0.
        BigDecimal rounded = new BigDecimal(payMoneyFloat).setScale(2, BigDecimal.ROUND_HALF_UP);
        payMoneyTV.setText("¥" + rounded.toString());
    }

    /**
     * Only the submit button is wired through the annotation; the points and coupon rows register
     * this method in initView.
     */
    @OnClick({R.id.submit_order_submit})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_order_submit: {
                requestByType(0);
            }
            break;

            case R.id.submit_order_select_score_rb1:
            case R.id.submit_order_select_score_rb2:
                onScoreSelected(v.getId());
                break;
            case R.id.submit_order_youhui_money:
                // Request code 1 returns the chosen coupon to onActivityResult; a null coupon list
                // is passed on as null, while shopOrderBean itself must be non-null here.
                startActivityForResult(new Intent(this, SelectYouHuiActivity.class).putParcelableArrayListExtra("coupons",
                        null == shopOrderBean.getMCoupon() ? null : new ArrayList<>(shopOrderBean.getMCoupon())), 1);
                break;

        }
    }

    /**
     * Sends one request chosen by type: 0 creates the order, ALIPAY and WEIXIN fetch pay info for
     * orderNum, 3 fetches the order's details, and 4 and 5 reload the confirmation data for the
     * buy-now and cart paths. Without a stored token it goes to login and sends nothing. Replies
     * arrive in onBeanResult or onLoadFailed.
     */
    private void requestByType(int type) {
        String token = (String) PrefsKeys.loadObject(getApplicationContext(), PrefsKeys.tokenKey);
        if (TextUtils.isEmpty(token)) {
            gotoLogin();
        } else {
            if (type == 0) {

                // Creating an order needs a chosen address; otherwise only a toast is shown.
                if (null != addressId && !"".equals(addressId) && addressId.length() != 0) {
                    // Submit is disabled to block a second order while this one is in flight. It
                    // is re-enabled only by refreshOrders or by an unrecognised status in
                    // onBeanResult.
                    setSubmitEnabled(false);
                    // Cart path: one shopOrder entry for each shop with at least one countable
                    // item, plus a goodsOrder summary with the total, points and coupon.
                    if (!isBuyNow) {
                        JSONObject oAry = new JSONObject();
                        JSONObject goodsOrder = new JSONObject();
                        StringBuffer buffer = new StringBuffer();

                        try {
                            JSONArray shopOrderArray = new JSONArray();
                            for (int i = 0; i < shopOrders.size(); i++) {
                                if (shopOrders.get(i).isUseful()) {
                                    JSONObject temp = new JSONObject();
                                    temp.put("soPrice", shopOrders.get(i).getSoPrice());
                                    temp.put("soNum", shopOrders.get(i).getSoNum());
                                    temp.put("oExpressMoney", shopOrders.get(i).getExpressMoney());
                                    temp.put("oMessage", null == shopOrders.get(i).getMessage() ? "" : shopOrders.get(i).getMessage());
                                    temp.put("sId", shopOrders.get(i).getSId());
                                    // The per-shop hID is sent empty; the coupon goes only in
                                    // goodsOrder.
                                    temp.put("hID", "");

                                    shopOrderArray.put(temp);
                                    buffer.append(shopOrders.get(i).getUsefulCardIDs());
                                }
                            }

                            // If no shop has a countable item, nothing is sent and the screen
                            // closes.
                            if (shopOrderArray.length() <= 0) {
                                ToastUtils.showToast(SubmitOrderActivity.this, getString(R.string.submit_order_no_data), Toast.LENGTH_SHORT);
                                finish();
                                return;
                            }
                            oAry.put("shopOrder", shopOrderArray);

                            //总价，支付的钱
                            BigDecimal payMoney = new BigDecimal(payMoneyFloat);
                            // gPrice is the whole amount due from updatePriceText, freight
                            // included and points and coupon deducted, at two places half up.
                            String gPrice = payMoney.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
                            ChannelConfig.payMoney = gPrice;
                            // oNum counts shops with countable items, not items.
                            int realSoNum = 0;
                            for (int j = 0; j < shopOrders.size(); j++) {
                                if (shopOrders.get(j).isUseful()) {
                                    realSoNum++;
                                }
                            }
                            goodsOrder.put("oNum", realSoNum);
                            goodsOrder.put("gPrice", gPrice);
                            goodsOrder.put("saID", addressId);
                            goodsOrder.put("oIntegral", useScore);
                            goodsOrder.put("hID", null == coupon ? "" : coupon.gethID());
                            oAry.put("goodsOrder", goodsOrder);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // The collected IDs end with a comma that is cut off: "a,b," becomes
                        // "a,b".
                        String cardIDs = buffer.toString();
                        if (!TextUtils.isEmpty(cardIDs)) {
                            cardIDs = cardIDs.substring(0, buffer.length() - 1);
                        }

                        presenter.new RequestBuilder().init()
                                .put("mToken", token)
                                .put("oAry", oAry.toString())
                                .put("cAry", cardIDs)
                                .put("refer", starType)
                                .send(SubmitOrderActivity.this, "OrderNController/memberGenerateOrder", MakeOrderSuccessBean.class);
                        // The create-order reply dismisses this dialog in onBeanResult.
                        loadingDialog.showDialog(true);

                    } else {
                        // Buy-now path: the order is the first item of the first shop, sent as one
                        // payOrder object with oType pay; pOverstock is not checked on this path.
                        Shop2OrderBean.OOrderBean.CProBean proBean = shopOrders.get(0).getCPro().get(0);


                        JSONObject payOrder = new JSONObject();
                        try {
                            payOrder.put("gID", proBean.getGID())
                                    .put("mcAttr", proBean.getMcAttr())
                                    .put("mcAttrSub", proBean.getMcAttrSub())
                                    .put("gNum", proBean.getGNum())
                                    .put("gPrice", proBean.getGPrice())
                                    .put("saID", addressId)
                                    .put("oIntegral", useScore)
                                    .put("aType", addressType)
                                    .put("atID", addressTypeId)
                                    .put("oMessage", null == shopOrders.get(0).getMessage() ? "" : shopOrders.get(0).getMessage())
                                    .put("oExpressMoney", shopOrders.get(0).getExpressMoney())
                                    .put("hID", null == coupon ? "" : coupon.gethID());

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        presenter.new RequestBuilder().init()
                                .put("mToken", token)
                                .put("oType", "pay")
                                .put("payOrder", payOrder.toString())
                                .put("refer", starType)
                                .send(SubmitOrderActivity.this, "OrderNController/memberGenerateOrder", MakeOrderSuccessBean.class);
                        loadingDialog.showDialog(true);
                    }
                } else {
                    ToastUtils.showToast(SubmitOrderActivity.this, getString(R.string.select_address), Toast.LENGTH_SHORT);
                }
            } else if (type == ALIPAY) {
                presenter.new RequestBuilder().init()
                        .put("mToken", token)
                        .put("orderNum", orderNum)
                        .send(SubmitOrderActivity.this, "AplipayNController/getAlipayInfo", AlipayBean.class);
            } else if (type == WEIXIN) {
                presenter.new RequestBuilder().init()
                        .put("mToken", token)
                        .put("orderNum", orderNum)
                        .send(SubmitOrderActivity.this, "AplipayNController/getWeiXinPayInfo", WeiXinPayBean.class);
            } else if (type == 3) {
                // The order-detail reply dismisses this dialog.
                loadingDialog.showDialog(false);
                presenter.new RequestBuilder().init()
                        .put("mToken", token)
                        .put("soID", orderNum)
                        .send(SubmitOrderActivity.this, "OrderNController/getOrderInfoByOrderNum", OrderDetailBean.class);
            } else if (type == 4) {
                // Reloads buy-now confirmation data for the current address; onBeanResult then
                // refreshes the screen.
                Shop2OrderBean.OOrderBean.CProBean proBean = shopOrderBean.getOOrder().get(0).getCPro().get(0);

                presenter.new RequestBuilder().init()
                        .put("mToken", token)
                        .put("gID", proBean.getGID())
                        .put("mcAttr", proBean.getMcAttr())
                        .put("mcAttrSub", proBean.getMcAttrSub())
                        .put("gNum", proBean.getGNum())
                        .put("aType", addressType)
                        .put("atID", addressTypeId)
                        .put("addressID", addressId)
                        .send(SubmitOrderActivity.this, "OrderNController/productUnderstandingBuyingConfirm", Shop2OrderBean.class);
            } else if (type == 5) {
                // Reloads the cart order for cartID with the current address.
                presenter.new RequestBuilder().init()
                        .put("mToken", token)
                        .put("cartID", cartID)
                        .put("addressID", addressId)
                        .send(SubmitOrderActivity.this, "OrderNController/getConfirmOrderListByCartID", Shop2OrderBean.class);

            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are ignored, so leaving either picker without a choice changes
        // nothing.
        if (null != data) {
            if (requestCode == 0) {
                if (resultCode == RESULT_OK) {
                    // Request code 0 is the address picker started from onItemClick; the new
                    // address replaces row 0 at once and the confirmation data are fetched again
                    // for it.
                    addressBean = data.getParcelableExtra("addressBean");
                    addressId = addressBean.getSaID();

                    addressBean.setItemType(0);
                    adapterItems.set(0, addressBean);
                    adapter.notifyItemChanged(0);
                    if (isBuyNow) {
                        requestByType(4);
                    } else {
                        requestByType(5);
                    }
                }
            } else if (requestCode == 1 && resultCode == RESULT_OK) {
                // Request code 1 is the coupon list started from the coupon row.
                coupon = data.getParcelableExtra("youhuiBean");
                // HMoney must be numeric text; picking again replaces the earlier coupon and
                // amount.
                couponMoney = Float.parseFloat(coupon.getHMoney());
                couponTV.setText("-¥" + coupon.getHMoney());
                updatePriceText();
            }
        }
    }

    /**
     * Keeps the two points choices exclusive and sets useScore; choosing to use points takes the
     * whole balance truncated, so 37.6 points give 37, and updatePriceText then caps it at 20% of
     * goods.
     */
    private void onScoreSelected(int id) {
        useScoreCheckBox.setChecked((useScoreCheckBox.getId() == id));
        noScoreCheckBox.setChecked((noScoreCheckBox.getId() == id));
        switch (id) {
            case R.id.submit_order_select_score_rb1:
                useScore = (int) integral;
                if (useScore > integral) {
                    useScore--;
                }
                break;
            case R.id.submit_order_select_score_rb2:
                useScore = 0;
                useScoreCheckBox.setText("使用积分抵现");
                break;
        }
        updatePriceText();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_submit_order;
    }

    @Override
    public void onPermissionsResult(String[] permissions, int requestCode) {

    }

    /**
     * Blocks the button by making it unclickable and unfocusable, and shows the state by its
     * background colour.
     */
    private void setSubmitEnabled(boolean enable) {
        submit.setClickable(enable);
        submit.setFocusable(enable);
        submit.setFocusableInTouchMode(enable);
        submit.setBackgroundResource(enable ? R.color.theme : R.color.lightBlack);
    }

    @Override
    public void onBeanResult(BaseBean bean) {
        if (bean instanceof MakeOrderSuccessBean) {
            loadingDialog.dismiss();
            if (isBuyNow) {
                MobclickAgent.onEvent(SubmitOrderActivity.this, StatusCodes.eventBuyNowOrder);
            } else {
                MobclickAgent.onEvent(SubmitOrderActivity.this, StatusCodes.eventCartOrder);
            }

            MakeOrderSuccessBean makeOrderSuccessBean = (MakeOrderSuccessBean) bean;
            // orderNum and the static copy are stored before the status check, so any create-order
            // reply replaces the earlier number.
            orderNum = makeOrderSuccessBean.getOrderNum();
            ChannelConfig.orderNum = orderNum;
            if (makeOrderSuccessBean.getsTatus() == 1) {
                // A zero amount skips the pay popup and goes straight to the order-detail fetch;
                // the float compare matches only when deductions leave exactly 0.
                if (payMoneyFloat == 0) {
                    requestByType(3);
                    loadingDialog.showDialog(false);
                } else {

                    // The popup is created once and reused; one already showing is left as it is.
                    if (payDialog == null) {
                        payDialog = new PayPopup(SubmitOrderActivity.this, this);
                    }
                    if (!payDialog.isShowing()) {
                        BigDecimal rounded = new BigDecimal(payMoneyFloat).setScale(2, BigDecimal.ROUND_HALF_UP);
                        payDialog.showPayWindow(tempLayout, Gravity.BOTTOM, 0, 0, "" + rounded.toString(), 1f);
                        payDialog.hideMask();
                        ChannelConfig.payMoney = rounded.toString();
                        WindowUtil.setBackgroundAlpha(SubmitOrderActivity.this, 0.8f);
                    }
                }
            } else if (makeOrderSuccessBean.getsTatus() == 7) {
                // Status 7: buy-now closes the screen, while the cart path reloads the cart order,
                // whose refresh re-enables submit.
                if (isBuyNow) {
                    ToastUtils.showToast(this, getString(R.string.buy_no_num), Toast.LENGTH_SHORT);
                    finish();
                } else {
                    ToastUtils.showToast(this, getString(R.string.buy_num_back), Toast.LENGTH_SHORT);
                    requestByType(5);
                }
            } else if (makeOrderSuccessBean.getsTatus() == 9) {
                // Status 9 shows the server message and still fetches the order's details.
                ToastUtils.showToast(this, makeOrderSuccessBean.getSMessage(), Toast.LENGTH_SHORT);
                requestByType(3);
                loadingDialog.showDialog(false);
            } else {
                // Any other status re-enables submit so the user can try again.
                setSubmitEnabled(true);
                ToastUtils.showToast(SubmitOrderActivity.this, makeOrderSuccessBean.getSMessage(), Toast.LENGTH_SHORT);
            }
        } else if (bean instanceof AlipayBean) {
            AlipayBean alipayBean = (AlipayBean) bean;
            if (alipayBean.getSTatus() == 1) {
                // PayHelper reports back through onPayResult, which fetches the order details.
                PayHelper.pay(SubmitOrderActivity.this, alipayBean.getZfbInfo(), this);
            } else if (alipayBean.getsTatus() == 7) {//购物车商品省出库存
                if (isBuyNow) {
                    ToastUtils.showToast(this, getString(R.string.buy_no_num), Toast.LENGTH_SHORT);
                    finish();
                } else {
                    LogUtils.logLongMessage("购物车超出库存， 需要分别支付");
                    ToastUtils.showToast(this, getString(R.string.buy_num_back), Toast.LENGTH_SHORT);
                    // In the cart case only the popup closes and the screen stays open.
                    payDialog.dismiss();
                }
            } else {
                ToastUtils.showToast(alipayBean.getSMessage(), SubmitOrderActivity.this);
                finish();
            }

        } else if (bean instanceof WeiXinPayBean) {
            WeiXinPayBean weiXinPayBean = (WeiXinPayBean) bean;
            if (weiXinPayBean.getSTatus() == 1) {
                WxPayUtils.sendPayRequest(SubmitOrderActivity.this, weiXinPayBean);
            } else if (weiXinPayBean.getsTatus() == 7) {//购物车商品省出库存
                if (isBuyNow) {
                    ToastUtils.showToast(this, getString(R.string.buy_no_num), Toast.LENGTH_SHORT);
                    finish();
                } else {
                    LogUtils.logLongMessage("购物车超出库存， 需要刷新数据");
                    // Unlike the other pay-info branch, the cart case here reloads the cart order.
                    requestByType(5);
                }
            } else {
                ToastUtils.showToast(weiXinPayBean.getSMessage(), SubmitOrderActivity.this);
                finish();
            }

        } else if (bean instanceof OrderDetailBean) {
            loadingDialog.dismiss();
            OrderDetailBean orderBean = (OrderDetailBean) bean;
            // oPay "0" leads to the order list or the order-detail screen; any other value leads
            // to the pay-success screen.
            String oPay = orderBean.getOAry().getShopOrderAry().getOPay();
            String orderState = orderBean.getOAry().getShopOrderAry().getOStatus();
            // This local reads the static order number and shadows the field of the same name.
            String orderNum = ChannelConfig.orderNum;
            if ("0".equals(oPay)) {
                Intent intent = new Intent(SubmitOrderActivity.this, MyOrderActivity.class);

                // Numbers containing "jt" open MyOrderActivity with orderState mapped from the
                // server status: "0" to 1, "1" to 2, "3" to 3, anything else to 0.
                if (orderNum.contains("jt")) {
                    if ("0".equals(orderState)) {
                        intent.putExtra("orderState", 1);
                    } else if ("1".equals(orderState)) {
                        intent.putExtra("orderState", 2);
                    } else if ("3".equals(orderState)) {
                        intent.putExtra("orderState", 3);
                    } else {
                        intent.putExtra("orderState", 0);
                    }
                    startActivity(intent);
                } else {
                    Intent detailIntent = new Intent(SubmitOrderActivity.this, OrderDetailActivity.class);
                    detailIntent.putExtra("orderBean", orderBean);
                    startActivity(detailIntent);
                    finish();
                }
            } else {
                MobclickAgent.onEvent(SubmitOrderActivity.this, StatusCodes.eventPaySuccess);
                Intent intent = new Intent(SubmitOrderActivity.this, PaySucessActivity.class);
                intent.putExtra("orderDetailBean", orderBean);
                startActivity(intent);
            }

            // Any open pay popup is closed and the reference dropped before the screen finishes.
            if (payDialog != null && payDialog.isShowing()) {
                payDialog.setNotifyOnDismiss(false);
                payDialog.dismiss();
                payDialog = null;
            }
            // The screen finishes after every order-detail reply, even where finish was already
            // called above.
            finish();
        } else if (bean instanceof Shop2OrderBean) {

            Shop2OrderBean shop2OrderBean = (Shop2OrderBean) bean;
            // Status 1 replaces shopOrderBean only when the reply carries address data whose
            // string form is longer than 5 characters; otherwise the old bean is refreshed again,
            // which still resets its totals and points choice.
            if (shop2OrderBean.getSTatus() == 1) {
                Object data = shop2OrderBean.getAddressAry();
                if (null != data) {
                    if (data.toString().length() > 5) {
                        // The address arrives as a Gson LinkedTreeMap and is turned into a bean by
                        // the AddressAryBean constructor.
                        LinkedTreeMap map = (LinkedTreeMap) data;
                        AddressBean.AddressAryBean address = new AddressBean.AddressAryBean(map);
                        shop2OrderBean.setAddressBean(address);
                        shopOrderBean = shop2OrderBean;
                    }
                }
            } else {
                ToastUtils.showToast(this, shop2OrderBean.getSMessage(), Toast.LENGTH_SHORT);
            }
            refreshOrders();
        }
    }

    @Override
    public void onLoadFailed(Class bean) {
        // Any failed request, the reloads included, shows an error toast for its bean class and
        // closes the screen.
        if (MakeOrderSuccessBean.class == bean) {
            ToastUtils.showToast(SubmitOrderActivity.this, getString(R.string.error) + ErrorMessages.makeOrder, Toast.LENGTH_SHORT);
        } else if (AlipayBean.class == bean) {
            ToastUtils.showToast(SubmitOrderActivity.this, getString(R.string.error) + ErrorMessages.alipayInfo, Toast.LENGTH_SHORT);
        } else if (WeiXinPayBean.class == bean) {
            ToastUtils.showToast(SubmitOrderActivity.this, getString(R.string.error) + ErrorMessages.weiXinPayInfo, Toast.LENGTH_SHORT);
        } else if (OrderDetailBean.class == bean) {
            ToastUtils.showToast(SubmitOrderActivity.this, getString(R.string.error) + ErrorMessages.orderInfo, Toast.LENGTH_SHORT);
        } else if (Shop2OrderBean.class == bean) {
            ToastUtils.showToast(SubmitOrderActivity.this, getString(R.string.error) + ErrorMessages.confirmOrder, Toast.LENGTH_SHORT);
        } else {
            ToastUtils.showToast(SubmitOrderActivity.this, getString(R.string.error) + ErrorMessages.submitOrderOther, Toast.LENGTH_SHORT);
        }
        finish();
    }

    @Override
    public void onPayOptionClicked(int index) {
        // index is a view ID from the pay popup: the stop option opens a confirm dialog, and the
        // other two fetch pay info for the chosen method.
        switch (index) {
            case R.id.order_pay_stop:
                showCommonDialog(R.string.pay_right, R.string.pay_left, R.string.pay_content, 0, 0.8f, 0.8f, false, false, this);
                break;
            case R.id.order_pay_alipay_rl:
                requestByType(ALIPAY);
                break;
            case R.id.order_pay_weichat_rl:
                requestByType(WEIXIN);
                break;
        }
    }

    @Override
    public void onPayCancelled() {
        // Leaves for a view of the unpaid order: the order list with orderState 1 for numbers
        // containing "jt", otherwise the order detail looked up by soID.
        if (ChannelConfig.orderNum.contains("jt")) {
            Intent intent = new Intent(this, MyOrderActivity.class);
            intent.putExtra("orderState", 1);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(this, OrderDetailActivity.class);
            intent.putExtra("soID", ChannelConfig.orderNum);
            startActivity(intent);
            finish();
        }
    }


    @Override
    public void onBackPressed() {
        // Back closes the pay popup first; a second back leaves the screen.
        if (payDialog != null && payDialog.isShowing()) {
            payDialog.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfirm(int confirm) {

    }

    @Override
    public void onCancel(int dialogIdentify) {
        // Only dialog identifier 0 closes the pay popup.
        if (dialogIdentify == 0) {
            payDialog.dismiss();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Position 0 is always the address row; the picker's result arrives in onActivityResult
        // with request code 0.
        if (position == 0) {
            startActivityForResult(new Intent(this, AddressSelectActivity.class).putExtra("selectID", addressId), 0);
        }
    }


    @Override
    public int getStartIndex() {
        // Gives the adapter the first visible position through ItemRange, or -1 if no layout
        // manager is set.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        return null != layoutManager ? layoutManager.findFirstVisibleItemPosition() : -1;
    }

    @Override
    public int getEndIndex() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Gives the adapter the last visible position, or -1 if no layout manager is set.
        return null != layoutManager ? layoutManager.findLastVisibleItemPosition() : -1;
    }

    @Override
    public void onPayResult(String result) {
        // Any result string leads to the order-detail fetch, and that reply's oPay decides which
        // screen opens.
        requestByType(3);
    }
}
