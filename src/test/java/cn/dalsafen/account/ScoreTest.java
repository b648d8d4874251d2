/*
 * Checks ScoreActivity for the logged-in member. Its adapter holds a header row with the balance,
 * followed by one row per point record, and the rules page is opened from that header. The second
 * test seeds twenty extra records so that a second page is needed. It then fails that page by
 * pointing the app at an unreachable base URL through the dalsafen.baseUrl system property. After
 * restoring the server's URL, it checks that page 2 is requested again.
 */
package cn.dalsafen.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.dalsafen.R;
import cn.dalsafen.ui.activity.ScoreActivity;
import cn.dalsafen.ui.activity.ScoreRulerActivity;
import server.ShopState;

/** Points (ScoreActivity): the member's record list, and the rules page it opens. */
@RunWith(RobolectricTestRunner.class)
public class ScoreTest extends AccountTestBase {

    @Test
    public void recordListAndRules() {
        login();
        ScoreActivity a = start(ScoreActivity.class);
        RecyclerView list = a.findViewById(R.id.score_recyclerview);
        // the header row, then the three records, the last recorded first
        waitUntil(() -> list.getAdapter().getItemCount() == 4);
        View header = row(list, 0);
        assertEquals("500.0", text(header, R.id.score_balance));
        View invite = row(list, 1);
        assertEquals("邀请好友奖励", text(invite, R.id.score_item_name));
        // A grant shows with a plus sign and one decimal, and a spend shows with a minus sign.
        assertEquals("+540.0", text(invite, R.id.score_item_value));
        assertEquals("2024-01-05 09:00:00", text(invite, R.id.score_item_time));
        // points spent on an order show as a deduction at the shop
        assertEquals("西湖茶庄", text(row(list, 2), R.id.score_item_name));
        assertEquals("-10.0", text(row(list, 2), R.id.score_item_value));
        assertEquals("购物抵现", text(row(list, 2), R.id.score_item_type));

        click(header, R.id.score_rule);
        ScoreRulerActivity rules = start(ScoreRulerActivity.class, nextStarted(a, ScoreRulerActivity.class));
        ListView ruleList = rules.findViewById(R.id.score_ruler_listview);
        // The rules page has three rows, and row 1 shows the second rule's string.
        assertEquals(3, ruleList.getAdapter().getCount());
        assertEquals(rules.getString(R.string.ruler_content_2),
                text(ruleList.getAdapter().getView(1, null, ruleList), R.id.score_ruler_item_answer));
        assertTrue(text(rules, R.id.public_title).length() > 0);
    }

    @Test
    public void aFailedPageIsAskedAgain() {
        synchronized (server.state) {
            // With the three seeded records, the member has 23. The first page fills to 21 items
            // including the header, and after page 2 there are 24.
            for (int i = 0; i < 20; i++) {
                ShopState.IntegralRecord x = new ShopState.IntegralRecord();
                x.member = member(PHONE).id;
                x.describe = "签到奖励";
                x.time = "2024-01-01 10:00:00";
                x.points = 1;
                server.state.integralRecords.add(x);
            }
        }
        login();
        ScoreActivity a = start(ScoreActivity.class);
        RecyclerView list = a.findViewById(R.id.score_recyclerview);
        waitUntil(() -> list.getAdapter().getItemCount() >= 21);
        // page 2 can't reach the server
        System.setProperty("dalsafen.baseUrl", "http://127.0.0.1:1/");
        // Laying the list out brings its end into view and starts loading the next page. The test
        // waits until that failed attempt is over.
        layout(list);
        waitUntil(() -> !((BaseQuickAdapter) list.getAdapter()).isLoading());
        // the next try asks for page 2 again, and its records show
        System.setProperty("dalsafen.baseUrl", server.baseUrl);
        // Each wait round lays the list out again, which retries the load. The last recorded
        // request asked for page 2 again.
        waitUntil(() -> layout(list).getAdapter().getItemCount() >= 24);
        assertEquals("2", server.last("MemberNController/getMemberIntegralRecord").fields.get("page"));
    }
}
