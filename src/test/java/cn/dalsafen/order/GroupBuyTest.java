/*
 * Runs the group-buy flow against the test shop server. The flow goes from the group detail for
 * product 104, through picking a spec and confirming, to submitting the group order and showing
 * the group state. Tests first change the server's ShopState (groups, prices, deadlines, payment)
 * and then open a screen. Helpers wait for the server request or the filled-in text that marks
 * each step as done, since setup() returns before the server answers. Link tests start at the
 * splash screen with a view intent, as the system delivers one.
 */
package cn.dalsafen.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import cn.dalsafen.R;
import cn.dalsafen.ui.activity.PTRulerActivity;
import cn.dalsafen.ui.activity.ProductDetailActivity_New;
import cn.dalsafen.ui.activity.ProductDetailTogetherActivity_New;
import cn.dalsafen.ui.activity.SplashActivity;
import cn.dalsafen.ui.activity.SubmitOrderTogetherActivity;
import cn.dalsafen.ui.activity.TogetherStateActivity;
import cn.dalsafen.ui.customview.dialog.JoinDialog;
import cn.dalsafen.ui.customview.dialog.LoadingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.ShopServer;
import server.ShopState;

/** The group-buy detail, opening and joining a group, the group state, the rules. */
@RunWith(RobolectricTestRunner.class)
public class GroupBuyTest extends OrderTestBase {

    /**
     * The default detail is that of product 104, which every test here uses.
     */
    private ProductDetailTogetherActivity_New openDetail() {
        return openDetail(new Intent(RuntimeEnvironment.getApplication(), ProductDetailTogetherActivity_New.class).putExtra("gID", "104"));
    }

    private ProductDetailTogetherActivity_New openDetail(Intent intent) {
        ProductDetailTogetherActivity_New activity = Robolectric.buildActivity(ProductDetailTogetherActivity_New.class, intent).setup().get();
        // A filled-in product name marks the detail data as arrived.
        waitUntil(() -> text(activity, R.id.pd_name).length() > 0);
        return activity;
    }

    private TogetherStateActivity openState(String ptID) {
        return openState(new Intent(RuntimeEnvironment.getApplication(), TogetherStateActivity.class)
                .putExtra("gID", "104").putExtra("ptID", ptID));
    }

    private TogetherStateActivity openState(Intent intent) {
        TogetherStateActivity activity = Robolectric.buildActivity(TogetherStateActivity.class, intent).setup().get();
        // The state page counts as loaded once its header row shows the goods name.
        waitUntil(() -> text(header(activity), R.id.together_state_item_goodsname).length() > 0);
        return activity;
    }

    private static View header(TogetherStateActivity activity) {
        RecyclerView list = activity.findViewById(R.id.public_recyclerview);
        // The list is never laid out by a window here, so it is measured with UNSPECIFIED specs
        // (0) and laid out at 1080 by 8000 px by hand. Without this no holder is bound, and
        // findViewHolderForAdapterPosition returns null for the header at position 0.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 8000);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    /** Picks the first spec in the open spec window and confirms: the server's confirm data, then the order page. */
    private Intent pickSpecAndConfirm(android.app.Activity activity) {
        latestPopup().getContentView().findViewById(R.id.product_detail_window_select_des_ensure).performClick();
        // The order screen starts only after the confirm-data request is answered, so wait for the
        // request and then for the start.
        waitUntil(() -> server.last("OrderNController/getFightGroupsConfirmData") != null);
        Intent submit = awaitStarted(activity);
        assertEquals(SubmitOrderTogetherActivity.class.getName(), submit.getComponent().getClassName());
        return submit;
    }

    /** Submits the group order page; the pay popup's Alipay answers unpaid. */
    private SubmitOrderTogetherActivity submitGroupOrder(Intent submit) {
        SubmitOrderTogetherActivity page = Robolectric.buildActivity(SubmitOrderTogetherActivity.class, submit).setup().get();
        // The receiver line shows that the server's default address loaded before the page is
        // submitted.
        assertEquals("收货人:张三", text(page, R.id.submit_order_address_name));
        page.findViewById(R.id.submit_order_submit).performClick();
        waitUntil(() -> server.last("OrderNController/generateFightGroupsOrder") != null);
        return page;
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void detailShowsBothGroupPricesTheRunningTimerAndTheOpenGroups() {
        // The qualifiers give a phone-sized screen for the detail layout. Prices 39.9 and 35.9 are
        // those for two-person and five-person groups, and the seed data lists one open group.
        ProductDetailTogetherActivity_New activity = openDetail();
        assertEquals("大理鲜花饼礼盒", text(activity, R.id.pd_name));
        assertEquals("39.9", text(activity, R.id.pd_price_activity_2));
        assertEquals("35.9", text(activity, R.id.pd_price_activity_5));
        assertEquals("距离结束还剩", text(activity, R.id.pd_type2_timeType));
        ListView groups = activity.findViewById(R.id.procuct_detail_together_join_ll_ll);
        assertEquals(1, groups.getAdapter().getCount());

        tap(activity, R.id.product_detail_together_buy_myself);
        // Buying alone leaves group buying for the ordinary product detail, with the same gID.
        Intent alone = nextStarted(activity);
        assertEquals(ProductDetailActivity_New.class.getName(), alone.getComponent().getClassName());
        assertEquals("104", alone.getStringExtra("gID"));
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void openingATwoPersonGroupMakesTheGroupOrderAndGoesToPay() {
        ProductDetailTogetherActivity_New activity = openDetail();
        tap(activity, R.id.product_detail_together_now_together_2);
        Intent submit = pickSpecAndConfirm(activity);
        // The type extra carries the group size of the button pressed, here 2.
        assertEquals(2, submit.getIntExtra("type", -1));

        int groups = server.state.groups.size();
        submitGroupOrder(submit);
        // A showing pay popup with the Alipay row means the order was made unpaid.
        waitUntil(() -> latestPopup() != null && latestPopup().isShowing()
                && latestPopup().getContentView().findViewById(R.id.order_pay_alipay_rl) != null);
        ShopServer.Request made = server.last("OrderNController/generateFightGroupsOrder");
        assertEquals("2", made.fields.get("fgType"));
        // Submitting adds exactly one group, of size 2, with member 1 as its head.
        assertEquals(groups + 1, server.state.groups.size());
        ShopState.Group group = server.state.groups.get(server.state.groups.size() - 1);
        assertEquals(2, group.size);
        assertEquals("1", group.head);
    }

    @Test
    public void aGroupOrderWithNothingToPayGoesStraightOnToTheGroupState() {
        // A two-person price of 0 makes the order total ¥0.00, which leaves nothing to pay.
        for (ShopState.GroupBuy gb : server.state.groupBuys) if (gb.gID.equals("104")) gb.prices.put("2", 0.0);
        ProductDetailTogetherActivity_New activity = openDetail();
        activity.findViewById(R.id.product_detail_together_now_together_2).performClick();
        SubmitOrderTogetherActivity page = submitGroupOrder(pickSpecAndConfirm(activity));
        assertEquals("¥0.00", text(page, R.id.submit_order_money));

        Intent next = awaitStarted(page);
        assertEquals(TogetherStateActivity.class.getName(), next.getComponent().getClassName());
        ShopState.Group group = server.state.groups.get(server.state.groups.size() - 1);
        assertEquals("104", next.getStringExtra("gID"));
        assertEquals(group.id, next.getStringExtra("ptID"));
        assertTrue(page.isFinishing());
        assertTrue("no pay popup", latestPopup() == null || !latestPopup().isShowing());
        // The zero-total order is marked paid ("1") on the server without any popup.
        assertEquals("1", server.state.orders.get(server.state.orders.size() - 1).pay);
    }

    /** An open group of product 104 that member 2 started, waiting for one more member until the deadline. */
    private ShopState.Group openGroup(long deadline) {
        ShopState.Group g = new ShopState.Group();
        // The id comes from the server state's counter, so it follows the seed group, whose id is
        // 1.
        g.id = server.state.nextId("");
        g.gpID = "1";
        g.gID = "104";
        g.head = "2";
        g.size = 2;
        // The head is the only member, so one of the two places stays open.
        g.members.add("2");
        g.deadline = deadline;
        server.state.groups.add(g);
        return g;
    }

    @Test
    public void anOpenGroupInTheDetailsListOrItsJoinDialogLeadsToJoiningIt() {
        ShopState.Group g = null;
        for (int i = 0; i < 2; i++) {
            // Deadlines 20 and 21 hours ahead. Together with seed group 1 there are three open
            // groups, and g ends as the last one made.
            g = openGroup(System.currentTimeMillis() + (20 + i) * 3600_000L);
        }
        ProductDetailTogetherActivity_New activity = openDetail();
        ListView groups = activity.findViewById(R.id.procuct_detail_together_join_ll_ll);
        // Only two of the three groups appear in the detail list.
        assertEquals(2, groups.getAdapter().getCount());
        groups.performItemClick(groups.getAdapter().getView(0, null, groups), 0, 0);
        Intent state = nextStarted(activity);
        assertEquals(TogetherStateActivity.class.getName(), state.getComponent().getClassName());
        // The first row is seed group 1.
        assertEquals("1", state.getStringExtra("ptID"));

        // more than two open groups: the arrow opens the dialog listing all three
        activity.findViewById(R.id.pd_pt_join_2_right).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof JoinDialog && dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idle(); // the dialog is drawn
        ListView all = dialog.findViewById(R.id.join_window_listview);
        // Footer rows are not groups, so they are subtracted before counting.
        assertEquals(3, all.getAdapter().getCount() - all.getFooterViewsCount());
        // getChildAt needs the drawn dialog. Position 2 is the third group, g, the last one added.
        all.performItemClick(all.getChildAt(2), 2, 2);
        state = nextStarted(activity);
        assertEquals("104", state.getStringExtra("gID"));
        assertEquals(g.id, state.getStringExtra("ptID"));
        assertFalse(dialog.isShowing());
        // g still has one free place, so its state page offers joining.
        assertEquals(View.VISIBLE, header(openState(state)).findViewById(R.id.together_state_2_join_ll).getVisibility());
    }

    @Test
    public void theGroupLinksOpenTheGroupBuyDetailAndTheGroupState() {
        // The product-detail link carries gID as a query parameter, and the opened detail shows
        // the same two-person price as before.
        Intent detail = linkedScreen("dalsafen://productTogetherDetail?gID=104", ProductDetailTogetherActivity_New.class);
        assertEquals("104", detail.getStringExtra("gID"));
        assertEquals("39.9", text(openDetail(detail), R.id.pd_price_activity_2));

        // The group-state link carries gID and ptID, and the opened state page shows the product
        // name.
        Intent state = linkedScreen("dalsafen://togetherState?gID=104&ptID=1", TogetherStateActivity.class);
        assertEquals("1", state.getStringExtra("ptID"));
        assertEquals("大理鲜花饼礼盒", text(header(openState(state)), R.id.together_state_item_goodsname));
    }

    /** Sends the link to the launcher as the system does and returns the screen it opens. */
    private static Intent linkedScreen(String link, Class<?> screen) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        // The splash finishes after handing the link on.
        assertTrue(splash.isFinishing());
        // The splash may start more than one screen, so the started queue is drained until the
        // wanted class appears; a null ends the loop and the test fails.
        for (Intent i = nextStarted(splash); i != null; i = nextStarted(splash)) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) return i;
        }
        throw new AssertionError(link + " did not open " + screen.getSimpleName());
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void joiningAnOpenGroupFromItsStatePageFillsItOncePaid() {
        TogetherStateActivity state = openState("1");
        // member 1 is not in group 1: the page offers joining, one place left
        assertEquals(View.VISIBLE, header(state).findViewById(R.id.together_state_2_join_ll).getVisibility());
        assertEquals("1", text(header(state), R.id.together_buy_invite_people_num_2));

        View join = header(state).findViewById(R.id.together_state_join_now_ll);
        screen(state);
        assertTrue("立即参团 has its word", texts(join).contains("立即参团"));
        tap(join);
        Intent submit = pickSpecAndConfirm(state);
        // Joining carries the group's id through to the order page.
        assertEquals("1", submit.getStringExtra("ptID"));
        submitGroupOrder(submit);
        assertEquals("1", server.last("OrderNController/generateFightGroupsOrder").fields.get("ptID"));

        // the order is not paid yet: the place stays open
        assertEquals("1", text(header(openState("1")), R.id.together_buy_invite_people_num_2));
        // Group state "0" and one free place both remain until the order is paid.
        assertEquals("0", server.state.group("1").state);

        ShopState.Order order = server.state.orders.get(server.state.orders.size() - 1);
        // Paying fills the group: its state becomes "1" and the page shows the shipping message.
        markPaid(order.soID);
        TogetherStateActivity after = openState("1");
        assertEquals("1", server.state.group("1").state);
        assertEquals("商家正在准备发货，请耐心等待", text(header(after), R.id.together_state_now_state));
    }

    @Test
    public void aFullOrExpiredGroupCannotBeJoined() {
        ShopState.Group group = server.state.group("1");
        // A deadline a minute past and state "2" make the group expired, so the page hides joining
        // and offers restarting.
        group.deadline = System.currentTimeMillis() - 60_000;
        group.state = "2";
        TogetherStateActivity state = openState("1");
        assertEquals(View.GONE, header(state).findViewById(R.id.together_state_2_join_ll).getVisibility());
        assertEquals(View.VISIBLE, header(state).findViewById(R.id.together_state_restart_ll).getVisibility());

        group.state = "1";
        group.deadline = System.currentTimeMillis() + 3600_000;
        // Reopened with an hour left and a third member, the group is full, so joining stays
        // hidden and the shipping message shows.
        group.members.add("3");
        TogetherStateActivity full = openState("1");
        assertEquals(View.GONE, header(full).findViewById(R.id.together_state_2_join_ll).getVisibility());
        assertEquals("商家正在准备发货，请耐心等待", text(header(full), R.id.together_state_now_state));
    }

    @Test
    public void aGroupPriceOf45PercentShowsAsFiveTenthsOnTheDetailAndTheGroupState() {
        server.state.product("104").price = 100;
        // Every group price is 45 against a price of 100, which is 4.5 tenths, and both screens
        // show it as 5.
        for (ShopState.GroupBuy gb : server.state.groupBuys) if (gb.gID.equals("104")) gb.prices.replaceAll((size, price) -> 45.0);
        assertEquals("拼团5折", text(openDetail(), R.id.pd_discount_price));
        assertEquals("5折", text(header(openState("1")), R.id.together_state_item_btn_me));
    }

    @Test
    public void eachShownOpenGroupLeavesTheListWhenItsTimeRunsOut() {
        // Two groups that run out after 2 s and 4 s, added to the seed group.
        for (int seconds : new int[]{2, 4}) {
            openGroup(System.currentTimeMillis() + seconds * 1000L);
        }
        ListView groups = openDetail().findViewById(R.id.procuct_detail_together_join_ll_ll);
        assertEquals(2, groups.getAdapter().getCount());
        // The count drops to 1 only after both short-lived groups have run out, which leaves the
        // seed group.
        waitUntil(() -> groups.getAdapter().getCount() == 1);
    }

    @Test
    public void aGroupsCountdownEndsAtZero() {
        TogetherStateActivity state = openState("1");
        // The deadline is moved 2 s ahead, and onRefresh makes the page fetch it again.
        server.state.group("1").deadline = System.currentTimeMillis() + 2000;
        state.onRefresh();
        long over = System.currentTimeMillis() + 5000;
        // After 5 s the deadline is well past, so the countdown must stop at all zeros and not go
        // negative.
        waitUntil(() -> System.currentTimeMillis() > over);
        View timer = header(state).findViewById(R.id.together_buy_state_time_count_leave_ll);
        assertEquals("还剩00天00时00分00秒", String.join("", texts(timer)));
    }

    @Test
    public void aFailedLoadOfTheGroupStateTakesTheLoadingDialogAway() {
        // Port 1 on loopback has nothing listening, so the state request fails.
        System.setProperty("dalsafen.baseUrl", "http://127.0.0.1:1/");
        Robolectric.buildActivity(TogetherStateActivity.class, new Intent(RuntimeEnvironment.getApplication(), TogetherStateActivity.class)
                .putExtra("gID", "104").putExtra("ptID", "1")).setup();
        // The loading dialog is up while the request runs and must close once it fails.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theRulesPageListsEachRuleWithItsText() {
        PTRulerActivity activity = Robolectric.buildActivity(PTRulerActivity.class).setup().get();
        ListView rules = activity.findViewById(R.id.pt_ruler_listview);
        String[] names = activity.getResources().getStringArray(R.array.pt_ruler_names);
        String[] values = activity.getResources().getStringArray(R.array.pt_ruler_values);
        assertTrue(names.length > 0);
        // The page has one row per name in the string array, and each row pairs a name with the
        // value at the same index.
        assertEquals(names.length, rules.getAdapter().getCount());
        View first = rules.getAdapter().getView(0, null, rules);
        assertEquals(names[0], text(first, R.id.pt_ruler_item_name));
        assertEquals(values[0], text(first, R.id.pt_ruler_item_value));
    }
}
