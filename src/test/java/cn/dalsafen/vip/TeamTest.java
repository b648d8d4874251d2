/*
 * Robolectric tests drive the team screen and the member list against a test server whose
 * ShopState each test can change before starting an activity. Member 1 is logged in by the base
 * class. Each test starts an activity, then waits with awaitReply until the server has logged the
 * expected number of requests on a path. It then checks view text, pie-chart data, started
 * intents, the clipboard and toasts. The member-list tests add twenty invited members so that a
 * first page fills, then scroll the RecyclerView to its end so that a second page is requested.
 * One of them points the dalsafen.baseUrl system property at an unreachable port so that page
 * fails, then restores it before retrying.
 */
package cn.dalsafen.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.dalsafen.R;
import cn.dalsafen.config.ApiConfig;
import cn.dalsafen.ui.activity.fenxiao.MemberActivity;
import cn.dalsafen.ui.activity.fenxiao.ProfitActivity;
import cn.dalsafen.ui.activity.fenxiao.TeamActivity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.ShopState;

/** The team page (pie chart, growth, commission, empty state, invite link) and its member list. */
@RunWith(RobolectricTestRunner.class)
public class TeamTest extends VipTestBase {

    @Test
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void teamShowsLevelPieGrowthAndCommission() {
        // Raising member 2 to level "2" before the screen loads is what the counts below rely on:
        // one member in the manager slot and zero in every other level.
        member("2").level = "2";
        TeamActivity a = start(TeamActivity.class);
        // awaitReply returns once at least one getMyGroup request has reached the server, then
        // sleeps and idles five times so the reply is applied to the views before they are read.
        awaitReply("PyramidNController/getMyGroup", 1);

        assertEquals("0", text(a, R.id.tv_superior));
        assertEquals("1", text(a, R.id.tv_manager));
        assertEquals("0", text(a, R.id.tv_director));
        assertEquals("0", text(a, R.id.tv_high_director));
        // With a single level counted, the test expects exactly one slice of value 1, drawn in the
        // colour checked here.
        PieDataSet slices = ((PieChart) a.findViewById(R.id.pie_chart)).getData().getDataSet();
        assertEquals(1, slices.getEntries().size());
        assertEquals(1f, slices.getEntries().get(0).getValue(), 0.001f);
        assertEquals(Color.parseColor("#f76f2f"), slices.getColor(0));

        assertEquals("1", text(a, R.id.tv_total_team_num));
        // A non-empty team shows the scroll view and hides the empty layout; the next test checks
        // the reverse.
        assertEquals(View.VISIBLE, a.findViewById(R.id.scrollView).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_empty).getVisibility());
        // commissions of 12.50 and 30.00
        assertEquals("42.50", text(a, R.id.tv_total_profit));
        // the chart leaves room for the counts and commissions below it
        screen(a);
        // The result depends on the screen size set by @Config: 360dp by 740dp at xxhdpi.
        assertTrue(seen(a.findViewById(R.id.tv_total_profit)));

        // nextStarted is given the activity class each entry must open; the profit entry and the
        // team entry lead to different screens.
        tap(a, R.id.ll_profit);
        nextStarted(a, ProfitActivity.class);
        click(a, R.id.ll_team);
        nextStarted(a, MemberActivity.class);
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void aMemberWithoutTeamSeesTheEmptyState() {
        // Logging in as member 2 replaces the token and id that the @Before method saved for
        // member 1; the assertions expect this member to have no team.
        login("token-13800000002", "2");
        TeamActivity a = start(TeamActivity.class);
        awaitReply("PyramidNController/getMyGroup", 1);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_empty).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.scrollView).getVisibility());
        screen(a);
        assertTrue(seen(a.findViewById(R.id.ll_empty)));
        // On the empty state the chart still has data set, with zero entries, so getData() is
        // expected to be non-null here.
        assertEquals(0, ((PieChart) a.findViewById(R.id.pie_chart)).getData().getDataSet().getEntries().size());
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void inviteLinkIsSharedOrCopied() {
        TeamActivity a = start(TeamActivity.class);
        awaitReply("PyramidNController/getMyGroup", 1);
        tap(a, R.id.bt_invite_friends);
        // Tapping invite opens a PopupWindow, and Robolectric's application shadow returns the
        // most recent one.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        // The last share and the toast count are recorded before the click, so the checks below
        // can tell that a new share was made and that no toast was added.
        Platform.ShareParams before = wechat.getLastShare();
        int toasts = ShadowToast.shownToastCount();
        popup.getContentView().findViewById(R.id.share_weichat).performClick();
        // Idling the main looper runs the work the click posted, so the share and the popup
        // dismissal happen before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        // the stand-in got the member's invite link from this screen and answered "not installed":
        // the screen shows nothing on that error
        assertNotSame(before, wechat.getLastShare());
        // The invite URL is ApiConfig.baseUrl followed by "invite/" and the logged-in member id,
        // "1".
        assertEquals(ApiConfig.baseUrl + "invite/1", wechat.getLastShare().getUrl());
        assertTrue(wechat.getLastShare().getTitle().startsWith("【小明】邀请您一起成为"));
        // The activity itself is registered as the platform's action listener, so it is what
        // receives the error reply.
        assertSame(a, wechat.getPlatformActionListener());
        assertFalse(popup.isShowing());
        assertEquals(toasts, ShadowToast.shownToastCount());

        // A second invite opens a new popup; its copy-link choice puts the same URL on the
        // clipboard and shows the link_has_copy toast.
        click(a, R.id.bt_invite_friends);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.share_copy_link).performClick();
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(ApiConfig.baseUrl + "invite/1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(a.getString(R.string.link_has_copy), latestToast());
    }

    /** Twenty more members invited by member 1: its team fills a first page. */
    private void addInvitedMembers() {
        // The ids run from t0 to t19 and the phones from 13900000010 to 13900000029, since 10 + i
        // always gives two digits. Each member is invited by "1", so member 1's list grows to 21
        // and needs a second page of 20.
        for (int i = 0; i < 20; i++) {
            ShopState.Member m = new ShopState.Member();
            m.id = "t" + i;
            m.phone = "139000000" + (10 + i);
            m.invitedBy = "1";
            server.state.members.add(m);
        }
    }

    @Test
    public void memberListLoadsPageByPage() {
        addInvitedMembers();
        MemberActivity a = start(MemberActivity.class);
        awaitReply("PyramidNController/getMemberList", 1);
        RecyclerView list = a.findViewById(R.id.recyclerview);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        // The first page holds 20 of the 21 members; the last one arrives only with page 2.
        assertEquals(20, adapter.getData().size());
        // row 0 is the header taken from the layout
        assertEquals("13800000002", text(row(list, 1), R.id.member_item_name));

        // Laying the list out at an exact 1080 by 1920 keeps the load-more row off screen until
        // the list is scrolled to it.
        layoutScreenful(list);
        shadowOf(Looper.getMainLooper()).idle();
        // Scrolling to the last adapter position, which is the load-more row, and laying out again
        // brings that row on screen; that is what makes the adapter ask for the next page.
        list.scrollToPosition(adapter.getItemCount() - 1);
        list.layout(0, 0, 1080, 1920);
        awaitReply("PyramidNController/getMemberList", 2);
        // the list stays scrolled to its end, so page 3 may follow once page 2 is in
        assertEquals("2", server.requests("PyramidNController/getMemberList").get(1).fields.get("aPage"));
        // waitUntil polls until the 21st member has been appended to the adapter data.
        waitUntil(() -> adapter.getData().size() == 21);
    }

    @Test
    public void aFailedMemberPageIsAskedAgain() {
        addInvitedMembers();
        MemberActivity a = start(MemberActivity.class);
        awaitReply("PyramidNController/getMemberList", 1);
        RecyclerView list = a.findViewById(R.id.recyclerview);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        layoutScreenful(list);
        shadowOf(Looper.getMainLooper()).idle();
        // page 2 can't reach the server: the load-more row says so
        System.setProperty("dalsafen.baseUrl", "http://127.0.0.1:1/");
        list.scrollToPosition(adapter.getItemCount() - 1);
        TextView[] more = new TextView[1];
        // Each poll lays out again because the footer's view holder exists only after a layout
        // pass. The TextView is kept in a one-element array because the lambda can only capture
        // effectively final locals.
        waitUntil(() -> {
            list.layout(0, 0, 1080, 1920);
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(adapter.getItemCount() - 1);
            more[0] = h == null ? null : (TextView) h.itemView;
            // The loop stops only when the footer shows its load-failed, tap-to-retry text.
            return more[0] != null && "加载失败，请点我重试".equals(more[0].getText().toString());
        });
        // a tap on it asks for page 2 again
        System.setProperty("dalsafen.baseUrl", server.baseUrl);
        click(more[0]);
        list.layout(0, 0, 1080, 1920);
        awaitReply("PyramidNController/getMemberList", 2);
        // The retry is the second request overall and asks for page 2 again, not page 3.
        assertEquals("2", server.requests("PyramidNController/getMemberList").get(1).fields.get("aPage"));
        waitUntil(() -> adapter.getData().size() == 21);
    }
}
