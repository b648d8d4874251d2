/*
 * Drives a group-buy order from confirmation through payment to the screen that follows.
 * readIntent takes the order bean and ids from the launching Intent, and showOrderInfo fills the
 * views and works out the rounded total. Submitting calls requestOrderStep(0), and onBeanResult
 * advances by response type: a created order either opens PayPopup or, for a zero total, fetches
 * order details; the popup's options call steps 1 or 2, and a payment result triggers step 3,
 * whose response picks the next screen. orderNum and discountTotal are set by earlier steps and
 * read by later ones, and the order number is also copied into ChannelConfig.
 */
package cn.dalsafen.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import cn.dalsafen.bean.MakeTogetherOrderSuccessBean;
import cn.dalsafen.bean.OrderDetailBean;
import cn.dalsafen.bean.TogetherBuyCallBackBean;
import cn.dalsafen.bean.WeiXinPayBean;
import cn.dalsafen.prefs.PrefsKeys;
import cn.dalsafen.ui.customview.dialog.ConfirmDialog;
import cn.dalsafen.ui.customview.popup.PayPopup;
import cn.dalsafen.utils.ErrorMessages;
import cn.dalsafen.utils.ImageUtils;
import cn.dalsafen.utils.LogUtils;
import cn.dalsafen.utils.PayHelper;
import cn.dalsafen.utils.PriceUtils;
import cn.dalsafen.utils.StatusCodes;
import cn.dalsafen.utils.ToastUtils;
import cn.dalsafen.utils.WindowUtil;
import cn.dalsafen.utils.WxPayUtils;
import cn.dalsafen.wxapi.ChannelConfig;
import cn.dalsafen.x_snow.net.NetClient;

import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;

public class SubmitOrderTogetherActivity extends BaseActivity implements
        View.OnClickListener,
        ConfirmDialog.ConfirmListener,
        PayPopup.PayListener,
        PayHelper.PayCallback {

    @BindView(R.id.submit_order_money)
    TextView payMoneyTV;
    @BindView(R.id.submit_order_bottom_rl)
    RelativeLayout payLayout;
    @BindView(R.id.submit_order_temp_rl)
    RelativeLayout tempLayout;
    @BindView(R.id.submit_order_submit)
    RadioButton submit;
    @BindView(R.id.submit_order_money_tv1)
    TextView tMoneyTV;
    @BindView(R.id.submit_order_freight)
    TextView fMoneyTV;
    @BindView(R.id.submit_order_address_phone)
    TextView phone;
    @BindView(R.id.submit_order_address)
    TextView address;
    @BindView(R.id.submit_order_address_name)
    TextView name;
    @BindView(R.id.submit_order_item_item_shopname)
    TextView shopName;
    @BindView(R.id.submit_order_item_item_img)
    ImageView img;
    @BindView(R.id.submit_order_item_item_name)
    TextView goodsName;
    @BindView(R.id.submit_order_item_item_standard)
    TextView standard;
    @BindView(R.id.submit_order_item_item_price)
    TextView price;
    @BindView(R.id.submit_order_item_item_old_price)
    TextView oldPrice;
    @BindView(R.id.submit_order_item_item_num)
    TextView num;
    @BindView(R.id.submit_order_say_2_shop)
    EditText message;
    @BindView(R.id.submit_order_total_num)
    TextView tNum;
    @BindView(R.id.submit_order_need_pay_money)
    TextView money;

    /**
     * Unit discount price times quantity as a float, before rounding to two decimals.
     */
    private float totalMoney;
    /**
     * Starts empty, so the address picker receives "" as selectID when the order bean carried no
     * address.
     */
    private String addressId = "";
    private TogetherBuyCallBackBean togetherBuyBean;
    private AddressBean.AddressAryBean addressBean;
    private String goodsId;
    private String groupId;
    /**
     * Order number from the order-creation response; it is null until that response arrives, and
     * steps 1 to 3 send it.
     */
    private String orderNum;
    /**
     * Sent as fgType; defaults to 2 when the Intent has no "type" extra.
     */
    private int orderType;
    /**
     * Total rounded to two decimals; zero skips the pay popup, otherwise it is the amount the
     * popup shows and is copied to ChannelConfig.payMoney.
     */
    private float discountTotal;
    /**
     * Created on the first payable order response and reused on later ones.
     */
    protected PayPopup payDialog;

    @Override
    protected boolean isStatIgnored() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before readIntent, because showOrderInfo writes into the bound views
        // and would find them null otherwise.
        ButterKnife.bind(this);
        setTitle(getString(R.string.SubmitOrderActivity));
        readIntent();
    }

    /**
     * Reads the extras "Bean", "gID", "type" and "ptID"; groupId and goodsId are null when their
     * extras are absent, and showOrderInfo runs last so it sees the values just read.
     */
    private void readIntent() {
        Intent intent = getIntent();
        togetherBuyBean = intent.getParcelableExtra("Bean");
        goodsId = intent.getStringExtra("gID");
        orderType = intent.getIntExtra("type", 2);
        groupId = intent.getStringExtra("ptID");
        showOrderInfo();
    }

    /**
     * Besides blocking clicks and focus, swaps the background so the button looks disabled; the
     * only call in this class passes false, before the order request.
     */
    private void setSubmitEnabled(boolean state) {
        submit.setClickable(state);
        submit.setFocusable(state);
        submit.setFocusableInTouchMode(state);
        submit.setBackgroundResource(state ? R.color.theme : R.color.lightBlack);
    }

    /**
     * Example: discount price "12.5" and quantity 3 give 37.5, shown as "¥37.50" in the three
     * total views; a missing bean only shows a toast and leaves addressBean null.
     */
    private void showOrderInfo() {
        if (togetherBuyBean != null) {
            // With no address in the bean, addressBean stays null and addressId stays "", so
            // submitting asks the user to select an address first.
            addressBean = togetherBuyBean.getGoodsInfo().getGAddressInfo();
            if (addressBean != null) {
                addressId = addressBean.getSaID();
                name.setText("收货人:" + addressBean.getSaName());
                address.setText(addressBean.getSaAddress() + "");
                phone.setText(addressBean.getSaPhone());
            }

            TogetherBuyCallBackBean.GoodsInfoBean goodsInfo = togetherBuyBean.getGoodsInfo();
            shopName.setText(goodsInfo.getSShopName());
            ImageUtils.loadImage(this, goodsInfo.getGThumbPic(), img, R.drawable.holder);
            goodsName.setText(goodsInfo.getGName());
            standard.setText(goodsInfo.getGAttr());
            price.setText("¥" + PriceUtils.trimPrice(goodsInfo.getGDiscountPrice()));
            oldPrice.setText("¥" + PriceUtils.trimPrice(goodsInfo.getGPrices()));
            num.setText("x" + togetherBuyBean.getGoodsInfo().getGNum());

            tNum.setText(togetherBuyBean.getGoodsInfo().getGNum() + "");//商品数量
            // Float.parseFloat throws NumberFormatException when the price string is not numeric.
            totalMoney = (Float.parseFloat(togetherBuyBean.getGoodsInfo().getGDiscountPrice()) *
                    togetherBuyBean.getGoodsInfo().getGNum());//商品总价

            // Scale 2 with rounding mode 4 (BigDecimal.ROUND_HALF_UP) rounds the exact binary
            // value of the float, so 37.5 becomes "37.50".
            BigDecimal totalMoneyStr = new BigDecimal(totalMoney).setScale(2, 4);
            // Parsed back from the rounded string, so the zero check in onBeanResult uses the
            // two-decimal value: a product total of 0.004 becomes "0.00", hence 0, and skips
            // payment.
            discountTotal = Float.parseFloat(totalMoneyStr.toString());
            money.setText("¥" + totalMoneyStr.toString());//实付款
            tMoneyTV.setText("¥" + totalMoneyStr.toString());//商品金额
            payMoneyTV.setText("¥" + totalMoneyStr.toString());

        } else ToastUtils.showToast(this, "orderBean没有传递成功!", Toast.LENGTH_SHORT);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_submit_order_together;
    }

    @Override
    @OnClick({R.id.submit_order_select_address_rl, R.id.submit_order_submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_order_select_address_rl://邮寄地址
                Intent intent = new Intent(this, AddressSelectActivity.class);
                intent.putExtra("selectID", addressId);
                startActivityForResult(intent, 0);
                break;
            case R.id.submit_order_submit://提交订单
                requestOrderStep(0);//请求具体提交订单
                break;
        }
    }

    //按步骤请求：0 提交订单，1 支付宝，2 微信支付，3 订单详情
    private void requestOrderStep(int step) {
        // Every step reads the token again; a missing or empty one sends the user to login and no
        // request is made.
        String token = (String) PrefsKeys.loadObject(getApplicationContext(), PrefsKeys.tokenKey);
        if (!TextUtils.isEmpty(token)) {
            if (step == 0) {//提交订单
                if (addressBean == null) {
                    ToastUtils.showToast(this, getString(R.string.select_address), Toast.LENGTH_SHORT);
                } else {
                    addressId = addressBean.getSaID();
                    // Disabled before sending so repeated taps cannot submit a second order while
                    // this one is pending; a failed request closes the screen through
                    // onLoadFailed.
                    setSubmitEnabled(false);//提交时不可提交
                    String orderMessage = message.getText().toString() + "";
                    // The response comes back in onBeanResult as MakeTogetherOrderSuccessBean, or
                    // through onLoadFailed with that class.
                    presenter.new RequestBuilder().init()
                            .put("mToken", token)
                            .put("gID", goodsId)
                            .put("gAttrSub", togetherBuyBean.getGoodsInfo().getGAttrSub())
                            .put("gAttr", togetherBuyBean.getGoodsInfo().getGAttr())
                            .put("fgType", orderType)
                            .put("addressID", addressId)
                            .put("oMessage", orderMessage)
                            .put("gNum", togetherBuyBean.getGoodsInfo().getGNum())
                            .put("ptID", groupId)
                            .send(this, "OrderNController/generateFightGroupsOrder", MakeTogetherOrderSuccessBean.class);
                    loadingDialog.showDialog(false);//不可取消
                }
            } else if (step == 1) {//支付宝
                // Steps 1 and 2 are reached only from the pay popup, which appears after step 0
                // has set orderNum.
                presenter.new RequestBuilder().init()
                        .put("mToken", token)
                        .put("orderNum", orderNum)
                        .send(this, "AplipayNController/getAlipayInfo", AlipayBean.class);
                LogUtils.logLongMessage("支付宝支付订单： " + "\r\norderNum:" + orderNum);
            } else if (step == 2) {//微信支付
                presenter.new RequestBuilder().init()
                        .put("mToken", token)
                        .put("orderNum", orderNum)
                        .send(this, "AplipayNController/getWeiXinPayInfo", WeiXinPayBean.class);
            } else if (step == 3) {//获取订单详情页数据
                loadingDialog.showDialog(false);
                presenter.new RequestBuilder().init()
                        .put("mToken", token)//用户登陆授权TOKEN
                        .put("soID", orderNum)//店铺订单编号
                        .send(this, "OrderNController/getOrderInfoByOrderNum", OrderDetailBean.class);
            }
        } else gotoLogin();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is null when the picker closes without a result, such as on back, and then the
        // current address is kept.
        if (data != null) {
            // Request code 0 matches the address picker started in onClick.
            if (requestCode == 0 && resultCode == RESULT_OK) {//选择收货地址
                // Replacing addressBean matters because step 0 reads its id again right before
                // sending.
                addressBean = data.getParcelableExtra("addressBean");
                addressId = addressBean.getSaID();
                name.setText("收货人:" + addressBean.getSaName());
                phone.setText(addressBean.getSaPhone());
                address.setText(addressBean.getSaAddress() + "");
            }
        }
    }

    @Override
    public void onPermissionsResult(String[] permissions, int requestCode) {

    }

    @Override
    public void onBeanResult(BaseBean bean) {
        if (bean instanceof MakeTogetherOrderSuccessBean) {
            // Logged before the status check, so the event counts every creation response,
            // including rejected ones.
            MobclickAgent.onEvent(NetClient.getClient(), StatusCodes.SUBMIT_TOGETHER_ORDER);
            MakeTogetherOrderSuccessBean orderBean = (MakeTogetherOrderSuccessBean) bean;
            orderNum = orderBean.getOrderNum() + "";
            // Static copy read later by the OrderDetailBean branch and by onPayCancelled.
            ChannelConfig.orderNum = orderNum;
            // Status 1 is payable; 9 shows the server message and loads details; 3 or 5 shows a
            // state-change message and closes; any other value shows the server message and
            // closes.
            if (orderBean.getsTatus() == 1) {
                if(discountTotal == 0){//如果总价为0，直接跳转订单页
                    requestOrderStep(3);//获取订单详情页数据
                    loadingDialog.showDialog(false);
                }else{
                    loadingDialog.hideDialog();
                    // The isShowing check keeps a second response from showing the popup twice.
                    if (payDialog == null)payDialog = new PayPopup(this, this);
                    if (!payDialog.isShowing()) {
                        // Anchored at the bottom of tempLayout; the amount comes from float
                        // concatenation, so a total of 37.50 is passed as "37.5".
                        payDialog.showPayWindow(tempLayout, Gravity.BOTTOM, 0, 0, discountTotal + "", 1.0f);
                        payDialog.hideMask();
                        ChannelConfig.payMoney = discountTotal + "";
                        WindowUtil.setBackgroundAlpha(this, 0.8f);
                    }
                }
            } else if (orderBean.getsTatus() == 9) {
                ToastUtils.showToast(this, orderBean.getSMessage(), Toast.LENGTH_SHORT);
                requestOrderStep(3);//获取订单详情页数据
                loadingDialog.showDialog(false);
            } else if (orderBean.getsTatus() == 3 || orderBean.getsTatus() == 5) {
                ToastUtils.showToast(getString(R.string.together_state_change), this);
                if (handler == null) {
                    handler = new Handler();
                }
                // The 800 ms delay lets the toast appear before the screen closes.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 800);
            } else {
                ToastUtils.showToast(this, orderBean.getSMessage(), Toast.LENGTH_SHORT);
                if (handler == null) {
                    handler = new Handler();
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 800);
            }
        } else if (bean instanceof AlipayBean) {
            AlipayBean alipayBean = (AlipayBean) bean;
            if (alipayBean.getSTatus() == 1) {
                // Hands the order string from the server to PayHelper with this activity as its
                // callback.
                PayHelper.pay(this, alipayBean.getZfbInfo(), this);
            } else {
                // payDialog is non-null here because steps 1 and 2 are only requested from the
                // popup's options.
                payDialog.dismiss();
                ToastUtils.showToast(alipayBean.getSMessage(), this);
            }
        } else if (bean instanceof WeiXinPayBean) {
            WeiXinPayBean weiXinBean = (WeiXinPayBean) bean;
            if (weiXinBean.getSTatus() == 1) {
                WxPayUtils.sendPayRequest(this, weiXinBean);//微信支付
            } else {
                payDialog.dismiss();
                ToastUtils.showToast(weiXinBean.getSMessage(), this);
            }
        } else if (bean instanceof OrderDetailBean) {
            loadingDialog.hideDialog();
            OrderDetailBean detailBean = (OrderDetailBean) bean;
            // oPay "0" leads to the order list or order detail; any other value leads to the group
            // state screen.
            String orderPay = detailBean.getOAry().getShopOrderAry().getOPay();
            String orderStatus = detailBean.getOAry().getShopOrderAry().getOStatus();
            String channelOrderNum = ChannelConfig.orderNum;
            if ("0".equals(orderPay)) {
                Intent intent = new Intent(this, MyOrderActivity.class);
                // For numbers containing "jt", order status "0", "1" and "3" map to list tabs 1, 2
                // and 3, and any other status to 0.
                if (channelOrderNum.contains("jt")) {//订单号包含jt时跳转订单列表
                    if ("0".equals(orderStatus))
                        intent.putExtra("orderState", 1);
                    else if ("1".equals(orderStatus))
                        intent.putExtra("orderState", 2);
                    else if ("3".equals(orderStatus))
                        intent.putExtra("orderState", 3);
                    else intent.putExtra("orderState", 0);
                    startActivity(intent);
                } else {
                    Intent orderIntent = new Intent(this, OrderDetailActivity.class);
                    orderIntent.putExtra("orderBean", detailBean);
                    startActivity(orderIntent);
                    finish();
                }
            } else {
                // Opens the group state screen with the goods id from the Intent and the group id
                // returned by the server.
                MobclickAgent.onEvent(this, StatusCodes.TOGETHER_STATE);
                startActivity(new Intent(this, TogetherStateActivity.class)
                        .putExtra("gID", goodsId)
                        .putExtra("ptID", detailBean.getOAry().getShopOrderAry().getPtID()));
            }
            // Each OrderDetailBean path ends here, so this screen always closes once details
            // arrive.
            finish();
        }
    }

    @Override
    public void onLoadFailed(Class clazz) {
        // Picks an error suffix by request type, falls back to the submit message for any other
        // class, and then closes the screen, so a failed payment-info request also ends the order
        // flow.
        if (MakeTogetherOrderSuccessBean.class == clazz) {
            ToastUtils.showToast(this, getString(R.string.error) + ErrorMessages.TOGETHER_ORDER, Toast.LENGTH_SHORT);
        } else if (AlipayBean.class == clazz) {
            ToastUtils.showToast(this, getString(R.string.error) + ErrorMessages.TOGETHER_ALIPAY, Toast.LENGTH_SHORT);
        } else if (WeiXinPayBean.class == clazz) {
            ToastUtils.showToast(this, getString(R.string.error) + ErrorMessages.TOGETHER_WEIXIN_PAY, Toast.LENGTH_SHORT);
        } else if (OrderDetailBean.class == clazz) {
            ToastUtils.showToast(this, getString(R.string.error) + ErrorMessages.TOGETHER_ORDER_DETAIL, Toast.LENGTH_SHORT);
        } else
            ToastUtils.showToast(this, getString(R.string.error) + ErrorMessages.TOGETHER_SUBMIT, Toast.LENGTH_SHORT);
        finish();
    }

    @Override
    public void onConfirm(int action) {
    }

    @Override
    public void onCancel(int action) {
        // Only action 0 closes the pay popup; other actions do nothing.
        if (action == 0) payDialog.dismiss();
    }

    @Override
    public void onPayResult(String result) {
        // Whatever the result string says, the order is fetched again and the server's oPay value
        // decides the next screen.
        requestOrderStep(3);//支付回调后获取订单详情
    }

    @Override
    public void onPayOptionClicked(int option) {
        // option is the id of the view tapped in the popup.
        switch (option) {
            case R.id.order_pay_stop://点击了返回按钮
                // The popup's stop option asks for confirmation before anything is closed.
                showCommonDialog(R.string.pay_right, R.string.pay_left, R.string.pay_content, 0, 0.8f, 0.8f, false, false, this);
                break;
            case R.id.order_pay_alipay_rl:
                requestOrderStep(1);//调取支付宝
                break;
            case R.id.order_pay_weichat_rl:
                requestOrderStep(2);//调取微信支付
                break;
        }
    }

    @Override
    public void onPayCancelled() {
        //跳转到该订单的详情页
        String channelOrderNum = ChannelConfig.orderNum;
        Intent intent = new Intent(this, OrderDetailActivity.class);
        intent.putExtra("soID", channelOrderNum);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The first back press closes the pay popup; a second one leaves the screen.
        if (payDialog != null && payDialog.isShowing()) {
            payDialog.dismiss();
        } else super.onBackPressed();
    }
}
