/*
 * Tests the distribution profit screens. ProfitActivity shows figures from getPyramidInfo and a
 * commission list from getCommistionList, paged by aPage and reloaded from page 1 on resume. A row
 * opens ProfitDetailActivity by clID, and the title-bar button opens TiXianNowActivity with the
 * withdrawable amount in cents. Two more tests check the display of a large amount and that a
 * short last page stops paging.
 */
package cn.dalsafen.vip;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import cn.dalsafen.R;
import cn.dalsafen.ui.activity.fenxiao.ProfitActivity;
import cn.dalsafen.ui.activity.fenxiao.ProfitDetailActivity;
import cn.dalsafen.ui.activity.fenxiao.TiXianNowActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import server.ShopState;

/** Profit figures and list, and one commission's detail (clID). */
@RunWith(RobolectricTestRunner.class)
public class ProfitTest extends VipTestBase {

    @Test
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void profitShowsFiguresAndCommissionsAndOpensTheirDetail() {
        ActivityController<ProfitActivity> c = Robolectric.buildActivity(ProfitActivity.class).setup();
        ProfitActivity a = c.get();
        awaitReply("PyramidNController/getPyramidInfo", 1);
        awaitReply("PyramidNController/getCommistionList", 1);
        // Yesterday's profit shows the profit_no text rather than a number.
        assertEquals(a.getString(R.string.profit_no), text(a, R.id.tv_yestoday_profit));
        assertEquals("42.50", text(a, R.id.tv_calculate_profit));
        assertEquals("268.50", text(a, R.id.tv_cash_profit));
        assertEquals("50.00", text(a, R.id.tv_lock_profit));

        RecyclerView list = a.findViewById(R.id.recyclerView);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        assertEquals(2, adapter.getData().size());
        assertEquals("分享商品成交返佣", text(row(list, 0), R.id.tv_profit_detail_name));
        assertEquals("+30.00元", text(row(list, 0), R.id.tv_profit_detail_money));

        // back on the screen, the list starts again from page 1
        awaitReply("PyramidNController/getPyramidInfo", 1);
        int asked = server.requests("PyramidNController/getCommistionList").size();
        c.pause().resume();
        // Pausing and resuming sends one more list request, and that request asks for aPage 1.
        awaitReply("PyramidNController/getCommistionList", asked + 1);
        assertEquals("1", server.requests("PyramidNController/getCommistionList").get(asked).fields.get("aPage"));
        // The reload replaces the two rows rather than appending to them.
        assertEquals(2, adapter.getData().size());

        row(list, 0).performClick();
        Intent detail = nextStarted(a, ProfitDetailActivity.class);
        // Row 0 is the commission with ID 2.
        assertEquals("2", detail.getStringExtra("clID"));
        // the 提现 shown in the title bar opens the withdraw screen
        assertEquals("提现", text(a, R.id.public_title_rb));
        tap(a, R.id.public_title_rb);
        // The withdrawable 268.50 is passed on as 26850, an int in cents.
        assertEquals(26850, nextStarted(a, TiXianNowActivity.class).getIntExtra("cashProfit", 0));

        ProfitDetailActivity d = start(ProfitDetailActivity.class, detail);
        awaitReply("PyramidNController/getCommistionDetail", 1);
        assertEquals("+30.00元", text(d, R.id.tv_profit_money));
        LinearLayout rows = d.findViewById(R.id.ll_profit_detail);
        // The detail lays out three label/value rows, and the first holds the memo.
        assertEquals(3, rows.getChildCount());
        assertEquals("收益说明:", text(rows.getChildAt(0), R.id.tv_name));
        assertEquals("分享商品成交返佣", text(rows.getChildAt(0), R.id.tv_value));
    }

    @Test
    public void largeWithdrawableAmountShowsYuanAndCents() {
        // Total is set to the locked amount plus 12345678.90, which must then show as the
        // withdrawable figure with exactly two decimals, no grouping and no exponent.
        member("1").total = member("1").lock + 12345678.90;
        ProfitActivity a = Robolectric.buildActivity(ProfitActivity.class).setup().get();
        awaitReply("PyramidNController/getPyramidInfo", 1);
        assertEquals("12345678.90", text(a, R.id.tv_cash_profit));
    }

    @Test
    public void aShortLastPageEndsTheCommissionList() {
        // 20 more commissions for member 1 join the fixture's, making 22: page 1 holds 20 and page
        // 2 the last 2.
        for (int i = 0; i < 20; i++) {
            ShopState.Commission c = new ShopState.Commission();
            c.id = "c" + i;
            c.member = "1";
            c.memo = "分享商品收益";
            c.time = "2024-01-01 10:00:00";
            c.price = 1;
            server.state.commissions.add(c);
        }
        ProfitActivity a = start(ProfitActivity.class);
        awaitReply("PyramidNController/getCommistionList", 1);
        RecyclerView list = a.findViewById(R.id.recyclerView);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        // Lays the list out, then scrolls to the end and lays it out again at 1080x1920 px so the
        // load-more for page 2 fires.
        layoutScreenful(list);
        idle();
        list.scrollToPosition(adapter.getItemCount() - 1);
        list.layout(0, 0, 1080, 1920);
        awaitReply("PyramidNController/getCommistionList", 2);
        waitUntil(() -> adapter.getData().size() == 22);
        // page 2 held 2 entries, so the end of the list asks for no page 3
        for (int i = 0; i < 5; i++) {
            list.scrollToPosition(adapter.getItemCount() - 1);
            list.layout(0, 0, 1080, 1920);
            awaitReply("PyramidNController/getCommistionList", 2);
        }
        // Five further scrolls to the end leave the request count at 2.
        assertEquals(2, server.requests("PyramidNController/getCommistionList").size());
    }
}
