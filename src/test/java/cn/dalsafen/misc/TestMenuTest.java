package cn.dalsafen.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.dalsafen.R;
import cn.dalsafen.ui.activity.APKActivity;
import cn.dalsafen.ui.activity.Behavior2Activity;
import cn.dalsafen.ui.activity.BitOperationActivity;
import cn.dalsafen.ui.activity.LoginInfoActivity;
import cn.dalsafen.ui.activity.MineActivity;
import cn.dalsafen.ui.activity.PhoneActivity;
import cn.dalsafen.ui.activity.SpecialActivity2;
import cn.dalsafen.ui.activity.fenxiao.NewAccountRuZhangActivity;
import cn.dalsafen.ui.activity.fenxiao.VipActivity;
import cn.dalsafen.ui.activity.wallet.MyWalletActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Issue 14: the test menu and the screens it opens; the screens nothing starts open from the manifest. */
@RunWith(RobolectricTestRunner.class)
public class TestMenuTest {

    @Before
    public void armClicks() throws Exception {
        // ButterKnife's click debounce is a static flag re-armed by a posted runnable; a test that
        // ends before that runnable runs would swallow this test's first click.
        java.lang.reflect.Field armed = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        armed.setAccessible(true);
        armed.setBoolean(null, true);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void menuOpensEachOfItsScreens() {
        MineActivity a = Robolectric.buildActivity(MineActivity.class).setup().get();
        ListView list = a.findViewById(R.id.mineList);
        assertEquals(20, list.getAdapter().getCount());
        for (int position = 0; position < 20; position++) {
            list.performItemClick(null, position, position);
            assertTrue("row " + position, shadowOf(a).getNextStartedActivity() != null);
        }
        list.performItemClick(null, 2, 2);
        assertEquals(MyWalletActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        list.performItemClick(null, 13, 13);
        assertEquals(VipActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        list.performItemClick(null, 16, 16);
        assertEquals(NewAccountRuZhangActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void installedAppsAreListed() throws Exception {
        APKActivity a = Robolectric.buildActivity(APKActivity.class).setup().get();
        ListView list = a.findViewById(R.id.apk_listview);
        for (int i = 0; i < 200 && list.getAdapter() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        ListAdapter apps = list.getAdapter();
        boolean self = false;
        for (int i = 0; i < apps.getCount(); i++) {
            TextView name = apps.getView(i, null, list).findViewById(R.id.apk_item_package);
            self |= a.getPackageName().equals(name.getText().toString());
        }
        assertTrue(self);
    }

    @Test
    public void phoneInfoShowsOnceThePermissionIsGranted() {
        PhoneActivity a = Robolectric.buildActivity(PhoneActivity.class).setup().get();
        a.onRequestPermissionsResult(0, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_GRANTED});
        String info = ((TextView) a.findViewById(R.id.tv)).getText().toString();
        assertTrue(info.startsWith("sdk : " + Build.VERSION.SDK_INT + "\n手机型号 : " + Build.MODEL));
        a.findViewById(R.id.b).performClick();
        idle();
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(info, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void bitOperationsShowTheirResults() {
        BitOperationActivity a = Robolectric.buildActivity(BitOperationActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.edit1)).setText("5");
        ((EditText) a.findViewById(R.id.edit2)).setText("2");
        ((RadioButton) a.findViewById(R.id.btn1)).setChecked(true);
        a.findViewById(R.id.calculate).performClick();
        idle();
        ((EditText) a.findViewById(R.id.edit1)).setText("-8");
        ((EditText) a.findViewById(R.id.edit2)).setText("1");
        ((RadioButton) a.findViewById(R.id.btn2)).setChecked(true);
        a.findViewById(R.id.calculate).performClick();
        idle();
        String result = ((TextView) a.findViewById(R.id.result)).getText().toString();
        assertTrue(result, result.contains("5<<2=20"));
        assertTrue(result, result.contains("-8>>1=-4"));
    }

    @Test
    public void screensNothingStartsOpen() {
        Activity behavior = Robolectric.buildActivity(Behavior2Activity.class).setup().get();
        assertEquals("Behavior测试2", ((TextView) behavior.findViewById(R.id.public_title)).getText().toString());
        Activity login = Robolectric.buildActivity(LoginInfoActivity.class).setup().get();
        assertEquals(login.getString(R.string.login_info), ((TextView) login.findViewById(R.id.public_title)).getText().toString());
        Activity special = Robolectric.buildActivity(SpecialActivity2.class).setup().get();
        assertTrue(special.getWindow().getDecorView().isShown());
        Activity ruZhang = Robolectric.buildActivity(NewAccountRuZhangActivity.class).setup().get();
        assertEquals(ruZhang.getString(R.string.NewAccountRuZhangActivity), ((TextView) ruZhang.findViewById(R.id.public_title)).getText().toString());
    }
}
