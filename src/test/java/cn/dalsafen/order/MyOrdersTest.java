/*
 * Robolectric tests that drive the member's order screens against a local shop server, checking
 * what each screen shows, which request fields it sends, and how `server.state` changes. Most
 * tests follow the same steps. They build an activity with intent extras, poll with `waitUntil`
 * until the server has recorded a request and the UI has caught up, and then assert on both the
 * views and the shared server state. Some tests change that state directly before a screen loads:
 * an order's amounts, a group order's owner, or an after-sale request made outside the app. Two
 * tests point the app at an unreachable address through a system property so that loading fails.
 * `openTab`, `detailHeader` and `layOutTall` force a layout so that list rows exist before they
 * are read.
 */
package cn.dalsafen.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.dalsafen.R;
import cn.dalsafen.bean.OrderDetailBean;
import cn.dalsafen.bean.PublicMsgBean;
import cn.dalsafen.ui.activity.ApplyExchangeActivity;
import cn.dalsafen.ui.activity.ApplyServiceActivity;
import cn.dalsafen.ui.activity.EvaluateActivity;
import cn.dalsafen.ui.activity.FreightActivity;
import cn.dalsafen.ui.activity.MyOrderActivity;
import cn.dalsafen.ui.activity.OrderDetailActivity;
import cn.dalsafen.ui.activity.ServiceInfoActivity;
import cn.dalsafen.ui.activity.ServiceListActivity;
import cn.dalsafen.ui.customview.dialog.LoadingDialog;
import cn.dalsafen.ui.fragment.BaseOrderFragment;
import cn.dalsafen.utils.ErrorMessages;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.ShopState;

/** My orders, cancel and receipt, detail, tracking, evaluation and after-sale. */
@RunWith(RobolectricTestRunner.class)
public class MyOrdersTest extends OrderTestBase {

    /**
     * Measures the list and lays it out 1080 px wide and 8000 px tall so the RecyclerView binds
     * view holders for its rows. Without a layout, `findViewHolderForAdapterPosition` returns null
     * even after the data has arrived. The height gives the detail page's header and item rows
     * room in one pass.
     */
    private static void layOutTall(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 8000);
    }

    /** The tab the "orderState" extra picks, once its first page is in. */
    private RecyclerView openTab(int orderState) {
        // The "orderState" extra is both the page the pager must open on and the index of the
        // fragment read back below, so tab 1 is the pager's second page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class).putExtra("orderState", orderState);
        MyOrderActivity activity = Robolectric.buildActivity(MyOrderActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.order_viewpager);
        assertEquals(orderState, pager.getCurrentItem());
        // Reads the fragment through the pager's adapter at the same index the pager was just
        // asserted to show.
        BaseOrderFragment tab = (BaseOrderFragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(orderState);
        final RecyclerView list = tab.getView().findViewById(R.id.order_recyclerview);
        // Waits for two things: a recorded order-list request, and the swipe-refresh spinner
        // having stopped. Together they mean the adapter holds the first page's rows before the
        // caller reads them.
        waitUntil(() -> server.last("OrderNController/getMemberOrderList") != null && !((android.support.v4.widget.SwipeRefreshLayout)
                tab.getView().findViewById(R.id.order_swiperefreshlayout)).isRefreshing());
        screen(activity);
        return list;
    }

    /**
     * Collects each row's soID in adapter order. Every adapter item is cast to the shop-order
     * bean, so a list holding any other bean type would throw ClassCastException.
     */
    private static List<String> orderIds(RecyclerView list) {
        List<String> ids = new ArrayList<>();
        for (Object o : ((BaseQuickAdapter) list.getAdapter()).getData()) {
            ids.add(((OrderDetailBean.OAryBean.ShopOrderAryBean) o).getSoID());
        }
        return ids;
    }

    private static OrderDetailBean.OAryBean.ShopOrderAryBean listed(String soID) {
        // Fetches the order from the server with the logged-in member's token, without going
        // through the UI. Tests then hand this bean to screens that expect it in their intent
        // extras.
        OrderDetailBean bean = request(OrderDetailBean.class, "OrderNController/getOrderInfoByOrderNum", "mToken", TOKEN, "soID", soID);
        return bean.getOAry().getShopOrderAry();
    }

    @Test
    public void eachTabListsTheMembersOrdersInItsStateAndTheCommentTabLeavesOutCommentedOnes() {
        // Tab 1 is requested with oStatus "-1". The tab index and the server's status code differ,
        // and this assertion pins that mapping.
        assertEquals(java.util.Arrays.asList("S101"), orderIds(openTab(1)));
        assertEquals("-1", server.last("OrderNController/getMemberOrderList").fields.get("oStatus"));
        assertEquals(java.util.Arrays.asList("S103"), orderIds(openTab(3)));
        // S105 is received too, but already commented
        assertEquals(java.util.Arrays.asList("S104"), orderIds(openTab(4)));
        // Opening a tab asks for page "1" first.
        assertEquals("1", server.last("OrderNController/getMemberOrderList").fields.get("pPage"));
        // Tab 0 is checked with `containsAll` rather than `equals` because it lists the member's
        // orders in every state and may hold more than these six.
        assertTrue(orderIds(openTab(0)).containsAll(java.util.Arrays.asList("S101", "S102", "S103", "S104", "S105", "S106")));
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void cancellingAnUnpaidOrderWithAReasonClosesItOnTheServerAndInTheList() {
        RecyclerView list = openTab(1);
        // Row 0 is S101, the only order the first test finds on tab 1.
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // an unpaid row offers only its own buttons
        assertFalse(seen(row.findViewById(R.id.needReceive_ensureReceive)));
        assertFalse(seen(row.findViewById(R.id.sucess_conmment)));
        assertTrue(seen(row.findViewById(R.id.needPay_payNow)));
        tap(row.findViewById(R.id.needPay_cancel));
        // The cancel popup is laid out before its confirm button is tapped. No reason is picked by
        // hand, so the test expects the first entry of `cancel_order_reason` to be the one sent.
        tap(screen(latestPopup().getContentView().getRootView()).findViewById(R.id.window_cancel_order_btn));
        String reason = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.cancel_order_reason)[0];

        ShopState.Order order = server.state.order("S101");
        // Cancelling runs off the test thread, so the test polls the shared order object until its
        // status becomes "2", then checks the stored reason.
        waitUntil(() -> "2".equals(order.status));
        assertEquals(reason, order.cancelReason);
        // The row is looked up again on each poll because the list may bind a fresh view holder
        // when it reloads after the cancel.
        waitUntil(() -> "交易关闭".equals(text(list.findViewHolderForAdapterPosition(0).itemView, R.id.my_order_item_state)));
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void confirmingReceiptOfAShippedOrderFinishesIt() {
        // S103 is the only order on tab 3, per the first test.
        RecyclerView list = openTab(3);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertFalse(seen(row.findViewById(R.id.needPay_payNow)));
        assertTrue(seen(row.findViewById(R.id.needReceive_searchWhere)));
        tap(row.findViewById(R.id.needReceive_ensureReceive));
        // The confirmation dialog's yes button is clicked directly. Confirming receipt moves the
        // server status from shipped to "4".
        ShadowDialog.getLatestDialog().findViewById(R.id.public_dialog_yes).performClick();

        ShopState.Order order = server.state.order("S103");
        waitUntil(() -> "4".equals(order.status));
        waitUntil(() -> "交易成功".equals(text(list.findViewHolderForAdapterPosition(0).itemView, R.id.my_order_item_state)));
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void orderDetailShowsStateReceiverAmountsAndPaysAgainUnpaid() {
        // goods 59.90 + freight 6 - a coupon of 8 - 10 points: 47.90 due
        ShopState.Order s101 = server.state.order("S101");
        s101.freight = 6;
        s101.coupon = 8;
        s101.integral = 10;
        s101.integralMoney = 10;
        // The detail page is keyed by soID alone.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("soID", "S101");
        OrderDetailActivity activity = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.order_detail_recyclerview);
        // Each poll lays the list out again because the header row only binds once the order reply
        // has arrived. The loop ends when row 0 shows the unpaid state text.
        waitUntil(() -> {
            layOutTall(list);
            return list.findViewHolderForAdapterPosition(0) != null
                    && "您还未付款".equals(text(list.findViewHolderForAdapterPosition(0).itemView, R.id.order_detail_state));
        });
        View header = list.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(text(header, R.id.order_detail_content).endsWith("分钟后订单自动关闭"));
        assertEquals("收货人:  张三", text(header, R.id.order_detail_name));
        // The header's total shows the goods alone (59.90). The due amount below it applies the
        // rest: 59.90 + 6 − 8 − 10 = 47.90. The due text has a space after ¥, unlike the pay
        // popup's text.
        assertEquals("¥59.90", text(header, R.id.order_detail_total_money));
        assertEquals("¥ 47.90", text(header, R.id.order_need_pay_money));
        assertEquals("订单号码:jt20240001", text(header, R.id.order_detail_orderNum));
        // The unpaid bottom bar is visible before layout. After `screen`, bars 3 and 6 stay hidden
        // and both buttons of bar 2 show.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.order_detail_bottom2).getVisibility());
        // only the unpaid bar: its 客服 opens the chat
        screen(activity);
        assertFalse(seen(activity.findViewById(R.id.order_detail_bottom3_btn1)));
        assertFalse(seen(activity.findViewById(R.id.order_detail_bottom6_btn1)));
        assertTrue(seen(activity.findViewById(R.id.order_detail_bottom2_btn2)));
        assertTrue(seen(activity.findViewById(R.id.order_detail_bottom2_btn3)));
        assertFalse("unpaid: no pay time", seen(header.findViewById(R.id.order_detail_time2)));
        assertEquals("客服", text(activity, R.id.order_detail_bottom2_btn3));

        // Copying puts only the order number, without its label, on the clipboard.
        header.findViewById(R.id.order_detail_num_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("jt20240001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Paying again opens the pay popup with the same 47.90 due, written without a space.
        tap(activity, R.id.order_detail_bottom2_btn1);
        assertEquals("¥47.90", text(latestPopup().getContentView(), R.id.pay_window_money));
        // Counts detail loads before paying so the wait below can spot the reload that follows the
        // pay reply.
        final int loads = server.requests("OrderNController/getOrderInfoByOrderNum").size();
        latestPopup().getContentView().findViewById(R.id.order_pay_alipay_rl).performClick();
        waitUntil(() -> server.last("AplipayNController/getAlipayInfo") != null);
        assertEquals("S101", server.last("AplipayNController/getAlipayInfo").fields.get("orderNum"));
        // the stand-in answers unpaid: the page reloads the order, still to pay
        waitUntil(() -> server.requests("OrderNController/getOrderInfoByOrderNum").size() > loads);
        // The server still holds S101 as unpaid ("0") because nothing in this test marks it paid.
        assertEquals("0", server.state.order("S101").pay);
    }

    /** The detail page's header once it shows the order in the given state. */
    private static View detailHeader(OrderDetailActivity activity, String state) {
        RecyclerView list = activity.findViewById(R.id.order_detail_recyclerview);
        // Lays out and re-reads row 0 until it is bound and shows the wanted state text, then
        // returns that row as the header.
        waitUntil(() -> {
            layOutTall(list);
            return list.findViewHolderForAdapterPosition(0) != null
                    && state.equals(text(list.findViewHolderForAdapterPosition(0).itemView, R.id.order_detail_state));
        });
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void theAfterSaleRowShowsOnceAnOrderIsPaidAndOnACompletedGroupOrder() {
        ActivityController<OrderDetailActivity> page = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("soID", "S101")).setup();
        // While unpaid, the header hides the after-sale row.
        View header = detailHeader(page.get(), "您还未付款");
        assertEquals(View.GONE, header.findViewById(R.id.order_detail_request_back_rl).getVisibility());
        // paid in the pay app: the page comes back and reloads the order
        markPaid("S101");
        // Pausing and resuming stands for coming back from the pay app. The page reloads the order
        // on resume, which is what brings the paid state in.
        page.pause().resume();
        waitUntil(() -> "已付款".equals(text(header, R.id.order_detail_state)));
        assertEquals(View.VISIBLE, header.findViewById(R.id.order_detail_request_back_rl).getVisibility());
        assertEquals("申请退款", text(header, R.id.order_detail_request_back));

        // a group order of member 1: the group formed and the goods were received
        synchronized (server.state) {
            // Member "1" is the logged-in member, so the page may load S900. Status "4" is the
            // state the receipt test reaches.
            server.state.order("S900").member = "1";
            server.state.order("S900").status = "4";
            server.state.group("1").state = "1";
        }
        OrderDetailActivity group = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("soID", "S900")).setup().get();
        View groupHeader = detailHeader(group, "交易成功");
        assertEquals(View.VISIBLE, groupHeader.findViewById(R.id.order_detail_request_back_rl).getVisibility());
        // On a completed group order the row offers after-sale instead of a refund, and clicking
        // it starts `ApplyServiceActivity`.
        assertEquals("申请售后", text(groupHeader, R.id.order_detail_request_back));
        groupHeader.findViewById(R.id.order_detail_request_back).performClick();
        assertEquals(ApplyServiceActivity.class.getName(), nextStarted(group).getComponent().getClassName());
    }

    @Test
    public void anOrderDetailThatCannotLoadEndsTheWait() {
        // the server can't be reached
        System.setProperty("dalsafen.baseUrl", "http://127.0.0.1:1/");
        Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("soID", "S101")).setup();
        // The loading dialog is up straight after setup, and the wait passes only once the failure
        // path dismisses it.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aPullOnTrackingWithoutANumberEnds() {
        // An empty freightNum gives the page no tracking number to query.
        FreightActivity activity = Robolectric.buildActivity(FreightActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FreightActivity.class).putExtra("freightNum", "")).setup().get();
        ViewGroup refresh = activity.findViewById(R.id.freight_refreshLayout);
        // All events share one timestamp. The drag runs from y 10 through 300 to 900, 890 px down,
        // far enough to start a pull to refresh.
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 300, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 900, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 900, 0));
        // Lacking a number, the refresh only shows this toast.
        assertEquals("暂无运单号", latestToast());
        // Advancing the main looper one second lets the pulled content spring back, after which
        // its first child is at translation 0 again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0f, refresh.getChildAt(0).getTranslationY(), 0f);
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void trackingShowsCarrierAndTimelineFromTheServer() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FreightActivity.class).putExtra("freightNum", "SF1234567890");
        FreightActivity activity = Robolectric.buildActivity(FreightActivity.class, intent).setup().get();
        LinearLayout timeline = activity.findViewById(R.id.freight_ll);
        // Waits for three timeline rows, one for each event in the server's tracking reply.
        waitUntil(() -> timeline.getChildCount() == 3);
        assertEquals("物流公司: 顺丰速运", text(activity, R.id.freight_company));
        assertEquals("【杭州市】快件已到达西湖区文三路营业点，派送中", text(timeline.getChildAt(0), R.id.freight_item_name));
        assertEquals("SF1234567890", server.last("OrderNController/getExpressListByExpressNum").fields.get("exPressNum"));
        screen(activity);
        assertTrue(seen(timeline.getChildAt(2)));
        // Once a timeline is present, the empty-data notice stays hidden.
        assertFalse("no empty notice over a timeline", seen(activity.findViewById(R.id.public_null_data2_text)));

        tap(activity, R.id.freight_copy_num);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("SF1234567890", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    private EvaluateActivity openEvaluation(String soID) {
        // Loads the order from the server and copies its products into an ArrayList, the type
        // `putParcelableArrayListExtra` needs. The product order is kept, so row 0 is the first
        // product.
        OrderDetailBean.OAryBean.ShopOrderAryBean order = listed(soID);
        ArrayList<OrderDetailBean.OAryBean.ShopOrderAryBean.OProductBean> products = new ArrayList<>(order.getOProAry());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EvaluateActivity.class)
                .putExtra("soID", soID).putExtra("commentStatus", 2).putParcelableArrayListExtra("products", products);
        return Robolectric.buildActivity(EvaluateActivity.class, intent).setup().get();
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void anEvaluationWithAPhotoUploadsItSavesTheCommentAndLeavesTheCommentTab() throws Exception {
        EvaluateActivity activity = openEvaluation("S104");
        RecyclerView list = activity.findViewById(R.id.public_recyclerview);
        screen(activity);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // The row offers bad, middle and good ratings. Tapping good is what later stores score
        // "10".
        assertEquals("差评", text(row, R.id.evaluate_no_text));
        assertTrue(seen(row.findViewById(R.id.evaluate_no_ll)));
        assertTrue(seen(row.findViewById(R.id.evaluate_mid_ll)));
        assertEquals("好评", text(row, R.id.evaluate_good_text));
        tap(row.findViewById(R.id.evaluate_good_ll));
        ((EditText) row.findViewById(R.id.evaluate_item_edit)).setText("很好吃");

        // a photo picked from the gallery
        Gallery.photo = File.createTempFile("photo", ".jpg");
        // Writes a real 40×30 JPEG so the app has an image file it can decode and copy.
        try (FileOutputStream out = new FileOutputStream(Gallery.photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Registers Gallery under the "gallery" authority, so the content URI handed back below
        // resolves to it.
        Robolectric.setupContentProvider(Gallery.class, "gallery");
        tap(row.findViewById(R.id.evaluate_item_add_img));
        // Picks the gallery option in the photo dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.select_photo_window).performClick();
        // Calls the permission callback directly with an empty array and code 1, so the picker
        // starts without a system prompt.
        activity.onPermissionsResult(new String[0], 1);
        Intent pick = nextStarted(activity);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Returns a gallery URI as the pick result. The app reads the file path from Gallery's
        // DATA column.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/images/1")));
        // the photo's mask hides once its copy for upload is made
        waitUntil(() -> row.findViewById(R.id.evaluate_item_img_mask).getVisibility() == View.GONE);

        // The title bar's right button submits. The activity finishes only after the upload and
        // the comment save have both gone through.
        activity.findViewById(R.id.public_title_rb).performClick();
        waitUntil(() -> activity.isFinishing());
        // Exactly one upload is stored for the one photo.
        assertEquals(1, server.state.uploads.size());
        ShopState.OrderItem item = server.state.order("S104").items.get(0);
        assertTrue(item.commented);
        assertEquals("很好吃", item.comment);
        // Score "10" is what the good rating sends.
        assertEquals("10", item.score);
        // The saved image reference ends with the key of the single upload, which ties the comment
        // to the uploaded file.
        assertTrue(item.commentImgs.endsWith(server.state.uploads.keySet().iterator().next()));
        // Reopening tab 4 shows that a commented order drops out, as S105 does in the first test.
        assertFalse(orderIds(openTab(4)).contains("S104"));
    }

    /** A gallery holding one photo: its content URI's DATA column names the file. */
    public static class Gallery extends ContentProvider {
        /**
         * Set by the test before the provider is registered. `query` reads it on every call, so it
         * must not be null by then.
         */
        static File photo;

        /**
         * Ignores the URI, projection, selection and sort order and always returns one row holding
         * the photo's path. Any image URI under this authority therefore resolves to the same
         * file.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{photo.getPath()});
            return cursor;
        }

        /**
         * Returns true to report a successful start. Nothing needs setting up because the data
         * lives in the static field.
         */
        public boolean onCreate() {
            return true;
        }

        /**
         * Every URI reports the JPEG type, matching the file written by the test.
         */
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        /**
         * Nothing is stored: `insert` returns null, and `delete` and `update` report zero rows, so
         * the gallery holds only its one photo.
         */
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void anUnratedEvaluationIsRefused() {
        EvaluateActivity activity = openEvaluation("S104");
        // Submits with no rating chosen.
        activity.findViewById(R.id.public_title_rb).performClick();
        // The toast counts products from 1. The checks below confirm nothing reached the server:
        // no upload permission was asked for, no comment was sent, and the item is still
        // uncommented.
        assertEquals("第1件商品尚未评价", latestToast());
        assertNull(server.last("CommentNController/getUploadImgAuth"));
        assertNull(server.last("CommentNController/getMemberProductComment"));
        assertFalse(server.state.order("S104").items.get(0).commented);
    }

    @Test
    public void anEvaluationWithNoProductsIsRefused() {
        // Passes an empty products list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EvaluateActivity.class).putExtra("soID", "S104")
                .putExtra("commentStatus", 2).putParcelableArrayListExtra("products", new ArrayList<OrderDetailBean.OAryBean.ShopOrderAryBean.OProductBean>());
        EvaluateActivity activity = Robolectric.buildActivity(EvaluateActivity.class, intent).setup().get();
        activity.findViewById(R.id.public_title_rb).performClick();
        // The app refuses this itself. The toast joins the error string and
        // `errorNoProductSelected`, and no comment request is sent.
        assertEquals(activity.getString(R.string.error) + ErrorMessages.errorNoProductSelected, latestToast());
        assertNull(server.last("CommentNController/getMemberProductComment"));
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void refusedRefundAndAfterSaleRequestsEndTheWait() {
        // a refund without a reason: the server refuses it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyExchangeActivity.class).putExtra("order", listed("S102"));
        ApplyExchangeActivity exchange = Robolectric.buildActivity(ApplyExchangeActivity.class, intent).setup().get();
        // The submit button shows once the form's data has loaded.
        waitUntil(() -> exchange.findViewById(R.id.service_apply_submit_btn).getVisibility() == View.VISIBLE);
        tap(exchange, R.id.service_apply_select_method);
        // Picks the refund method in the popup but leaves the reason empty, so the server's
        // refusal is what produces the toast.
        tap(screen(latestPopup().getContentView().getRootView()).findViewById(R.id.exchange_item_money));
        exchange.findViewById(R.id.service_apply_submit_btn).performClick();
        waitUntil(() -> "请填写退换原因".equals(latestToast()));
        // After the refusal, the loading dialog must be closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // an after-sale request made meanwhile on another device: the server refuses a second one
        intent = new Intent(RuntimeEnvironment.getApplication(), ApplyServiceActivity.class).putExtra("order", listed("S104"));
        ApplyServiceActivity service = Robolectric.buildActivity(ApplyServiceActivity.class, intent).setup().get();
        waitUntil(() -> service.findViewById(R.id.apply_service_submit_btn).getVisibility() == View.VISIBLE);
        // Creates an after-sale request for S104 directly on the server. The app's own submission
        // below then meets an existing request and is refused.
        request(PublicMsgBean.class, "ServiceNController/memberCustomerService", "mToken", TOKEN, "soID", "S104", "mComment", "破损");
        ((EditText) service.findViewById(R.id.apply_service_question)).setText("外包装破损");
        tap(service, R.id.apply_service_submit_btn);
        waitUntil(() -> "已有处理中的申请".equals(latestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void aRefundRequestNeedsAMethodAndIsSavedThenShownAsPending() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyExchangeActivity.class).putExtra("order", listed("S102"));
        ApplyExchangeActivity activity = Robolectric.buildActivity(ApplyExchangeActivity.class, intent).setup().get();
        // The form first loads the order's return information, and the submit button shows only
        // after that.
        waitUntil(() -> server.last("ServiceNController/getServiceReturnInformation") != null);
        waitUntil(() -> activity.findViewById(R.id.service_apply_submit_btn).getVisibility() == View.VISIBLE);

        ((EditText) activity.findViewById(R.id.service_apply_question)).setText("不想要了");
        // Submitting without a method is refused by the app with a toast.
        activity.findViewById(R.id.service_apply_submit_btn).performClick();
        assertEquals("请选择退换方式", latestToast());
        // Idles the main looper so pending UI work settles before the method popup opens.
        shadowOf(Looper.getMainLooper()).idle();

        tap(activity, R.id.service_apply_select_method);
        View methods = screen(latestPopup().getContentView().getRootView());
        assertEquals("退款", text(methods, R.id.exchange_item_money));
        // Picking refund writes its label into the method field.
        tap(methods.findViewById(R.id.exchange_item_money));
        assertEquals("退款", text(activity, R.id.service_apply_select_method));
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.service_apply_submit_btn).performClick();

        waitUntil(() -> server.last("ServiceNController/memberApplyReturnGoodsOrRefund") != null);
        // sType "1" is what the refund method sends.
        assertEquals("1", server.last("ServiceNController/memberApplyReturnGoodsOrRefund").fields.get("sType"));
        // On success the submit button hides, and read-only fields show the method and reason that
        // were sent.
        waitUntil(() -> activity.findViewById(R.id.service_apply_submit_btn).getVisibility() == View.GONE);
        assertEquals("退款", text(activity, R.id.exchange_method3));
        assertEquals("不想要了", text(activity, R.id.exchange_question1));
        // the request shows in place of the form
        screen(activity);
        assertTrue(seen(activity.findViewById(R.id.exchange_method3)));
        assertFalse(seen(activity.findViewById(R.id.service_apply_question)));
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void anAfterSaleRequestIsSavedListedAndTheRulesOpenFromTheTitleBar() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyServiceActivity.class).putExtra("order", listed("S104"));
        ApplyServiceActivity activity = Robolectric.buildActivity(ApplyServiceActivity.class, intent).setup().get();
        waitUntil(() -> activity.findViewById(R.id.apply_service_submit_btn).getVisibility() == View.VISIBLE);
        ((EditText) activity.findViewById(R.id.apply_service_question)).setText("外包装破损");
        tap(activity, R.id.apply_service_submit_btn);

        waitUntil(() -> activity.findViewById(R.id.apply_service_submit_btn).getVisibility() == View.GONE);
        // The typed question goes to the server as mComment.
        assertEquals("外包装破损", server.last("ServiceNController/memberCustomerService").fields.get("mComment"));
        assertEquals("外包装破损", text(activity, R.id.apply_service_question1));
        // the request shows in place of the form
        screen(activity);
        assertTrue(seen(activity.findViewById(R.id.apply_service_question1)));
        assertFalse(seen(activity.findViewById(R.id.apply_service_question)));

        assertEquals("服务说明", text(activity, R.id.public_title_rb));
        tap(activity, R.id.public_title_rb);
        Intent rules = nextStarted(activity);
        assertEquals(ServiceInfoActivity.class.getName(), rules.getComponent().getClassName());
        ServiceInfoActivity info = Robolectric.buildActivity(ServiceInfoActivity.class, rules).setup().get();
        android.widget.ListView ruleList = info.findViewById(R.id.service_info_listview);
        screen(info);
        assertEquals("售后规则", text(info, R.id.service_info_btn1));
        assertTrue(seen(ruleList));
        assertFalse(seen(info.findViewById(R.id.service_info_img)));
        // The rules list has one row for each entry of `service_info_title`, and the image stays
        // hidden while the list shows.
        assertEquals(info.getResources().getStringArray(R.array.service_info_title).length, ruleList.getAdapter().getCount());

        // The after-sale list is built with no extras. It loads orders with oStatus "6", and S104
        // appears there after the request above.
        ServiceListActivity services = Robolectric.buildActivity(ServiceListActivity.class).setup().get();
        RecyclerView serviceList = services.findViewById(R.id.public_recyclerview);
        waitUntil(() -> ((BaseQuickAdapter) serviceList.getAdapter()).getData().size() > 0);
        assertEquals("6", server.last("OrderNController/getMemberOrderList").fields.get("oStatus"));
        assertTrue(orderIds(serviceList).contains("S104"));
    }

    @Test
    public void anAfterSaleListThatCannotLoadEndsTheWait() {
        // the server can't be reached
        System.setProperty("dalsafen.baseUrl", "http://127.0.0.1:1/");
        // Uses the same unreachable address as the detail failure test. The list's loading dialog
        // must close once the load fails.
        Robolectric.buildActivity(ServiceListActivity.class).setup();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }
}
