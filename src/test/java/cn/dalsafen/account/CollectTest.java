/*
 * Tests the favourites screen, whose two CollectFragment panes are told apart by their type
 * argument: 0 lists products and 1 lists shops. Products load a page at a time from
 * getMemberFollowListBymID, with fPage starting at 1. followProducts adds 22 favourites so that a
 * second page is needed. Requested pages and lists are checked through the fPage and fType fields
 * the server recorded.
 */
package cn.dalsafen.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import cn.dalsafen.R;
import cn.dalsafen.ui.activity.CollectActivity;
import cn.dalsafen.ui.activity.ProductDetailActivity_New;
import cn.dalsafen.ui.activity.StoreActivity;
import cn.dalsafen.ui.fragment.CollectFragment;
import server.ShopState;

/** Favourites (CollectActivity): products and shops tabs, paging, remove one, a tap opens it. */
@RunWith(RobolectricTestRunner.class)
public class CollectTest extends AccountTestBase {

    /**
     * Finds a pane by its type argument among the fragment manager's fragments, not by position,
     * so the lookup still works after the screen is recreated. It fails the test if no pane
     * matches.
     */
    static CollectFragment pane(CollectActivity a, int type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof CollectFragment && f.getArguments().getInt("type") == type) return (CollectFragment) f;
        }
        throw new AssertionError("no pane " + type);
    }

    static RecyclerView list(CollectActivity a, int type) {
        return pane(a, type).getView().findViewById(R.id.public_swipe_recyclerview);
    }

    /** Twenty-two more products of shop 3, each followed by the seed member: more than a page. */
    private void followProducts() {
        // Products and follows are added under the state monitor that the other helpers hold while
        // reading.
        synchronized (server.state) {
            ShopState.Member m = member(PHONE);
            for (int i = 0; i < 22; i++) {
                ShopState.Product p = new ShopState.Product();
                // Ids run from 90 to 921 and names from 收藏商品0 to 收藏商品21, and every id is also
                // added to the member's followProducts.
                p.id = "9" + i;
                p.name = "收藏商品" + i;
                p.shop = "3";
                p.thumb = "img/p106.png";
                server.state.products.add(p);
                m.followProducts.add("9" + i);
            }
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void productsArePagedAndOneIsRemoved() {
        followProducts();
        login();
        CollectActivity a = start(CollectActivity.class);
        // The first page has at least 20 rows, starts with the seed favourite 西湖龙井明前特级, and was
        // requested with fPage 1.
        waitUntil(() -> list(a, 0).getAdapter().getItemCount() >= 20);
        assertEquals("西湖龙井明前特级", text(row(list(a, 0), 0), R.id.collect_product_name));
        assertEquals("1", server.last("MemberNController/getMemberFollowListBymID").fields.get("fPage"));
        // Reaching row 19, the end of the first page, makes the screen request page 2. With the 22
        // added products plus the seed favourites, the list then grows to at least 24 rows.
        row(list(a, 0), 19);
        waitUntil(() -> "2".equals(server.last("MemberNController/getMemberFollowListBymID").fields.get("fPage")));
        waitUntil(() -> list(a, 0).getAdapter().getItemCount() >= 24);

        screen(a);
        // The delete on row 1 removes product 103 and asks for confirmation first.
        tap(list(a, 0).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.collect_product_delete));
        click(dialog().getWindow().getDecorView(), R.id.public_dialog_yes);
        // the server drops it before it replies; the row goes when the reply arrives
        waitUntil(() -> !member(PHONE).followProducts.contains("103")
                && "收藏商品0".equals(text(row(list(a, 0), 1), R.id.collect_product_name)));
        assertEquals("收藏商品0", text(row(list(a, 0), 1), R.id.collect_product_name));

        // Row 0 is still the seed favourite, and tapping it opens product details with gID 105.
        click(row(list(a, 0), 0), R.id.collect_product_rl);
        Intent open = nextStarted(a, ProductDetailActivity_New.class);
        assertEquals("105", open.getStringExtra("gID"));
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void shopsTabListsFollowedShopsAndOpensOne() {
        login();
        CollectActivity a = start(CollectActivity.class);
        tap(a, R.id.collect_btn_store);
        assertFalse(pane(a, 1).isHidden());
        waitUntil(() -> list(a, 1).getAdapter().getItemCount() == 1);
        View shop = row(list(a, 1), 0);
        assertEquals("西湖茶庄", text(shop, R.id.collect_product_name));
        assertTrue(server.requests("MemberNController/getMemberFollowListBymID").stream().anyMatch(r -> "2".equals(r.fields.get("fType"))));
        screen(a);
        tap(list(a, 1).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.collect_product_rl));
        assertEquals("3", nextStarted(a, StoreActivity.class).getStringExtra("storeId"));
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void aFailedPageIsAskedAgain() {
        followProducts();
        login();
        CollectActivity a = start(CollectActivity.class);
        RecyclerView rv = list(a, 0);
        waitUntil(() -> rv.getAdapter().getItemCount() >= 20);
        // page 2 can't reach the server
        System.setProperty("dalsafen.baseUrl", "http://127.0.0.1:1/");
        row(rv, 19);
        waitUntil(() -> !((BaseQuickAdapter) rv.getAdapter()).isLoading());
        // the next try asks for page 2 again, and its favourites show
        System.setProperty("dalsafen.baseUrl", server.baseUrl);
        waitUntil(() -> layout(rv).getAdapter().getItemCount() >= 24);
        assertEquals("2", server.last("MemberNController/getMemberFollowListBymID").fields.get("fPage"));
    }

    @Test
    public void aRecreatedScreenKeepsItsTwoPanes() {
        login();
        ActivityController<CollectActivity> c = Robolectric.buildActivity(CollectActivity.class).setup();
        c.recreate();
        CollectActivity a = c.get();
        assertEquals(2, a.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof CollectFragment).count());
        assertTrue(pane(a, 1).isHidden());
    }
}
