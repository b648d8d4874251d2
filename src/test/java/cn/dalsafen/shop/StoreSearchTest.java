/*
 * Checks the in-shop search. StoreSearchActivity keeps a keyword history per shop ID (sID) and
 * passes sID and searchContent to StoreSearchContentActivity, which lists only that shop's
 * matches. Clearing one shop's history leaves another's alone, a failed next page is asked for
 * again, and a pull with the server offline still ends the refresh spinner.
 */
package cn.dalsafen.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import cn.dalsafen.R;
import cn.dalsafen.ui.activity.StoreSearchActivity;
import cn.dalsafen.ui.activity.StoreSearchContentActivity;

@RunWith(RobolectricTestRunner.class)
public class StoreSearchTest extends ShopTestBase {
    private static final String LIST = "ProductNController/getProductListByParame";

    /**
     * Opens the shop search screen for the shop ID given as the sID extra.
     */
    private StoreSearchActivity open(String shop) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), StoreSearchActivity.class).putExtra("sID", shop);
        return Robolectric.buildActivity(StoreSearchActivity.class, i).setup().get();
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void shopSearchKeepsHistoryPerShopAndListsThatShopsMatches() {
        StoreSearchActivity a = open("3");
        ((EditText) a.findViewById(R.id.search_et)).setText("年糕");
        tap(a, R.id.public_title_search_btn);
        Intent results = nextStarted(a, StoreSearchContentActivity.class);
        assertEquals("3", results.getStringExtra("sID"));
        // The results screen takes the keyword under searchContent, not the searchKey extra that
        // the general search uses.
        assertEquals("年糕", results.getStringExtra("searchContent"));
        // The history on the same screen updates at once, without reopening it.
        assertEquals(Arrays.asList("年糕"), texts(a.findViewById(R.id.store_search_history)));
        screen(a);
        tap(((android.view.ViewGroup) a.findViewById(R.id.store_search_history)).getChildAt(0));
        assertEquals("年糕", nextStarted(a, StoreSearchContentActivity.class).getStringExtra("searchContent"));
        StoreSearchActivity other = open("2");
        // Shop 2 starts with no history, even though shop 3 now has one.
        assertTrue("the empty-history notice has words", seen(screen(other).findViewById(R.id.store_search_no_history)));
        // the same word has its own place in another shop's history
        ((EditText) other.findViewById(R.id.search_et)).setText("年糕");
        click(other.findViewById(R.id.public_title_search_btn));
        assertEquals(Arrays.asList("年糕"), texts(other.findViewById(R.id.store_search_history)));

        // Reuses the results intent, so the list is for shop 3 and 年糕.
        StoreSearchContentActivity list = Robolectric.buildActivity(StoreSearchContentActivity.class, results).setup().get();
        final RecyclerView rv = list.findViewById(R.id.store_search_content_recyclerview);
        waitUntil(() -> rowTexts(rv, 0).contains("宁波水磨年糕"));
        // Only one product of shop 3 matches 年糕, and the request carries sID 3.
        assertEquals(1, ((BaseQuickAdapter) rv.getAdapter()).getData().size());
        assertEquals("3", server.last("ProductNController/getProductListByParame").fields.get("sID"));
        screen(list);
        assertTrue("the results are on screen", seen(rv.getChildAt(0)));
        tap(list, R.id.store_search_content_top_view);
        assertTrue(list.isFinishing());
    }

    @Test
    public void clearingOneShopsHistoryKeepsAnothers() {
        StoreSearchActivity a = open("3");
        ((EditText) a.findViewById(R.id.search_et)).setText("云雾");
        click(a.findViewById(R.id.public_title_search_btn));
        StoreSearchActivity other = open("2");
        ((EditText) other.findViewById(R.id.search_et)).setText("年糕");
        click(other.findViewById(R.id.public_title_search_btn));
        click(other.findViewById(R.id.store_search_history_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.public_dialog_yes));
        // Shop 3's history, opened afresh, still holds exactly 云雾 after shop 2's list was cleared
        // and confirmed.
        assertEquals(Arrays.asList("云雾"), texts(open("3").findViewById(R.id.store_search_history)));
    }

    @Test
    public void aFailedPageIsAskedForAgainAndAFailedPullEnds() throws Exception {
        // Adds 25 products of shop 3 named 云雾茶0 to 云雾茶24, so the first page fills with 20 and a
        // second page is needed.
        addProducts(25, "22", "云雾茶");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), StoreSearchContentActivity.class)
                .putExtra("sID", "3").putExtra("searchContent", "云雾");
        StoreSearchContentActivity list = Robolectric.buildActivity(StoreSearchContentActivity.class, i).setup().get();
        final RecyclerView rv = list.findViewById(R.id.store_search_content_recyclerview);
        final BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
        waitUntil(() -> adapter.getData().size() == 20);
        assertEquals("2", failedPageAskedAgain(rv, LIST).fields.get("pPage"));
        // Lets the retried page load settle before the network goes offline for the pull.
        waitUntil(() -> !adapter.isLoading());
        offline(true);
        SwipeRefreshLayout swipe = list.findViewById(R.id.store_search_content_swiperefreshlayout);
        pull(swipe);
        // A failed refresh must still stop the spinner.
        waitUntil(() -> !swipe.isRefreshing());
    }
}
