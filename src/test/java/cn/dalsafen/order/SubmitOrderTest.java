/*
 * Robolectric tests for the order-confirmation page built from cart rows 1 and 2, checking the
 * amount due, the points and coupon deductions, changing the address, and submitting. Each test
 * gets the confirm bean from the server the way the cart would, opens `SubmitOrderActivity` with
 * it, and lays out the list so its rows exist. Payment goes through the pay popup's Alipay or
 * WeChat button. No payment completes unless a test marks the order paid on the server. Assertions
 * read the recorded requests (`memberGenerateOrder`, the pay-info calls, re-confirms) and the
 * shared `server.state` orders, cart and coupons.
 */
package cn.dalsafen.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.dalsafen.R;
import cn.dalsafen.bean.AddressBean;
import cn.dalsafen.bean.Shop2OrderBean;
import cn.dalsafen.bean.YouHuiBean;
import cn.dalsafen.ui.activity.AddressSelectActivity;
import cn.dalsafen.ui.activity.MainActivity;
import cn.dalsafen.ui.activity.MyOrderActivity;
import cn.dalsafen.ui.activity.PaySucessActivity;
import cn.dalsafen.ui.activity.SelectYouHuiActivity;
import cn.dalsafen.ui.activity.SubmitOrderActivity;

import com.google.gson.internal.LinkedTreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import server.ShopServer;
import server.ShopState;

/** The order page, submit, pay (the stand-ins answer unpaid), the pay result, coupons. */
@RunWith(RobolectricTestRunner.class)
public class SubmitOrderTest extends OrderTestBase {

    /** Cart rows 1 (年糕 x2, 29.90) and 2 (葡萄干 500g x1, 39.90) of member 1. */
    private SubmitOrderActivity openFromCart(Shop2OrderBean bean) {
        // The confirm bean is passed under the "Bean" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubmitOrderActivity.class).putExtra("Bean", bean);
        SubmitOrderActivity activity = Robolectric.buildActivity(SubmitOrderActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.submit_order_recyclerview);
        // Lays the list out 1080×5000 so the address row and the goods rows get view holders.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        return activity;
    }

    /**
     * Treats the last entry of `server.state.orders` as the newest order. This holds only if the
     * server appends new orders, and it throws on an empty list.
     */
    private ShopState.Order newestOrder() {
        return server.state.orders.get(server.state.orders.size() - 1);
    }

    /** Submits and picks Alipay in the pay popup; the stand-in answers unpaid. */
    private void submitAndPayWithAlipay(SubmitOrderActivity activity) {
        // Counts orders before submitting. By the time the pay popup shows, submit must have
        // created at least one new order.
        final int before = server.state.orders.size();
        tap(activity, R.id.submit_order_submit);
        waitUntil(() -> latestPopup() != null && latestPopup().isShowing());
        assertTrue(server.state.orders.size() > before);
        // Lays the popup out before tapping its Alipay row.
        tap(screen(latestPopup().getContentView().getRootView()).findViewById(R.id.order_pay_alipay_rl));
    }

    @Test
    public void orderPageShowsAddressGoodsFreightPointsAndAmountDue() {
        // Confirms cart rows 1 and 2 with the member's address.
        SubmitOrderActivity activity = openFromCart(confirmFromCart("1,2"));

        assertEquals("收货人 : 张三", text(activity, R.id.submit_order_address_name));
        assertEquals("13800000001", text(activity, R.id.submit_order_address_phone));
        assertEquals("¥0.0", text(activity, R.id.submit_order_freight));
        assertEquals("500.00", text(activity, R.id.submit_order_foot_myscore));
        // 2 × 29.90 + 39.90 = 99.70, with freight at 0.
        assertEquals("¥99.70", text(activity, R.id.submit_order_money));

        // points may pay at most 20% of the goods: 19 of the member's 500
        activity.findViewById(R.id.submit_order_select_score_rb1).performClick();
        // Twenty percent of 99.70 is 19.94. Only whole points are used, so 19 comes off: 99.70 −
        // 19 = 80.70.
        assertEquals("-¥19.00", text(activity, R.id.submit_order_score_money));
        assertEquals("¥80.70", text(activity, R.id.submit_order_money));
        activity.findViewById(R.id.submit_order_select_score_rb2).performClick();
        // Turning points off restores the full 99.70.
        assertEquals("¥99.70", text(activity, R.id.submit_order_money));
    }

    @Test
    public void changingTheAddressReconfirmsTheOrder() {
        SubmitOrderActivity activity = openFromCart(confirmFromCart("1,2"));
        TextView points = activity.findViewById(R.id.submit_order_select_score_rb1);
        points.performClick();
        RecyclerView list = activity.findViewById(R.id.submit_order_recyclerview);
        // Row 0 of the list is the address. Clicking it starts the address picker with the current
        // address id "1".
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent pick = nextStarted(activity);
        assertEquals(AddressSelectActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals("1", pick.getStringExtra("selectID"));

        // Builds a second address in the map form Gson produces, with id "2".
        LinkedTreeMap<String, Object> other = new LinkedTreeMap<>();
        other.put("saID", "2");
        other.put("saName", "李四");
        other.put("saPhone", "13900000009");
        other.put("saProvince", "北京");
        other.put("saCity", "北京市");
        other.put("saDistinct", "朝阳区");
        other.put("saAddress", "建国路8号");
        // Counts confirm calls first so the wait can spot the new one.
        int asked = server.requests("OrderNController/getConfirmOrderListByCartID").size();
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("addressBean", new AddressBean.AddressAryBean(other)));

        // Choosing an address triggers a new confirm call with addressID "2" and the same cart
        // ids.
        waitUntil(() -> server.requests("OrderNController/getConfirmOrderListByCartID").size() > asked);
        ShopServer.Request reconfirm = server.last("OrderNController/getConfirmOrderListByCartID");
        assertEquals("2", reconfirm.fields.get("addressID"));
        assertEquals("1,2", reconfirm.fields.get("cartID"));
        waitUntil(() -> text(activity, R.id.submit_order_address_name).contains("李四"));
        // the reconfirmed order uses no points, and the points option no longer names an amount
        waitUntil(() -> "使用积分抵现".equals(points.getText().toString()));
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void submitMakesTheOrderAndAnUnpaidAlipayPaymentGoesToTheToPayTab() {
        SubmitOrderActivity activity = openFromCart(confirmFromCart("1,2"));
        // the amount due sits in the pay bar beside the submit button
        View payBar = activity.findViewById(R.id.submit_order_bottom_rl);
        // After `screen` lays out the activity, the due amount's parent must be the bottom bar.
        assertEquals(payBar, screen(activity).findViewById(R.id.submit_order_money).getParent());
        assertTrue(seen(activity.findViewById(R.id.submit_order_money)));
        submitAndPayWithAlipay(activity);
        // Waits until the page starts its next activity once the pay reply has been handled.
        Intent next = awaitStarted(activity);

        ShopServer.Request made = server.last("OrderNController/memberGenerateOrder");
        // cAry carries the cart ids exactly as they were confirmed.
        assertEquals("1,2", made.fields.get("cAry"));
        assertNotNull(server.last("AplipayNController/getAlipayInfo"));
        ShopState.Order order = newestOrder();
        assertEquals("0", order.pay);
        assertEquals("1", order.member);
        // Checks every remaining cart row for the ids that were bought.
        for (ShopState.CartItem item : server.state.cart) {
            assertFalse("bought rows leave the cart", item.id.equals("1") || item.id.equals("2"));
        }
        assertEquals(MyOrderActivity.class.getName(), next.getComponent().getClassName());
        // An unpaid order leads to tab 1, the to-pay tab, and the submit page finishes.
        assertEquals(1, next.getIntExtra("orderState", -1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aWeChatPaymentNoWeChatAppAnswersLeavesTheOrderUnpaidAndLeavingThePopupGoesToTheToPayTab() throws InterruptedException {
        SubmitOrderActivity activity = openFromCart(confirmFromCart("1,2"));
        activity.findViewById(R.id.submit_order_submit).performClick();
        waitUntil(() -> latestPopup() != null && latestPopup().isShowing());
        latestPopup().getContentView().findViewById(R.id.order_pay_weichat_rl).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the pay info's reply waits on the main looper, not idled meanwhile; then the SDK is handed it
        for (int i = 0; i < 400 && shadowOf(Looper.getMainLooper()).isIdle(); i++) Thread.sleep(15);
        shadowOf(Looper.getMainLooper()).idle();

        ShopState.Order order = newestOrder();
        // WeChat pay info is requested with the new order's number.
        assertEquals(order.orderNum, server.last("AplipayNController/getWeiXinPayInfo").fields.get("orderNum"));
        assertEquals("0", order.pay);
        assertNull("no WeChat answers", nextStarted(activity));
        assertTrue(latestPopup().isShowing());

        // Back closes the still-open pay popup, opens the to-pay tab and finishes the page, and
        // the order stays unpaid.
        activity.onBackPressed();
        assertFalse(latestPopup().isShowing());
        Intent next = nextStarted(activity);
        assertEquals(MyOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("orderState", -1));
        assertTrue(activity.isFinishing());
        assertEquals("0", order.pay);
    }

    @Test
    public void submitWithoutAnAddressIsRefused() {
        Shop2OrderBean bean = confirmFromCart("1,2");
        // Clears the address so the page holds none.
        bean.setAddressBean(null);
        SubmitOrderActivity activity = openFromCart(bean);
        int before = server.state.orders.size();

        activity.findViewById(R.id.submit_order_submit).performClick();

        // The refusal happens before any request: a toast from the `select_address` string, no
        // generate call, and the order count unchanged.
        assertEquals(activity.getString(R.string.select_address), latestToast());
        assertNull(server.last("OrderNController/memberGenerateOrder"));
        assertEquals(before, server.state.orders.size());
    }

    @Test
    public void anOrderTheServerHoldsAsPaidShowsThePayResult() throws InterruptedException {
        SubmitOrderActivity activity = openFromCart(confirmFromCart("1,2"));
        activity.findViewById(R.id.submit_order_submit).performClick();
        waitUntil(() -> latestPopup() != null && latestPopup().isShowing());
        latestPopup().getContentView().findViewById(R.id.order_pay_alipay_rl).performClick();
        // the payment goes through once the pay info has reached the app (its reply waits on the
        // main looper, not idled meanwhile); the app then learns it from the server
        for (int i = 0; i < 400 && shadowOf(Looper.getMainLooper()).isIdle(); i++) Thread.sleep(15);
        assertNotNull(server.last("AplipayNController/getAlipayInfo"));
        // Marking by order number pays every shop order carrying that number, and moves status "0"
        // to "1".
        markPaid(newestOrder().orderNum);
        // After the pay reply, the app checks the order on the server, finds it paid, and starts
        // `PaySucessActivity`.
        Intent next = awaitStarted(activity);
        assertEquals(PaySucessActivity.class.getName(), next.getComponent().getClassName());

        PaySucessActivity result = Robolectric.buildActivity(PaySucessActivity.class, next).setup().get();
        RecyclerView list = result.findViewById(R.id.public_recyclerview);
        // More than one item means the header plus at least one goods row have arrived.
        waitUntil(() -> list.getAdapter().getItemCount() > 1);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        View header = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("收货人：张三", text(header, R.id.pay_sucess_person_name));
        // The paid amount is the 99.70 due, with no points or coupon applied.
        assertEquals("成功支付¥99.70", text(header, R.id.pay_sucess_money));

        header.findViewById(R.id.pay_success_see_all_order).performClick();
        Intent orders = nextStarted(result);
        assertEquals(MyOrderActivity.class.getName(), orders.getComponent().getClassName());
        // "See all orders" opens tab 2, and "back to main" starts `MainActivity`.
        assertEquals(2, orders.getIntExtra("orderState", -1));
        header.findViewById(R.id.pay_success_back_main).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(result).getComponent().getClassName());
    }

    @Test
    public void aCouponPickedFromTheMembersCouponsComesOffTheAmountDue() {
        // four 年糕 (shop 3, 119.60) reach the general coupon's 100 but not shop 3's coupon's 200
        for (ShopState.CartItem item : server.state.cart) if (item.id.equals("1")) item.num = 4;
        SubmitOrderActivity activity = openFromCart(confirmFromCart("1,2"));
        // Drops the leading ¥ and parses the amount due.
        float before = Float.parseFloat(text(activity, R.id.submit_order_money).substring(1));
        activity.findViewById(R.id.submit_order_youhui_money).performClick();
        Intent pick = nextStarted(activity);
        assertEquals(SelectYouHuiActivity.class.getName(), pick.getComponent().getClassName());
        ArrayList<YouHuiBean.CouponAryBean> coupons = pick.getParcelableArrayListExtra("coupons");
        assertEquals(1, coupons.size());

        SelectYouHuiActivity select = Robolectric.buildActivity(SelectYouHuiActivity.class, pick).setup().get();
        RecyclerView list = select.findViewById(R.id.select_youhui_recyclerview);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        // The picker has one more row than there are coupons, so position 1 holds the only coupon.
        // Clicking it sets `RESULT_OK` with the coupon under "youhuiBean".
        assertEquals(coupons.size() + 1, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent chosen = shadowOf(select).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        YouHuiBean.CouponAryBean coupon = chosen.getParcelableExtra("youhuiBean");

        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, chosen);
        // Recomputes the expected due in float and rounds half up to two places. Were the coupon
        // 20, 159.50 − 20 would give "139.50".
        String due = new java.math.BigDecimal(before - Float.parseFloat(coupon.getHMoney())).setScale(2, java.math.BigDecimal.ROUND_HALF_UP).toString();
        assertEquals("¥" + due, text(activity, R.id.submit_order_money));

        activity.findViewById(R.id.submit_order_submit).performClick();
        waitUntil(() -> latestPopup() != null && latestPopup().isShowing());
        double owed = 0;
        // Sums `total()` over every order sharing the newest order number, since one submit may
        // create several orders under one number. The sum must equal what the page showed.
        for (ShopState.Order o : server.state.orders) if (o.orderNum.equals(newestOrder().orderNum)) owed += o.total();
        assertEquals(due, String.format(java.util.Locale.US, "%.2f", owed));
        // The chosen coupon is marked used on the server.
        for (ShopState.Coupon c : server.state.coupons) if (c.id.equals(coupon.gethID())) assertTrue(c.used);
    }
}
