/*
 * Tests the mine tab hosted by MainActivity, found by scanning the support fragment manager for
 * MainFragment5. mineTab selects the tab through its radio button when needed and forces a layout
 * pass on the list, so header views can be looked up; PagesTest and SettingsTest reuse it.
 * Logged-out tests expect the entries to start LoginPopActivity. Logged-in tests wait for the
 * member's name to load before checking balances, counts and the screens each entry opens. The
 * last test adds recommended products to the server state, under its lock, to check the grid rows
 * after scrolling.
 */
package cn.dalsafen.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.dalsafen.R;
import cn.dalsafen.prefs.PrefsKeys;
import cn.dalsafen.ui.activity.AddressActivity;
import cn.dalsafen.ui.activity.CollectActivity;
import cn.dalsafen.ui.activity.InviteActivity;
import cn.dalsafen.ui.activity.LoginPopActivity;
import cn.dalsafen.ui.activity.MainActivity;
import cn.dalsafen.ui.activity.SetActivity;
import cn.dalsafen.ui.activity.YouHuiActivity;
import cn.dalsafen.ui.fragment.MainFragment5;
import server.ShopState;

/** The mine tab (MainFragment5 in MainActivity): logged out its entries ask for login; logged in it shows the member. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest extends AccountTestBase {

    /** The mine tab's view, its list laid out (the tab is chosen first if it isn't yet). */
    public static View mineTab(MainActivity a) {
        // Clicking only when the button is unchecked avoids re-selecting a tab that is already
        // shown.
        if (!((android.widget.RadioButton) a.findViewById(R.id.main_rb5)).isChecked()) click(a, R.id.main_rb5);
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainFragment5) {
                // lay the list out so its header panels (order counts, entries) are attached
                View list = f.getView().findViewById(R.id.m5_listview);
                // The EXACTLY specs fix a 1080 by 4000 pixel box regardless of the activity
                // window, tall enough for the header panels to be laid out.
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 4000);
                return f.getView();
            }
        }
        // Reached when no MainFragment5 is among the fragments, so callers never get a null view.
        throw new AssertionError("mine tab not shown");
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void loggedOutEntriesAskForLogin() {
        MainActivity a = start(MainActivity.class);
        View mine = mineTab(a);
        // Logged out, the tab shows the unlogin hint. The hint and the collection entry both lead
        // to login, while settings opens without one.
        assertEquals(a.getString(R.string.unlogin_tips), text(mine, R.id.tv_unlogin));
        tap(a, R.id.tv_unlogin);
        nextStarted(a, LoginPopActivity.class);
        click(mine, R.id.ll_my_collection);
        nextStarted(a, LoginPopActivity.class);
        click(mine, R.id.center_set);
        nextStarted(a, SetActivity.class);
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void anExpiredLoginShowsTheTabLoggedOut() {
        login();
        MainActivity a = start(MainActivity.class);
        View mine = mineTab(a);
        waitUntil(() -> "小明".equals(text(mine, R.id.center_name)));
        // The token is swapped for one the server won't accept, then the fragment is asked to
        // refresh. The tab then shows the hint and hides the name, coupons and order counts.
        PrefsKeys.saveObject(a, PrefsKeys.tokenKey, "token-expired");
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f instanceof MainFragment5) ((MainFragment5) f).refreshUserInfo();
        waitUntil(() -> mine.findViewById(R.id.tv_unlogin).isShown());
        assertTrue(!mine.findViewById(R.id.center_name).isShown() && !mine.findViewById(R.id.tv_coupons).isShown());
        assertTrue(!mine.findViewById(R.id.my_order_1_num).isShown());
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void loggedInShowsTheMemberAndOpensItsScreens() {
        login();
        MainActivity a = start(MainActivity.class);
        View mine = mineTab(a);
        waitUntil(() -> "小明".equals(text(mine, R.id.center_name)));
        // These values come from the member seeded on the server: a 500.0 balance, two coupons and
        // one order in each of the first three order states.
        assertEquals("500.0", text(mine, R.id.tv_cash_exchange));
        assertEquals("2", text(mine, R.id.tv_coupons));
        assertEquals("1", text(mine, R.id.my_order_1_num));
        assertEquals("1", text(mine, R.id.my_order_2_num));
        assertEquals("1", text(mine, R.id.my_order_3_num));
        // the head shows the member at phone size
        View head = screen(a);
        // Each id is checked with seen on the phone-sized screen, and its resource entry name
        // labels any failure.
        for (int id : new int[]{R.id.center_img, R.id.center_name, R.id.tv_money_empty, R.id.tv_cash_exchange, R.id.tv_coupons}) {
            assertTrue(a.getResources().getResourceEntryName(id), seen(head.findViewById(id)));
        }
        click(mineTab(a), R.id.ll_my_address);
        nextStarted(a, AddressActivity.class);
        click(mineTab(a), R.id.ll_my_collection);
        nextStarted(a, CollectActivity.class);
        // Coupons is tapped on the laid-out screen, while address and collection are clicked on a
        // freshly laid-out tab.
        tap(a, R.id.ll_coupons);
        nextStarted(a, YouHuiActivity.class);
        // the invite entry carries its word beside its tap area
        View invite = screen(a).findViewById(R.id.iv_invite);
        assertTrue(texts((View) invite.getParent()).contains(a.getString(R.string.InviteActivity)));
        tap(invite);
        nextStarted(a, InviteActivity.class);
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void recommendedGridRowsKeepTheirOwnCellsWhenScrolled() {
        // 8 seed products and 7 more are recommended: 8 rows of two, the last holding one
        synchronized (server.state) {
            for (int i = 0; i < 7; i++) {
                ShopState.Product p = new ShopState.Product();
                p.id = "9" + i;
                p.name = "推荐" + i;
                p.shop = "3";
                p.cls = "21";
                p.price = 20 + i;
                p.discount = 10 + i;
                p.thumb = "img/p106.png";
                p.recommend = true;
                p.stock.put("0", 10);
                server.state.products.add(p);
            }
        }
        MainActivity a = start(MainActivity.class);
        mineTab(a);
        ListView list = a.findViewById(R.id.m5_listview);
        // Positions count headers too, so rows - 1 is the last grid row and rows - 8 the first.
        int rows = list.getHeaderViewsCount() + 8;
        // Waits for the products to load; footer views are left out of the count.
        waitUntil(() -> list.getCount() - list.getFooterViewsCount() == rows);
        screen(a);
        // Scrolls by half the list height, at most 40 times, until the last grid row is visible.
        // getChildAt takes an index relative to the first visible position.
        for (int i = 0; i < 40 && list.getLastVisiblePosition() < rows - 1; i++) list.scrollListBy(list.getHeight() / 2);
        assertEquals(1, ((LinearLayout) list.getChildAt(rows - 1 - list.getFirstVisiblePosition())).getChildCount());
        // Scrolling back to the first grid row checks that a reused row view shows both cells
        // again, not the single cell of the last row.
        for (int i = 0; i < 40 && list.getFirstVisiblePosition() > rows - 8; i++) list.scrollListBy(-list.getHeight() / 2);
        assertEquals(2, ((LinearLayout) list.getChildAt(rows - 8 - list.getFirstVisiblePosition())).getChildCount());
    }
}
