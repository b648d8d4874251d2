/*
 * Drives the general product search through Robolectric against the test server. A keyword typed
 * on SearchActivity is stored in the history table, passed to SearchContentActivity as searchKey,
 * and can be cleared after a confirm dialog. The results screen is checked for the gName filter,
 * paging through pPage, re-sorting with poType and its empty-list row. A last test points the app
 * at a base URL the load cannot reach, then restores it, to show that a failed load closes the
 * wait dialog and that its page is requested again.
 */
package cn.dalsafen.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import cn.dalsafen.JTApplication;
import cn.dalsafen.R;
import cn.dalsafen.ui.activity.SearchActivity;
import cn.dalsafen.ui.activity.SearchContentActivity;

@RunWith(RobolectricTestRunner.class)
public class SearchTest extends ShopTestBase {
    /**
     * Endpoint path of the product list; the server's recorded requests to it are looked up by
     * this key.
     */
    private static final String LIST = "ProductNController/getProductListByParame";

    /**
     * Counts rows in the app's keyword history table; the tests expect 1 after one search, and 0
     * after a clear or a refused empty keyword.
     */
    private long savedKeywords() {
        return ((JTApplication) RuntimeEnvironment.getApplication()).getDaoSession().getHistoryBeanDao().count();
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void keywordIsSavedOpensResultsAndHistoryClears() {
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        assertTrue("the empty-history notice has words", seen(screen(a).findViewById(R.id.search_no_history)));
        ((EditText) a.findViewById(R.id.search_et)).setText("葡萄");
        tap(a, R.id.public_title_search_btn);
        Intent results = nextStarted(a, SearchContentActivity.class);
        assertEquals("葡萄", results.getStringExtra("searchKey"));
        assertEquals(1, savedKeywords());

        // A second SearchActivity reloads the stored history, so the earlier keyword comes back as
        // the only entry.
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.search_history_rl).getVisibility());
        assertEquals(Arrays.asList("葡萄"), texts(again.findViewById(R.id.search_history_my)));
        // tapping a history word searches it again
        screen(again);
        tap(((android.view.ViewGroup) again.findViewById(R.id.search_history_my)).getChildAt(0));
        assertEquals("葡萄", nextStarted(again, SearchContentActivity.class).getStringExtra("searchKey"));

        // Clearing goes through a confirm dialog; the rows are removed only once its yes button is
        // clicked.
        tap(again, R.id.search_history_delete);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.public_dialog_yes));
        assertEquals(0, savedKeywords());
        assertTrue(seen(screen(again).findViewById(R.id.search_no_history)));
        assertEquals(View.GONE, again.findViewById(R.id.search_history_rl).getVisibility());
        assertFalse("the delete icon goes with the history", seen(again.findViewById(R.id.search_history_delete)));
    }

    @Test
    public void emptyKeywordIsRefused() {
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        click(a.findViewById(R.id.public_title_search_btn));
        // A blank keyword starts no activity and stores nothing.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(0, savedKeywords());
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void resultsMatchTheKeywordSortPageAndShowTheEmptyView() {
        // 22 products named 桂花糕0 to 桂花糕21 all contain 糕, so together with the fixture's matching
        // products they run past one page.
        addProducts(22, "21", "桂花糕");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SearchContentActivity.class).putExtra("searchKey", "糕");
        SearchContentActivity a = Robolectric.buildActivity(SearchContentActivity.class, i).setup().get();
        final RecyclerView rv = a.findViewById(R.id.search_recyclerview);
        waitUntil(() -> rv.getAdapter().getItemCount() > 20);
        assertEquals("糕", server.last(LIST).fields.get("gName"));
        // Before any sort is chosen, the fixture product 宁波水磨年糕 heads the list.
        assertEquals("宁波水磨年糕", rowTexts(rv, 0).get(0));

        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        // Scrolling to the last row asks for page 2, and the list grows to at least 24 items.
        waitUntil(() -> "2".equals(server.last(LIST).fields.get("pPage")) && rv.getAdapter().getItemCount() >= 24);

        tap(a, R.id.search_content_product_price);
        // The price header sends poType 5, and the list reloads with 桂花糕0, the added product with
        // the lowest price (discount 10), in its first row.
        waitUntil(() -> "5".equals(server.last(LIST).fields.get("poType")) && rowTexts(rv, 0).contains("桂花糕0"));
        // the new order starts again from page 1 (laying the whole list out may already ask for its page 2)
        assertEquals("1", server.requests(LIST).stream().filter(r -> "5".equals(r.fields.get("poType"))).findFirst().get().fields.get("pPage"));
        screen(a);
        assertTrue("the results are on screen", seen(rv.getChildAt(0)));
        // the search box takes the user back to the search page
        tap(a, R.id.search_content_mask);
        assertTrue(a.isFinishing());

        Intent none = new Intent(RuntimeEnvironment.getApplication(), SearchContentActivity.class).putExtra("searchKey", "无此商品");
        SearchContentActivity empty = Robolectric.buildActivity(SearchContentActivity.class, none).setup().get();
        final RecyclerView list = empty.findViewById(R.id.search_recyclerview);
        // A keyword matching nothing yields a single row holding the no_search_data text, so the
        // adapter counts exactly one item.
        waitUntil(() -> rowTexts(list, 0).contains(empty.getString(R.string.no_search_data)));
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void aFailedLoadEndsTheWaitAndItsPageIsAskedForAgain() {
        // Points the app at a base URL the load cannot reach, so the first load fails.
        System.setProperty("dalsafen.baseUrl", "http://127.0.0.1:1/");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SearchContentActivity.class).putExtra("searchKey", "糕");
        Robolectric.buildActivity(SearchContentActivity.class, i).setup();
        // The failed load must dismiss the loading dialog.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());

        // Restores the test server's URL; the property is process-wide, so without this the next
        // activity would fail as well.
        System.setProperty("dalsafen.baseUrl", server.baseUrl);
        addProducts(22, "21", "桂花糕");
        SearchContentActivity a = Robolectric.buildActivity(SearchContentActivity.class, i).setup().get();
        final RecyclerView rv = a.findViewById(R.id.search_recyclerview);
        waitUntil(() -> rv.getAdapter().getItemCount() > 20);
        // The retried request carries pPage 2, so the page that failed is the one asked for again.
        assertEquals("2", failedPageAskedAgain(rv, LIST).fields.get("pPage"));
    }
}
