/*
 * Checks the test menu and the screens behind it under Robolectric. One test walks every menu row:
 * it compares each label with an expected table, clicks the row, and checks that the matching
 * activity started and that the manifest resolves it. The other tests open single screens
 * directly: the installed-app list, phone info with its copy button, and the bit-shift calculator
 * with its bad inputs. The last checks four screens nothing starts against the merged manifest and
 * by their titles.
 */
package cn.dalsafen.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.dalsafen.R;
import cn.dalsafen.ScreenTestBase;
import cn.dalsafen.ui.activity.APKActivity;
import cn.dalsafen.ui.activity.Behavior2Activity;
import cn.dalsafen.ui.activity.BitOperationActivity;
import cn.dalsafen.ui.activity.LoginInfoActivity;
import cn.dalsafen.ui.activity.MessageActivity;
import cn.dalsafen.ui.activity.MineActivity;
import cn.dalsafen.ui.activity.PhoneActivity;
import cn.dalsafen.ui.activity.SpecialActivity2;
import cn.dalsafen.ui.activity.fenxiao.BecomeVIPActivity;
import cn.dalsafen.ui.activity.fenxiao.BecomeVIP_PowerActivity;
import cn.dalsafen.ui.activity.fenxiao.MemberActivity;
import cn.dalsafen.ui.activity.fenxiao.NewAccountRuZhangActivity;
import cn.dalsafen.ui.activity.fenxiao.NewAccountTiXianActivity;
import cn.dalsafen.ui.activity.fenxiao.ProfitActivity;
import cn.dalsafen.ui.activity.fenxiao.ProfitDetailActivity;
import cn.dalsafen.ui.activity.fenxiao.TeamActivity;
import cn.dalsafen.ui.activity.fenxiao.TiXianNowActivity;
import cn.dalsafen.ui.activity.fenxiao.VipActivity;
import cn.dalsafen.ui.activity.fenxiao.VipRuleActivity;
import cn.dalsafen.ui.activity.wallet.MyWalletActivity;
import cn.dalsafen.ui.activity.wallet.RuZhangListActivity;
import cn.dalsafen.ui.activity.wallet.ShareMoneyListActivity;
import cn.dalsafen.ui.activity.wallet.TiXianActivity;
import cn.dalsafen.ui.activity.wallet.TiXianListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The test menu and the screens it opens; the screens nothing starts open from the manifest. */
@RunWith(RobolectricTestRunner.class)
public class TestMenuTest extends ScreenTestBase {

    @Test
    public void menuOpensEachOfItsScreens() {
        // The menu lives in the list of this screen.
        MineActivity a = Robolectric.buildActivity(MineActivity.class).setup().get();
        ListView list = a.findViewById(R.id.mineList);
        // each row's label and the screen it names, in menu order
        Object[][] rows = {
                {"已安装应用程序", APKActivity.class}, {"分享赚钱列表", ShareMoneyListActivity.class},
                {"我的钱包", MyWalletActivity.class}, {"手机信息", PhoneActivity.class},
                {"我的收益", ProfitActivity.class}, {"入账列表", RuZhangListActivity.class},
                {"提现列表", TiXianListActivity.class}, {"提现", TiXianActivity.class},
                {"消息", MessageActivity.class}, {"团队数据", TeamActivity.class},
                {"VIP规则", VipRuleActivity.class}, {"新增提现账户", NewAccountTiXianActivity.class},
                {"特权详情", ProfitDetailActivity.class}, {"VIP", VipActivity.class},
                {"成员列表", MemberActivity.class}, {"立即提现页", TiXianNowActivity.class},
                {"新增收款账户", NewAccountRuZhangActivity.class}, {"分销提现详情", ProfitDetailActivity.class},
                {"成为VIP尊享3特权", BecomeVIP_PowerActivity.class}, {"升级VIP", BecomeVIPActivity.class}};
        // The row count must match the table exactly, so adding a menu item without adding it to
        // the table fails here. The labels 特权详情 and 分销提现详情 both lead to ProfitDetailActivity.
        assertEquals(rows.length, list.getAdapter().getCount());
        PackageManager pm = a.getPackageManager();
        for (int position = 0; position < rows.length; position++) {
            // Each row is built fresh from the adapter with a null convertView rather than read
            // from the list's children, which are not laid out in this test. The label sits in the
            // platform text1 view.
            TextView label = list.getAdapter().getView(position, null, list).findViewById(android.R.id.text1);
            assertEquals("row " + position, rows[position][0], label.getText().toString());
            // A null view still reaches the list's item click listener, and the position doubles
            // as the id. getNextStartedActivity removes the intent it returns, so each round sees
            // only the start its own click made.
            list.performItemClick(null, position, position);
            Intent started = shadowOf(a).getNextStartedActivity();
            assertEquals("row " + position, ((Class<?>) rows[position][1]).getName(), started.getComponent().getClassName());
            // resolveActivity returns null for an activity missing from the manifest, which on a
            // device would make the start throw.
            assertNotNull("row " + position + " declared", pm.resolveActivity(started, 0));
        }
    }

    @Test
    public void installedAppsAreListed() throws Exception {
        APKActivity a = Robolectric.buildActivity(APKActivity.class).setup().get();
        ListView list = a.findViewById(R.id.apk_listview);
        // The list gets its adapter after a background scan, so wait for it before reading rows.
        waitUntil(() -> list.getAdapter() != null);
        ListAdapter apps = list.getAdapter();
        boolean self = false;
        for (int i = 0; i < apps.getCount(); i++) {
            TextView name = apps.getView(i, null, list).findViewById(R.id.apk_item_package);
            // The app under test is itself installed, so its package name must appear in at least
            // one row; the OR keeps a match once found.
            self |= a.getPackageName().equals(name.getText().toString());
        }
        assertTrue(self);
    }

    @Test
    public void phoneInfoShowsOnceThePermissionIsGranted() {
        PhoneActivity a = Robolectric.buildActivity(PhoneActivity.class).setup().get();
        // Calls the permission callback directly with a grant, as if the user allowed
        // READ_PHONE_STATE, with request code 0.
        a.onRequestPermissionsResult(0, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_GRANTED});
        String info = ((TextView) a.findViewById(R.id.tv)).getText().toString();
        // Only the start is compared because more device details follow the model line.
        assertTrue(info.startsWith("sdk : " + Build.VERSION.SDK_INT + "\n手机型号 : " + Build.MODEL));
        a.findViewById(R.id.b).performClick();
        idle();
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button must put exactly the shown text on the clipboard.
        assertEquals(info, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void bitOperationsShowTheirResults() {
        BitOperationActivity a = Robolectric.buildActivity(BitOperationActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.edit1)).setText("5");
        ((EditText) a.findViewById(R.id.edit2)).setText("2");
        ((RadioButton) a.findViewById(R.id.btn1)).setChecked(true);
        // First sum: 5 shifted left by 2 with the left-shift button, 5 × 4 = 20.
        a.findViewById(R.id.calculate).performClick();
        idle();
        ((EditText) a.findViewById(R.id.edit1)).setText("-8");
        ((EditText) a.findViewById(R.id.edit2)).setText("1");
        ((RadioButton) a.findViewById(R.id.btn2)).setChecked(true);
        // Second sum: -8 shifted right by 1 gives -4, so the right shift keeps the sign.
        a.findViewById(R.id.calculate).performClick();
        idle();
        // The result view keeps earlier lines, so after two calculations it holds both.
        String result = ((TextView) a.findViewById(R.id.result)).getText().toString();
        assertTrue(result, result.contains("5<<2=20"));
        assertTrue(result, result.contains("-8>>1=-4"));
        // a number past int range, or a lone sign, is left out rather than closing the screen
        ((EditText) a.findViewById(R.id.edit1)).setText("3000000000");
        a.findViewById(R.id.calculate).performClick();
        idle();
        ((EditText) a.findViewById(R.id.edit1)).setText("-");
        a.findViewById(R.id.calculate).performClick();
        idle();
        // The text is unchanged after both bad inputs: nothing was appended, and the screen is
        // still there to read.
        assertEquals(result, ((TextView) a.findViewById(R.id.result)).getText().toString());
    }

    @Test
    public void screensNothingStartsOpen() throws Exception {
        // each is declared in the merged manifest, and opens
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        for (Class<?> screen : new Class<?>[]{Behavior2Activity.class, LoginInfoActivity.class, SpecialActivity2.class, NewAccountRuZhangActivity.class}) {
            // getActivityInfo throws NameNotFoundException for an undeclared component, so the
            // loop fails on the first missing screen; comparing the name also confirms the class.
            assertEquals(screen.getName(), pm.getActivityInfo(new ComponentName(RuntimeEnvironment.getApplication(), screen), 0).name);
        }
        // setup() runs create, start and resume. Each title shows that the layout was inflated and
        // the title was set.
        Activity behavior = Robolectric.buildActivity(Behavior2Activity.class).setup().get();
        assertEquals("Behavior测试2", ((TextView) behavior.findViewById(R.id.public_title)).getText().toString());
        Activity login = Robolectric.buildActivity(LoginInfoActivity.class).setup().get();
        assertEquals(login.getString(R.string.login_info), ((TextView) login.findViewById(R.id.public_title)).getText().toString());
        Activity special = Robolectric.buildActivity(SpecialActivity2.class).setup().get();
        // SpecialActivity2 gets no title check, only that its window is shown.
        assertTrue(special.getWindow().getDecorView().isShown());
        Activity ruZhang = Robolectric.buildActivity(NewAccountRuZhangActivity.class).setup().get();
        assertEquals(ruZhang.getString(R.string.NewAccountRuZhangActivity), ((TextView) ruZhang.findViewById(R.id.public_title)).getText().toString());
    }
}
