/*
 * Checks the coupon screen's three views through the filters each sends to
 * getMemberCouponListByMID and the rows it shows: cUse 1 for unused, cUse 2 for used and cStatus 2
 * for expired. When there are no coupons, the unused and used views each show their own empty
 * message.
 */
package cn.dalsafen.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.dalsafen.R;
import cn.dalsafen.ui.activity.YouHuiActivity;

/** Coupons (YouHuiActivity): the unused, used and expired tabs. */
@RunWith(RobolectricTestRunner.class)
public class CouponTest extends AccountTestBase {

    /**
     * Unused lists two coupons, and the second is shop-only, worth 20 with the 满200减 condition and
     * no used mark. Used lists one coupon of 5 with the used mark, and expired lists one of 15
     * valid across the whole mall.
     */
    @Test
    public void unusedUsedAndExpiredTabs() {
        login();
        YouHuiActivity a = start(YouHuiActivity.class);
        RecyclerView list = a.findViewById(R.id.youhui_recyclerview);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("1", server.last("CouponNController/getMemberCouponListByMID").fields.get("cUse"));
        View shop = row(list, 1);
        assertEquals("店铺专用", text(shop, R.id.youhui_item_useforshop));
        assertEquals("20", text(shop, R.id.youhui_money1));
        assertEquals("满200减", text(shop, R.id.youhui_money2));
        assertNotEquals(View.VISIBLE, shop.findViewById(R.id.youhui_item_used).getVisibility());

        click(a, R.id.youhui_has_use);
        waitUntil(() -> "2".equals(server.last("CouponNController/getMemberCouponListByMID").fields.get("cUse")));
        waitUntil(() -> list.getAdapter().getItemCount() == 1 && "5".equals(text(row(list, 0), R.id.youhui_money1)));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.youhui_item_used).getVisibility());

        click(a, R.id.youhui_old);
        waitUntil(() -> "2".equals(server.last("CouponNController/getMemberCouponListByMID").fields.get("cStatus")));
        waitUntil(() -> list.getAdapter().getItemCount() == 1 && "15".equals(text(row(list, 0), R.id.youhui_money1)));
        assertEquals("商城通用", text(row(list, 0), R.id.youhui_item_useforshop));
    }

    @Test
    public void bothTabsEmptyShowTheirEmptyMessage() {
        // Clearing the seed coupons before login leaves every list empty.
        server.state.coupons.clear();
        login();
        YouHuiActivity a = start(YouHuiActivity.class);
        waitUntil(() -> a.getString(R.string.no_use_youhui).equals(text(a, R.id.public_null_data2_text)));
        screen(a);
        tap(a, R.id.youhui_has_use);
        waitUntil(() -> a.getString(R.string.no_has_youhui).equals(text(a, R.id.public_null_data2_text)));
        // The empty message must also be visible on the rendered screen, not just have its text
        // set.
        assertTrue(seen(screen(a).findViewById(R.id.public_null_data2_text)));
    }
}
