/*
 * Tests the share-goods list, the team order list and the invitation page. Share goods load from
 * page 1 and open the product screen with gID, shareMoney and the intent type distribution. Team
 * orders show month and total counts in a header row above the orders. The invitation popup copies
 * a link under the API base URL, and a pull that fails offline stops the spinner.
 */
package cn.dalsafen.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;

import cn.dalsafen.R;
import cn.dalsafen.config.ApiConfig;
import cn.dalsafen.ui.activity.ProductDetailActivity_New;
import cn.dalsafen.ui.activity.fenxiao.ShareGoodsActivity;
import cn.dalsafen.ui.activity.fenxiao.VipInvitationActivity;
import cn.dalsafen.ui.activity.fenxiao.VipOrderActivity;
import cn.dalsafen.ui.activity.wallet.ShareMoneyMethodActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import server.ShopState;

/** Share goods, the team's orders with their counts, the invitation page. */
@RunWith(RobolectricTestRunner.class)
public class ShareOrdersTest extends VipTestBase {

    @Test
    public void shareGoodsOpenTheProductWithItsShareMoney() {
        ShareGoodsActivity a = start(ShareGoodsActivity.class);
        awaitReply("MarketingController/getAllDistributionGoods", 1);
        assertEquals("1", server.last("MarketingController/getAllDistributionGoods").fields.get("pPage"));
        RecyclerView list = a.findViewById(R.id.public_recyclerview);
        // The fixture holds three distribution goods, and the third is the one checked.
        assertEquals(3, ((BaseQuickAdapter) list.getAdapter()).getData().size());
        assertEquals("西湖龙井明前特级", text(row(list, 2), R.id.item_name));
        assertEquals("29.80", text(row(list, 2), R.id.item_share_money));
        row(list, 2).performClick();
        Intent detail = nextStarted(a, ProductDetailActivity_New.class);
        assertEquals("105", detail.getStringExtra("gID"));
        assertEquals("29.80", detail.getStringExtra("shareMoney"));
        // The share entry is marked through the intent's type field, set to distribution.
        assertEquals("distribution", detail.getType());
    }

    @Test
    public void teamOrdersWithMonthAndTotalCounts() {
        for (ShopState.Order o : server.state.orders) {
            // Moves order S900 to the present moment so it falls in the current month; Locale.US
            // keeps the digits ASCII whatever the default locale is.
            if ("S900".equals(o.soID)) o.addTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        }
        VipOrderActivity a = start(VipOrderActivity.class);
        awaitReply("OrderNController/getDistributionOrder", 1);
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // row 0 holds the count and title headers
        assertEquals("1", text(row(list, 0), R.id.tv_month_order));
        // S900 is counted both for the month and in the total.
        assertEquals("1", text(row(list, 0), R.id.tv_all_order));
        assertEquals("大理鲜花饼礼盒", text(row(list, 1), R.id.tv_goods_detail));
        // Row 1 is the first order, with its buyer, profit and state labels.
        assertEquals("购买人：小红", text(row(list, 1), R.id.tv_buyer));
        assertEquals("收益：￥3.99", text(row(list, 1), R.id.tv_profit));
        assertEquals("已确认", text(row(list, 1), R.id.tv_goods_state));
        row(list, 0).findViewById(R.id.tv_profit_rule).performClick();
        // The profit-rule link in the header row opens ShareMoneyMethodActivity.
        nextStarted(a, ShareMoneyMethodActivity.class);
    }

    @Test
    public void invitationLinkIsCopied() {
        VipInvitationActivity a = start(VipInvitationActivity.class);
        click(a, R.id.iv_share);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.share_copy_link).performClick();
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the API base URL followed by invite/1.
        assertEquals(ApiConfig.baseUrl + "invite/1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aFailedPullOnTheShareGoodsStopsTheSpinner() throws Exception {
        ShareGoodsActivity a = start(ShareGoodsActivity.class);
        awaitReply("MarketingController/getAllDistributionGoods", 1);
        SwipeRefreshLayout swipe = a.findViewById(R.id.public_swiperefreshlayout);
        // a pull, with the server out of reach
        offline(true);
        pull(swipe);
        // The failed refresh must end the spinner.
        waitUntil(() -> !swipe.isRefreshing());
    }
}
