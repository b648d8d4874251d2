/*
 * Drives the shopping cart through the main screen's cart tab and through the cart screen on its
 * own. It checks what the list shows, the totals it computes and the requests it sends, and what
 * changes in server.state after quantity edits, favouriting and deletion. Each test logs in, or
 * saves the token of a member with an empty cart, then builds the activity and waits on cartList
 * before acting, because the rows arrive asynchronously. cartItem reads the server's cart back, so
 * a deletion shows up as a null lookup.
 */
package cn.dalsafen.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

import cn.dalsafen.R;
import cn.dalsafen.prefs.PrefsKeys;
import cn.dalsafen.ui.activity.MainActivity;
import cn.dalsafen.ui.activity.ShoppingCartActivity;
import cn.dalsafen.ui.activity.SubmitOrderActivity;
import cn.dalsafen.ui.customview.dialog.LoadingDialog;
import server.ShopState;

@RunWith(RobolectricTestRunner.class)
public class CartTest extends ShopTestBase {
    /**
     * Request path whose last recorded fields show which cart ids checkout sent; a null last
     * request means checkout was never asked for.
     */
    private static final String CONFIRM = "OrderNController/getConfirmOrderListByCartID";

    /** Waits until the cart rows show: shop 2's raisins, shop 3's rice cake, the off-shelf walnuts. */
    private static RecyclerView cartList(Activity a) {
        final RecyclerView rv = a.findViewById(R.id.shopping_cart_recyclerview);
        // Waiting on the first two rows means the list has loaded, so the third row, the off-shelf
        // walnuts, can be checked at once without another wait.
        waitUntil(() -> rowTexts(rv, 0).contains("吐鲁番无核白葡萄干") && rowTexts(rv, 1).contains("宁波水磨年糕"));
        assertTrue(rowTexts(rv, 2).contains("临安手剥山核桃"));
        return rv;
    }

    private static String total(Activity a) {
        return ((TextView) a.findViewById(R.id.shopping_cart_total_money)).getText().toString();
    }

    private ShopState.CartItem cartItem(String id) {
        // Scans the cart by id and returns null when no item matches, which the tests read as the
        // item having been deleted.
        for (ShopState.CartItem c : server.state.cart) if (c.id.equals(id)) return c;
        return null;
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void cartTabListsNormalAndOutOfStockGoodsSelectsAllAndChecksOut() {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The condition is always true, so the wait ends on its first check.
        waitUntil(() -> true);
        // main_rb4 switches to the cart tab, whose list cartList then waits for.
        click(main.findViewById(R.id.main_rb4));
        RecyclerView rv = cartList(main);
        assertEquals(Arrays.asList("新疆果园直供", "吐鲁番无核白葡萄干", "500g", "¥39.9", "-", "1", "+"), rowTexts(rv, 0));

        click(main.findViewById(R.id.shopping_cart_check_all));
        // 99.70 is the raisins at 39.9 plus 59.80 for the rice cake; the off-shelf walnuts add
        // nothing even though select-all was pressed.
        assertEquals("99.70", total(main));
        click(main.findViewById(R.id.shopping_cart_pay));
        assertTrue(nextStarted(main, SubmitOrderActivity.class).hasExtra("Bean"));
        // Cart ids go out comma-joined as "2,1": item 2 holds the raisins and item 1 the rice
        // cake, the two rows select-all picked.
        assertEquals("2,1", server.last(CONFIRM).fields.get("cartID"));

        // everything selected is deleted in edit mode: the emptied cart drops the header's word
        View word = main.findViewById(R.id.tv_title_menu);
        assertTrue(seen(screen(main).findViewById(R.id.tv_title_menu)));
        tap(main, R.id.subtitle);
        assertEquals("完成", ((TextView) word).getText().toString());
        // The 500 ms let the bottom bar swap to its edit panel, as the second test checks, before
        // that panel's delete button is tapped.
        idleFor(500);
        tap(main, R.id.shopping_cart_delete);
        // Select-all still holds both items, so delete removes cart items 1 and 2 from
        // server.state and the raisins row from the list.
        waitUntil(() -> cartItem("1") == null && cartItem("2") == null && !rowTexts(rv, 0).contains("吐鲁番无核白葡萄干"));
        assertFalse(seen(screen(main).findViewById(R.id.tv_title_menu)));
    }

    @Test
    public void cartScreenChangesQuantitySelectsAShopAndInEditModeMovesToFavouritesAndDeletes() {
        login();
        final ShoppingCartActivity a = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        final RecyclerView rv = cartList(a);
        waitUntil(() -> rowTexts(rv, 4).contains("为你推荐") && rowTexts(rv, 5).contains("阿克苏冰糖心苹果"));

        View riceCake = rv.findViewHolderForAdapterPosition(1).itemView;
        ((TextView) riceCake.findViewById(R.id.shopping_cartt_item_item_num)).setText("3");
        // Setting the quantity text is enough to send the change; the wait ends once server.state
        // holds 3 for item 1, the rice cake.
        waitUntil(() -> cartItem("1").num == 3);

        click(riceCake.findViewById(R.id.shopping_cart_bean_item_checkbox));
        // Selecting only the rice cake's row gives 89.70, which is 3 × 29.90: the new quantity
        // counts and the raisins stay unselected.
        assertEquals("89.70", total(a));

        click(a.findViewById(R.id.subtitle));
        assertEquals(a.getString(R.string.over), ((TextView) a.findViewById(R.id.public_title_rb)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.VISIBLE, a.findViewById(R.id.shoppingcart_edit).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.shoppingcart_pay).getVisibility());

        click(a.findViewById(R.id.shopping_cart_collect));
        // Moving to favourites adds the selected rice cake's product, id 106, to the first
        // member's followProducts.
        waitUntil(() -> server.state.members.get(0).followProducts.contains("106"));
        click(a.findViewById(R.id.shopping_cart_delete));
        waitUntil(() -> cartItem("1") == null && !rowTexts(rv, 1).contains("宁波水磨年糕"));
        // Only the selected item goes: item 2, the unselected raisins, stays in the cart.
        assertTrue(cartItem("2") != null);
    }

    @Test
    public void emptyCartShowsItsEmptyViewAndCheckoutWithNothingSelectedIsRefused() {
        // Saving this token without logging in presents a member whose cart is empty, so the list
        // holds just the empty-state row.
        PrefsKeys.saveObject(RuntimeEnvironment.getApplication(), PrefsKeys.tokenKey, "token-13800000002");
        ShoppingCartActivity empty = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        final RecyclerView none = empty.findViewById(R.id.shopping_cart_recyclerview);
        waitUntil(() -> rowTexts(none, 0).contains("购物车还是空的"));
        // The empty view must get a real height rather than collapse to zero, or its message could
        // not be seen.
        assertTrue(none.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.shoppingcart_clear_no_use_rl_empty).getLayoutParams().height > 0);
        assertEquals(View.GONE, empty.findViewById(R.id.shopping_cart_bottom).getVisibility());
        assertFalse("no edit word without items", seen(screen(empty).findViewById(R.id.public_title_rb)));

        login();
        ShoppingCartActivity a = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        cartList(a);
        click(a.findViewById(R.id.shopping_cart_pay));
        idleFor(300);
        // Nothing is selected after login, so pay sends no confirm request and opens no screen;
        // the 300 ms give any request time to show up.
        assertNull(server.last(CONFIRM));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void aFailedReloadFromTheCartTabHidesItsLoadingDialog() {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> true);
        click(main.findViewById(R.id.main_rb4));
        cartList(main);
        // the server can't be reached: tapping the tab again at the list's top reloads the cart
        System.setProperty("dalsafen.baseUrl", "http://127.0.0.1:1/");
        click(main.findViewById(R.id.main_rb4));
        // The reload puts up a LoadingDialog; the wait below passes only once the failed request
        // has hidden it again.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }
}
