/*
 * Exercises the address book: the list, the add and edit form with its three-level region popup
 * and default switch, deletion after confirmation, and the picker used for an order. The seed
 * member has two addresses, 张三 as the default and 李四, so openList waits for two rows before a test
 * acts. Tests check both the rows and toasts on screen and the ShopState.Address records, which
 * are read under the server state's monitor. Results from the form are handed back to the list by
 * hand with receiveResult.
 */
package cn.dalsafen.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Checkable;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.dalsafen.R;
import cn.dalsafen.bean.AddressBean;
import cn.dalsafen.ui.activity.AddressActivity;
import cn.dalsafen.ui.activity.AddressAddActivity;
import cn.dalsafen.ui.activity.AddressSelectActivity;
import server.ShopState;

/** Addresses: list, add and edit with the region picker and default switch, delete, set default, refusals, pick for an order. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest extends AccountTestBase {

    /**
     * Logs in, opens the list and blocks until both seed addresses are shown.
     */
    AddressActivity openList() {
        login();
        AddressActivity a = start(AddressActivity.class);
        waitUntil(() -> list(a).getAdapter().getItemCount() == 2);
        return a;
    }

    static RecyclerView list(Activity a) {
        return a.findViewById(R.id.address_recyclerview);
    }

    /**
     * Looks up a server address by recipient name while holding the state monitor, the same one
     * the AccountTestBase helpers hold. It returns null when no record has that name, and the
     * delete test relies on this.
     */
    ShopState.Address address(String name) {
        synchronized (server.state) {
            for (ShopState.Address x : server.state.addresses) if (name.equals(x.name)) return x;
        }
        return null;
    }

    /**
     * Clicks one row of a region list in the popup, then calls idle so the next level's list is
     * filled before indexOf reads it.
     */
    static void pick(View popup, int listId, int position) {
        shadowOf((ListView) popup.findViewById(listId)).performItemClick(position);
        idle();
    }

    /**
     * The default address comes first with its checkbox ticked. The address line joins province,
     * city, district and street with two spaces.
     */
    @Test
    public void listShowsTheMembersAddressesDefaultFirst() {
        AddressActivity a = openList();
        View first = row(list(a), 0);
        assertEquals("张三", text(first, R.id.address_manager_item_name));
        assertEquals("浙江  杭州市  西湖区  文三路1号", text(first, R.id.address_manager_item_address));
        assertTrue(((Checkable) first.findViewById(R.id.address_manager_item_check_box)).isChecked());
        assertFalse(((Checkable) row(list(a), 1).findViewById(R.id.address_manager_item_check_box)).isChecked());
    }

    @Test
    public void addWithTheRegionPickerAndTheDefaultSwitchOff() {
        AddressActivity a = openList();
        click(a, R.id.address_add_new_ll);
        Intent add = nextStarted(a, AddressAddActivity.class);
        AddressAddActivity f = start(AddressAddActivity.class, add);
        type(f, R.id.address_add_name, "王五");
        type(f, R.id.address_add_phone, "13912345678");
        type(f, R.id.address_add_detail_area, "天河路100号");
        // The region picker is a popup with one list per level: a province fills the city list, a
        // city fills the districts, and picking a district closes the popup.
        click(f, R.id.address_add_select_area);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View p = popup.getContentView();
        pick(p, R.id.window_address_select_province_listview, indexOf(p, R.id.window_address_select_province_listview, "广东"));
        pick(p, R.id.window_address_select_city_listview, indexOf(p, R.id.window_address_select_city_listview, "深圳市"));
        pick(p, R.id.window_address_select_area_listview, indexOf(p, R.id.window_address_select_area_listview, "南山区"));
        assertFalse(popup.isShowing());
        // The label's spacing is uneven, two spaces then three, and the assertion keeps that exact
        // text.
        assertEquals("广东  深圳市   南山区", text(f, R.id.address_add_select_area));
        // A new address starts with the default switch on. The click turns it off, so the saved
        // record must not be selected and 张三 stays the default.
        assertTrue(((cn.dalsafen.ui.customview.SwitchButton) f.findViewById(R.id.address_add_toggle)).isChecked());
        click(f, R.id.address_add_toggle);
        click(f, R.id.address_save_new);
        waitUntil(() -> address("王五") != null);
        ShopState.Address x = address("王五");
        // The picked names are saved as region codes, joined here as province/city/district.
        assertEquals("440000/440300/440305", x.provinceId + "/" + x.cityId + "/" + x.areaId);
        assertFalse(x.selected);
        assertTrue(address("张三").selected);

        // The form reports RESULT_OK and the main looper is advanced 400 ms before that result is
        // passed to the list, which must then reload and show three rows.
        waitUntil(() -> shadowOf(f).getResultCode() == Activity.RESULT_OK);
        shadowOf(Looper()).idleFor(java.time.Duration.ofMillis(400));
        shadowOf(a).receiveResult(add, Activity.RESULT_OK, shadowOf(f).getResultIntent());
        waitUntil(() -> list(a).getAdapter().getItemCount() == 3);
    }

    /**
     * Returns the main looper, whose shadow the add test advances by hand.
     */
    static android.os.Looper Looper() {
        return android.os.Looper.getMainLooper();
    }

    /**
     * Finds a region's position by building each row view from the adapter and reading its text.
     * An absent name fails the test with an AssertionError instead of returning an index that
     * would click the wrong row.
     */
    static int indexOf(View popup, int listId, String name) {
        ListView list = popup.findViewById(listId);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(text(list.getAdapter().getView(i, null, list), R.id.activity_product_select_city_item_tv))) return i;
        }
        throw new AssertionError(name + " not listed");
    }

    /**
     * Editing 李四 opens the form filled in, with the switch off. Saving only a new street keeps its
     * district code 110105 and leaves 张三 as the default.
     */
    @Test
    public void editAnAddressKeepsItsRegionAndDefaultFlag() {
        AddressActivity a = openList();
        click(row(list(a), 1), R.id.address_manager_item_edit_txt);
        AddressAddActivity f = start(AddressAddActivity.class, nextStarted(a, AddressAddActivity.class));
        assertEquals("李四", text(f, R.id.address_add_name));
        assertFalse(((cn.dalsafen.ui.customview.SwitchButton) f.findViewById(R.id.address_add_toggle)).isChecked());
        type(f, R.id.address_add_detail_area, "建国路9号");
        click(f, R.id.address_save_new);
        waitUntil(() -> "建国路9号".equals(address("李四").address));
        assertFalse(address("李四").selected);
        assertTrue(address("张三").selected);
        assertEquals("110105", address("李四").areaId);
    }

    /**
     * Ticking 李四 makes it the only default and moves it to the top. Deleting it after the content1
     * prompt leaves one address, which the server marks as default, and a freshly opened list
     * shows that address ticked.
     */
    @Test
    public void setAnotherDefaultThenDeletingItAfterConfirmingMakesTheFirstRemainingOneTheDefault() {
        AddressActivity a = openList();
        click(row(list(a), 1), R.id.address_manager_item_check_box);
        waitUntil(() -> address("李四").selected);
        assertFalse(address("张三").selected);
        waitUntil(() -> "李四".equals(text(row(list(a), 0), R.id.address_manager_item_name)));

        click(row(list(a), 0), R.id.address_manager_item_delete_ll);
        assertEquals(a.getString(R.string.content1), text(dialog().getWindow().getDecorView(), R.id.public_dialog_tv));
        click(dialog().getWindow().getDecorView(), R.id.public_dialog_yes);
        waitUntil(() -> list(a).getAdapter().getItemCount() == 1);
        assertNull(address("李四"));
        assertTrue(address("张三").selected);
        AddressActivity again = start(AddressActivity.class);
        waitUntil(() -> list(again).getAdapter().getItemCount() == 1);
        assertTrue(((Checkable) row(list(again), 0).findViewById(R.id.address_manager_item_check_box)).isChecked());
    }

    /**
     * A street of a single space is refused with the toast 请填写详细地址. The test waits for that toast,
     * while the phone and region refusals are asserted at once. The same form then saves a
     * corrected street.
     */
    @Test
    public void aSaveTheServerRefusesCanBeCorrectedAndSentAgain() {
        AddressActivity a = openList();
        click(row(list(a), 1), R.id.address_manager_item_edit_txt);
        AddressAddActivity f = start(AddressAddActivity.class, nextStarted(a, AddressAddActivity.class));
        type(f, R.id.address_add_detail_area, " ");
        click(f, R.id.address_save_new);
        waitUntil(() -> "请填写详细地址".equals(latestToast()));
        type(f, R.id.address_add_detail_area, "建国路9号");
        click(f, R.id.address_save_new);
        waitUntil(() -> "建国路9号".equals(address("李四").address));
    }

    @Test
    public void theRegionTabsGoBackToTheCityAndDistrictLists() {
        login();
        // The form is opened directly with type NEW, without going through the list.
        AddressAddActivity f = start(AddressAddActivity.class, new Intent().putExtra("type", "NEW"));
        click(f, R.id.address_add_select_area);
        View p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        pick(p, R.id.window_address_select_province_listview, indexOf(p, R.id.window_address_select_province_listview, "广东"));
        // Tapping a level's tab goes back to that level: after a province, the city tab shows the
        // city list again; after a city, the district tab shows the district list.
        click(p, R.id.window_address_select_province);
        click(p, R.id.window_address_select_city);
        assertEquals(View.VISIBLE, p.findViewById(R.id.window_address_select_city_boss).getVisibility());
        pick(p, R.id.window_address_select_city_listview, indexOf(p, R.id.window_address_select_city_listview, "深圳市"));
        click(p, R.id.window_address_select_city);
        click(p, R.id.window_address_select_area);
        assertEquals(View.VISIBLE, p.findViewById(R.id.window_address_select_area_boss).getVisibility());
    }

    @Test
    public void malformedPhoneOrMissingRegionIsRefused() {
        login();
        AddressAddActivity f = start(AddressAddActivity.class, new Intent().putExtra("type", "NEW"));
        type(f, R.id.address_add_name, "王五");
        type(f, R.id.address_add_phone, "1391234");
        click(f, R.id.address_save_new);
        assertEquals("手机号码格式错误", latestToast());
        type(f, R.id.address_add_phone, "13912345678");
        click(f, R.id.address_save_new);
        assertEquals("请选择所在地区", latestToast());
        assertNull(server.last("AddressNController/memberAddressAdd"));
    }

    @Test
    public void aFailedLoadOfTheAddressesToPickFromClosesTheLoadingDialog() {
        login();
        // The base URL is pointed where loading the addresses fails, and the loading dialog must
        // still close.
        System.setProperty("dalsafen.baseUrl", "http://127.0.0.1:1/");
        start(AddressSelectActivity.class, new Intent().putExtra("selectID", "1"));
        waitUntil(() -> !dialog().isShowing());
    }

    /**
     * With selectID 1 the first row shows the selected tag. Tapping the second row finishes the
     * screen and returns that address as a Parcelable under addressBean, here 李四 with id 2.
     */
    @Test
    public void pickingAnAddressForAnOrderReturnsIt() {
        login();
        AddressSelectActivity a = start(AddressSelectActivity.class, new Intent().putExtra("selectID", "1"));
        waitUntil(() -> list(a).getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, row(list(a), 0).findViewById(R.id.address_select_tag).getVisibility());
        row(list(a), 1).performClick();
        idle();
        assertTrue(a.isFinishing());
        AddressBean.AddressAryBean picked = shadowOf(a).getResultIntent().getParcelableExtra("addressBean");
        assertEquals("李四", picked.getSaName());
        assertEquals("2", picked.getSaID());
    }
}
