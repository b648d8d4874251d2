/*
 * Checks the app's start path under Robolectric against a test server whose state the tests can
 * seed before activities start. startMain and homeTexts are shared helpers, and startMain is also
 * used by ScanTest. The tests follow the manifest launcher into Splash, its hold of three to five
 * seconds before Main, and link routing by host. They also cover each bottom tab loading its data
 * and an empty permission result. The update tests use mainOfferedVersion, which adds version
 * 1.1.0 to the server before Main starts. Type "1" leads through two dialogs to a download and an
 * install prompt, and type "9" leads to a dialog that back and outside touches leave open.
 */
package cn.dalsafen.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.dalsafen.R;
import cn.dalsafen.prefs.PrefsKeys;
import cn.dalsafen.ui.activity.MainActivity;
import cn.dalsafen.ui.activity.ProductDetailActivity_New;
import cn.dalsafen.ui.activity.SplashActivity;
import cn.dalsafen.ui.customview.dialog.DownloadDialog;
import cn.dalsafen.ui.customview.dialog.InstallConfirmDialog;
import cn.dalsafen.ui.customview.dialog.UpdateDialog;
import server.ShopState;

/** The start: the manifest's launcher, Splash's link routes and delay, Main and its four tabs, Main's update check. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends HomeTestBase {

    /** Everything the home list shows, laid out in full. */
    static List<String> homeTexts(MainActivity main) {
        // The list is laid out before reading, so that rows past the first layout are bound and
        // their texts counted.
        RecyclerView list = main.findViewById(R.id.public_xrecyclerview);
        layout(list);
        return texts(list);
    }

    static MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView list = main.findViewById(R.id.public_xrecyclerview);
        // A single item is not enough: the server's home sections must have arrived before callers
        // click or read anything.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        return main;
    }

    @Test
    public void launcherReachesMainShowingTheHomeSectionsFromTheServer() {
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent comes from the packaged manifest, so this checks which activity the
        // manifest marks as launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Splash must still be open after 3 s and must have started Main by 5 s. A 4 s delay
        // passes both checks, while a 6 s delay fails the second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(!splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = nextStarted(splash, MainActivity.class);
        assertTrue(splash.isFinishing());

        // Main is built from the intent Splash started, so any extras Splash attached reach it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        final RecyclerView list = main.findViewById(R.id.public_xrecyclerview);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        List<String> shown = homeTexts(main);
        // classes, flash sale, specials, daily new, hot cities and recommendations
        for (String s : new String[]{"生鲜果蔬", "境外特产", "距离结束时间", "阿克苏冰糖心苹果", "西湖龙井明前特级",
                "北海道白色恋人饼干", "吐鲁番市", "杭州市", "大理鲜花饼礼盒", "京味糕点礼盒"}) {
            assertTrue(s + " not in " + shown, shown.contains(s));
        }
        // The home data must be fetched exactly once, so a start that loads it twice fails. The
        // version check must send the field code as "1".
        assertEquals(1, calls("IndexNController/getNewIndexData"));
        assertEquals("1", server.last("Version/getNewestAPPVersion").fields.get("code"));
    }

    @Test
    public void eachTabShowsItsData() {
        // Logging in first is needed because the cart request is checked to carry the logged-in
        // TOKEN as mToken.
        login();
        MainActivity main = startMain();

        main.findViewById(R.id.main_rb3).performClick();
        // Tab views are looked up again on every check and null-tested, since they may not exist
        // right after the click.
        waitUntil(() -> {
            ListView classes = main.findViewById(R.id.main_2_left_listview);
            return classes != null && classes.getAdapter() != null && texts(classes).contains("地方特产");
        });

        main.findViewById(R.id.main_rb4).performClick();
        waitUntil(() -> {
            RecyclerView cart = main.findViewById(R.id.shopping_cart_recyclerview);
            return cart != null && cart.getAdapter() != null && texts(screen(cart)).contains("新疆果园直供");
        });
        assertEquals(TOKEN, server.last("ShoppingCartController/getMemberShopCartProductList").fields.get("mToken"));

        main.findViewById(R.id.main_rb5).performClick();
        waitUntil(() -> main.findViewById(R.id.m5_listview) != null && texts(main.findViewById(R.id.m5_listview)).contains("小明"));

        main.findViewById(R.id.main_rb1).performClick();
        // Returning to the first tab still shows the class row, so home content survives switching
        // away and back.
        assertTrue(homeTexts(main).contains("生鲜果蔬"));
    }

    @Test
    public void aLinkIsDispatchedToTheRouteRegisteredForItsKey() {
        // The host selects the route and gID is passed on as an extra. The unknown host "nothing"
        // falls back to Main, which still receives the query value code=7.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("dalsafen://productDetail?gID=103&aType=0"));
        Activity splash = Robolectric.buildActivity(SplashActivity.class, link).setup().get();
        Intent product = nextStarted(splash, ProductDetailActivity_New.class);
        assertEquals("103", product.getStringExtra("gID"));
        assertTrue(splash.isFinishing());

        Intent other = new Intent(Intent.ACTION_VIEW, Uri.parse("dalsafen://nothing?code=7"));
        splash = Robolectric.buildActivity(SplashActivity.class, other).setup().get();
        assertEquals("7", nextStarted(splash, MainActivity.class).getStringExtra("code"));
    }

    @Test
    public void anInterruptedPermissionRequestAnswersWithNothingAndMainStays() {
        MainActivity main = startMain();
        // Empty arrays are what an interrupted request delivers; Main must neither throw nor
        // finish on them.
        main.onRequestPermissionsResult(0, new String[0], new int[0]);
        assertTrue(!main.isFinishing());
    }

    /** Main, with the server offering version 1.1.0 of the given type, once storage and phone are granted. */
    MainActivity mainOfferedVersion(String versionType) {
        // Version code "2" is added to the server state before Main starts, so the check made on
        // start finds it.
        ShopState.Version v = new ShopState.Version();
        v.versionCode = "2";
        v.versionName = "1.1.0";
        v.versionTitle = "新的首页";
        v.versionType = versionType;
        v.versionInfo.add("首页地图可点");
        server.state.versions.add(v);
        // Granting in the shadow application lets permission checks pass, while the result
        // callback is still delivered by hand below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        MainActivity main = startMain();
        // The permission answer is given only after the version request has reached the server.
        waitUntil(() -> server.last("Version/getNewestAPPVersion") != null);
        // the system's answer to the storage and phone request made in onCreate
        main.onRequestPermissionsResult(0, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        return main;
    }

    @Test
    public void aNewerVersionIsDownloadedFromTheServerAndThenOfferedForInstall() {
        MainActivity main = mainOfferedVersion("1");
        // The update dialog's list joins the version name and title with one space, then lists
        // each info line.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        ListView lines = update.findViewById(R.id.up_listview);
        layout(lines);
        assertTrue(texts(lines).contains("1.1.0 新的首页"));
        assertTrue(texts(lines).contains("首页地图可点"));

        update.findViewById(R.id.up_now).performClick();
        // not on Wi-Fi: the app asks before it downloads; "no" is "use the mobile network"
        Dialog mobile = ShadowDialog.getLatestDialog();
        // The second dialog must be a new one, which proves the click did not merely leave the
        // update dialog up.
        assertTrue(mobile != update && mobile.isShowing());
        mobile.findViewById(R.id.public_dialog_no).performClick();
        DownloadManager dm = (DownloadManager) main.getSystemService(Activity.DOWNLOAD_SERVICE);
        // The download id is read from prefs to find the request in the shadow DownloadManager.
        // The expected URL is the server base plus apk/dalsafen-1.1.0.apk, built from the version
        // name.
        long id = (Long) PrefsKeys.loadObject(main, PrefsKeys.downloadIdKey);
        DownloadManager.Request request = shadowOf(dm).getRequest(id);
        assertNotNull(request);
        assertEquals(server.baseUrl + "apk/dalsafen-1.1.0.apk", shadowOf(request).getUri().toString());

        // the download manager finishes and tells the manifest's receiver
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // Idling after the broadcast runs the receiver, which must clear the downloading flag and
        // show the install prompt.
        main.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(false, PrefsKeys.loadObject(main, PrefsKeys.isDownLoadingKey));
        Dialog install = ShadowDialog.getLatestDialog();
        assertTrue(install instanceof InstallConfirmDialog && install.isShowing());
        ListView installLines = install.findViewById(R.id.install_new_apk_listview);
        layout(installLines);
        assertTrue(texts(installLines).contains("1.1.0 新的首页"));
        assertTrue(install.findViewById(R.id.install_new_apk_now).isShown());
    }

    @Test
    public void aForcedUpdateCannotBeDismissed() {
        // Version type "9" makes the app show DownloadDialog instead of the optional UpdateDialog.
        MainActivity main = mainOfferedVersion("9");
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof DownloadDialog);
        Dialog forced = ShadowDialog.getLatestDialog();
        assertTrue(forced.isShowing());
        // A full back press, then a touch at (-50, -50) outside the window; idling lets any
        // dismissal run before the dialog is checked.
        forced.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        forced.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        forced.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, -50, -50, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(forced.isShowing());
        assertTrue(!main.isFinishing());
        // Only the download button is offered, and the update-now button from the optional dialog
        // is not shown.
        assertTrue(forced.findViewById(R.id.mast_down_load).isShown());
        assertTrue(!forced.findViewById(R.id.up_now).isShown());
    }
}
