package cn.dalsafen.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import cn.dalsafen.R;
import cn.dalsafen.prefs.PrefsKeys;
import cn.dalsafen.ui.activity.HuanxinActivity;
import cn.dalsafen.ui.activity.MainActivity;
import cn.dalsafen.ui.activity.SetActivity;
import com.hyphenate.chat.ChatClient;
import server.ShopState;

/** Settings (SetActivity): clear the cache, check the version, log out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AccountTestBase {

    static String value(SetActivity a, int row) {
        ListView list = a.findViewById(R.id.set_listview);
        return text(list.getAdapter().getView(row, null, list), R.id.set_item_text2);
    }

    static void clickRow(SetActivity a, int row) {
        shadowOf((ListView) a.findViewById(R.id.set_listview)).performItemClick(row);
        idle();
    }

    @Test
    public void checkTheVersionShowsTheServersNewestOrTheCurrentOne() {
        ShopState.Version v = new ShopState.Version();
        v.versionCode = "2";
        v.versionName = "1.1.0";
        v.versionTitle = "新版本";
        synchronized (server.state) {
            server.state.versions.add(v);
        }
        SetActivity a = start(SetActivity.class);
        waitUntil(() -> "v1.1.0".equals(value(a, 4)));
        // the server withdraws 1.1.0: the app's own version (code 1, 1.0.0) is the newest again
        synchronized (server.state) {
            server.state.versions.remove(v);
        }
        clickRow(a, 3);
        waitUntil(() -> "v1.0.0".equals(value(a, 4)));
        assertEquals(2, server.requests("Version/getNewestAPPVersion").size());
        assertEquals("1", server.last("Version/getNewestAPPVersion").fields.get("code"));
    }

    @Test
    public void clearTheCacheAfterConfirming() throws Exception {
        File cached = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "img.cache");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        SetActivity a = start(SetActivity.class);
        clickRow(a, 1);
        click(dialog().getWindow().getDecorView(), R.id.public_dialog_yes);
        assertFalse(cached.exists());
        assertTrue(toast().startsWith(a.getString(R.string.has_clear_catch)));
    }

    @Test
    public void logOutClearsTokenAndProfile() {
        login();
        PrefsKeys.saveObject(RuntimeEnvironment.getApplication(), PrefsKeys.touristIdKey, "tourist-1");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        View mine = MineTabTest.mineTab(main.get());
        waitUntil(() -> "小明".equals(text(mine, R.id.center_name)));
        // the helpdesk signs in as the member
        start(HuanxinActivity.class);
        waitUntil(() -> ChatClient.getInstance() != null && ChatClient.getInstance().isLoggedInBefore());

        click(mine, R.id.center_set);
        SetActivity a = start(SetActivity.class, nextStarted(main.get(), SetActivity.class));
        clickRow(a, 2);
        assertEquals(a.getString(R.string.is_un_login), text(dialog().getWindow().getDecorView(), R.id.public_dialog_tv));
        click(dialog().getWindow().getDecorView(), R.id.public_dialog_yes);
        assertNull(pref(PrefsKeys.tokenKey));
        assertNull(pref(PrefsKeys.touristIdKey));
        assertFalse(ChatClient.getInstance().isLoggedInBefore());
        assertEquals(a.getString(R.string.has_un_login_please), toast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertTrue(a.isFinishing());

        // back on the mine tab the member's profile is gone: no name, points, coupons or order counts
        main.pause().resume();
        idle();
        assertEquals(View.GONE, mine.findViewById(R.id.center_name).getVisibility());
        assertEquals(a.getString(R.string.unlogin_tips), text(mine, R.id.tv_unlogin));
        assertEquals(View.GONE, mine.findViewById(R.id.tv_cash_exchange).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.tv_coupons).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.my_order_1_num).getVisibility());
        assertEquals(R.drawable.person_head, shadowOf(((ImageView) mine.findViewById(R.id.center_img)).getDrawable()).getCreatedFromResId());
    }
}
