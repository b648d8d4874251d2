/*
 * Tests StoreActivity opened with a storeId. It shows the shop's name and products, toggles
 * following the shop for the logged-in member, and opens the shop search with that ID as sID. It
 * also loads every page without repeats and closes its wait dialog when loading fails.
 */
package cn.dalsafen.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cn.dalsafen.R;
import cn.dalsafen.ui.activity.StoreActivity;
import cn.dalsafen.ui.activity.StoreSearchActivity;

@RunWith(RobolectricTestRunner.class)
public class StoreTest extends ShopTestBase {

    @Test
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void storeShowsItsInfoAndProductsFollowsAndOpensItsSearch() {
        // Following needs a member; the fixture member already follows shop 3, so the label starts
        // as has_collect.
        login();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), StoreActivity.class).putExtra("storeId", "3");
        final StoreActivity a = Robolectric.buildActivity(StoreActivity.class, i).setup().get();
        final TextView name = a.findViewById(R.id.store_name);
        final TextView follow = a.findViewById(R.id.store_collect_text);
        final RecyclerView products = a.findViewById(R.id.store_recyclerview);
        // The first product is looked for at index 1 of the list.
        waitUntil(() -> "西湖茶庄".equals(name.getText().toString()) && rowTexts(products, 1).contains("宁波水磨年糕"));
        assertEquals(a.getString(R.string.has_collect), follow.getText().toString());
        assertEquals("3", server.last("ProductNController/getProductListByParame").fields.get("sID"));
        screen(a);
        assertTrue("store name and products on screen", seen(name) && seen(products.getChildAt(1)));

        // The first tap unfollows: the label turns to collect and shop 3 leaves the member's
        // followShops. The second tap follows again, and shop 3 becomes the first entry.
        tap(a, R.id.store_collect);
        waitUntil(() -> a.getString(R.string.collect).equals(follow.getText().toString()));
        assertFalse(server.state.members.get(0).followShops.contains("3"));
        tap(a, R.id.store_collect);
        waitUntil(() -> a.getString(R.string.has_collect).equals(follow.getText().toString()));
        assertEquals("3", server.state.members.get(0).followShops.get(0));

        tap(a, R.id.store_search_rl_1);
        // The storeId extra reaches the search screen as sID.
        assertEquals("3", nextStarted(a, StoreSearchActivity.class).getStringExtra("sID"));
    }

    @Test
    public void storeListsAllItsPagesAndAFailedLoadEndsTheWait() {
        addProducts(25, "22", "云雾茶");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), StoreActivity.class).putExtra("storeId", "3");
        StoreActivity a = Robolectric.buildActivity(StoreActivity.class, i).setup().get();
        final RecyclerView rv = a.findViewById(R.id.store_recyclerview);
        final BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
        // The 25 added products plus the fixture's shop 3 products make page 1 hold 20, and once
        // laid out the list asks for page 2.
        waitUntil(() -> adapter.getData().size() == 20);
        waitUntil(() -> layout(rv) != null && "2".equals(server.last("ProductNController/getProductListByParame").fields.get("pPage")));
        waitUntil(() -> adapter.getData().size() > 25);
        // A HashSet of the data is as large as the data, so no item was added twice across pages.
        assertEquals(new java.util.HashSet<>(adapter.getData()).size(), adapter.getData().size());

        // A base URL the load cannot reach; the failed load must close the wait dialog.
        System.setProperty("dalsafen.baseUrl", "http://127.0.0.1:1/");
        Robolectric.buildActivity(StoreActivity.class, i).setup();
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }
}
