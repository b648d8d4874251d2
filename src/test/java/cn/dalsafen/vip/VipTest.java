/*
 * Robolectric tests cover the VIP page, its level-up dialog, its navigation rows, the star-goods
 * grid and the become-VIP button, each against the test server's ShopState. Member 1 starts logged
 * in. Tests change member growth or level, or an order's goods, before or between steps, then wait
 * for specific request paths. Images are compared by the resource id their drawable was created
 * from, and the tests also check view text, started intents and server state.
 */
package cn.dalsafen.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.dalsafen.R;
import cn.dalsafen.ui.activity.ProductDetailActivity_New;
import cn.dalsafen.ui.activity.fenxiao.BecomeVIPActivity;
import cn.dalsafen.ui.activity.fenxiao.BecomeVIP_PowerActivity;
import cn.dalsafen.ui.activity.fenxiao.ProfitActivity;
import cn.dalsafen.ui.activity.fenxiao.ShareGoodsActivity;
import cn.dalsafen.ui.activity.fenxiao.TeamActivity;
import cn.dalsafen.ui.activity.fenxiao.TiXianNowActivity;
import cn.dalsafen.ui.activity.fenxiao.VipActivity;
import cn.dalsafen.ui.activity.fenxiao.VipInvitationActivity;
import cn.dalsafen.ui.activity.fenxiao.VipOrderActivity;
import cn.dalsafen.ui.activity.fenxiao.VipRuleActivity;
import cn.dalsafen.ui.activity.fenxiao.VipSpecialActvity;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.ShopState;

/** The VIP page, its upgrade and rows; becoming a VIP. */
@RunWith(RobolectricTestRunner.class)
public class VipTest extends VipTestBase {

    /**
     * Robolectric's drawable shadow records the resource id a drawable was loaded from, so level
     * icons are compared by resource id rather than by bitmap.
     */
    private static int drawableOf(ImageView v) {
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void vipPageShowsLevelGrowthMoneyAndCounts() {
        VipActivity a = start(VipActivity.class);
        // Only getInfo is awaited; because growth is below its maximum, the last assertion finds
        // no upgrade request.
        awaitReply("PyramidNController/getInfo", 1);

        assertEquals(R.drawable.icon_supervisor, drawableOf(a.findViewById(R.id.vip_level_pic)));
        assertEquals(R.drawable.icon_level1, drawableOf(a.findViewById(R.id.vip_level)));
        // Growth 60 of a maximum of 100 shows in both the text and the progress bar; the next test
        // sets growth to the maximum.
        assertEquals("成长值 60/100", text(a, R.id.tv_grow_value));
        ProgressBar growth = a.findViewById(R.id.pb_grow_value);
        assertEquals(60, growth.getProgress());
        assertEquals(100, growth.getMax());
        // 318.50 in the wallet, 50.00 of it locked
        assertEquals("268.50", text(a, R.id.tv_money));
        assertEquals("1", text(a, R.id.tv_member_count));
        assertEquals("1", text(a, R.id.tv_order_count));
        assertTrue(server.requests("PyramidNController/upgrade").isEmpty());
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void fullGrowthUpgradesAndShowsTheNewLevel() {
        // Growth of 100 equals the maximum shown above, so opening the page sends an upgrade
        // request, and the server moves member 1 from level "1" to "2".
        member("1").growth = 100;
        VipActivity a = start(VipActivity.class);
        awaitReply("PyramidNController/upgrade", 1);
        assertEquals("2", member("1").level);

        View[] dialog = new View[1];
        // The level dialog is a fragment, found as the one whose view contains iv_level; the test
        // polls until that fragment's view is attached.
        waitUntil(() -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                if (f.getView() != null && f.getView().findViewById(R.id.iv_level) != null) dialog[0] = f.getView();
            }
            return dialog[0] != null;
        });
        assertEquals(R.drawable.icon_manager, drawableOf(dialog[0].findViewById(R.id.iv_level)));
        // the dialog's way to the rules has a word a user sees
        screen(dialog[0]);
        assertTrue(seen(dialog[0].findViewById(R.id.tv_look_vip_rule)));
        // Closing the dialog reloads the page: a second getInfo request follows, after which the
        // header shows the manager icon for the new level.
        dialog[0].findViewById(R.id.iv_close).performClick();
        awaitReply("PyramidNController/getInfo", 2);
        assertEquals(R.drawable.icon_manager, drawableOf(a.findViewById(R.id.vip_level_pic)));
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void rowsOpenTheirScreens() {
        VipActivity a = start(VipActivity.class);
        awaitReply("PyramidNController/getInfo", 1);
        // the invitation entry carries its word beside its tap area
        assertTrue(texts((View) a.findViewById(R.id.iv_invitation).getParent()).contains(a.getString(R.string.vip_invitation)));
        // rows and screens are parallel arrays: tapping the row at each index must start the
        // activity at the same index.
        int[] rows = {R.id.vip_more_ll, R.id.tv_money, R.id.tv_get_cash, R.id.ll_my_members, R.id.ll_my_orders,
                R.id.tv_share_goods, R.id.iv_invitation};
        Class<?>[] screens = {VipRuleActivity.class, ProfitActivity.class, TiXianNowActivity.class, TeamActivity.class,
                VipOrderActivity.class, ShareGoodsActivity.class, VipInvitationActivity.class};
        for (int i = 0; i < rows.length; i++) {
            tap(a, rows[i]);
            Intent next = nextStarted(a, screens[i]);
            // The withdraw screen receives the spendable money in cents as an int extra: 268.50
            // becomes 26850.
            if (screens[i] == TiXianNowActivity.class) assertEquals(26850, next.getIntExtra("cashProfit", 0));
        }
    }

    @Test
    public void starGoodsGridOpensTheStarProduct() {
        BecomeVIP_PowerActivity a = start(BecomeVIP_PowerActivity.class);
        awaitReply("StarGoodsController/getStarGoodsList", 1);
        RecyclerView grid = a.findViewById(R.id.vip_power_recyclerview);
        BaseQuickAdapter adapter = (BaseQuickAdapter) grid.getAdapter();
        assertEquals(2, adapter.getData().size());
        assertEquals("吐鲁番无核白葡萄干", text(row(grid, 1), R.id.tv_goods_name));
        // The detail intent carries the goods id as a string extra and marks a star product
        // through the intent type rather than through an extra.
        row(grid, 2).performClick();
        Intent detail = nextStarted(a, ProductDetailActivity_New.class);
        assertEquals("103", detail.getStringExtra("gID"));
        assertEquals("star", detail.getType());
        click(a, R.id.tv_look_vip);
        nextStarted(a, VipSpecialActvity.class);
    }

    @Test
    public void becomingVipNeedsAStarOrder() {
        // Member 2 starts at level "0" with no star order, so the first press gets the refusal
        // toast and the level stays "0".
        login("token-13800000002", "2");
        BecomeVIPActivity a = start(BecomeVIPActivity.class);
        click(a, R.id.vip_become_btn);
        awaitReply("PyramidNController/upgrade", 1);
        assertEquals("购买任意明星商品即可成为会员", latestToast());
        assertEquals("0", member("2").level);

        // a paid order of a star product lets member 2 in
        for (ShopState.Order o : server.state.orders) {
            // Only server state changes between the two presses; the screen sends the same upgrade
            // request again.
            if ("S900".equals(o.soID)) o.items.get(0).gID = "101";
        }
        click(a, R.id.vip_become_btn);
        awaitReply("PyramidNController/upgrade", 2);
        assertEquals("1", member("2").level);
        // On success the screen opens VipActivity with the new level as "pLevel" and finishes
        // itself.
        Intent vip = nextStarted(a, VipActivity.class);
        assertEquals("1", vip.getStringExtra("pLevel"));
        assertTrue(a.isFinishing());
    }
}
