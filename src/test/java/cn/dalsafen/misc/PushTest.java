/*
 * Drives the app's push handling the way the push library's receiver meets it: each case
 * broadcasts a notification-opened intent whose JSON extra carries a type and an actID, then reads
 * which activity was started and with which extras. The login case fills the phone login form and
 * waits for the member-info request to reach the test server. It then checks that the saved phone
 * and the push alias both hold the logged-in phone.
 */
package cn.dalsafen.misc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.widget.RadioButton;

import cn.dalsafen.R;
import cn.dalsafen.ScreenTestBase;
import cn.dalsafen.prefs.PrefsKeys;
import cn.dalsafen.ui.activity.HolidayActivity;
import cn.dalsafen.ui.activity.Hot24HourActivity;
import cn.dalsafen.ui.activity.KillActivity;
import cn.dalsafen.ui.activity.LoginPopActivity;
import cn.dalsafen.ui.activity.MainActivity;
import cn.dalsafen.ui.activity.SpecialActivity;
import cn.dalsafen.ui.activity.TogetherBuyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An opened push notification starts the screen its type names; login binds the push alias to the phone. */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends ScreenTestBase {

    /**
     * Builds the intent the push library sends when a notification is tapped, limited to this
     * app's package so only its receivers get it. The JSON payload goes in as the extra, with type
     * and actID pasted in unescaped, so callers pass plain digits or an empty string.
     */
    private static Intent open(String type, String actID) {
        Application app = RuntimeEnvironment.getApplication();
        Intent push = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.EXTRA", "{\"type\":\"" + type + "\",\"actID\":\"" + actID + "\"}");
        app.sendBroadcast(push);
        // sendBroadcast only queues delivery, so idling lets the receiver run before the started
        // activity is read. The result is null when the receiver starts nothing.
        idle();
        return shadowOf(app).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> screen, Intent started) {
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // A start from a receiver's context has no task of its own and needs
        // FLAG_ACTIVITY_NEW_TASK; the mask ignores any other flags on the intent.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void eachPushTypeOpensItsScreen() {
        // Type 1 depends on actID: with an id it opens the kill screen and passes the id on as
        // pbID, and with an empty one it falls back to the main screen.
        Intent kill = open("1", "7");
        assertOpens(KillActivity.class, kill);
        assertEquals("7", kill.getStringExtra("pbID"));
        assertOpens(MainActivity.class, open("1", ""));
        assertOpens(SpecialActivity.class, open("2", ""));
        assertOpens(TogetherBuyActivity.class, open("3", ""));
        Intent holiday = open("4", "2");
        assertOpens(HolidayActivity.class, holiday);
        assertEquals("2", holiday.getStringExtra("taID"));
        // Types 5 and 6 open the same 24-hour screen and differ only in the int extra type, 0 and
        // 1; the default of -1 makes a missing extra fail.
        Intent hot = open("5", "");
        assertOpens(Hot24HourActivity.class, hot);
        assertEquals(0, hot.getIntExtra("type", -1));
        assertEquals(1, open("6", "").getIntExtra("type", -1));
        // An unknown type starts nothing, so open returns null.
        assertEquals(null, open("9", ""));
    }

    @Test
    public void loginSetsThePushAliasToThePhone() throws InterruptedException {
        LoginPopActivity a = Robolectric.buildActivity(LoginPopActivity.class).setup().get();
        ((RadioButton) a.findViewById(R.id.login_btn2)).setChecked(true);
        ((TextInputLayout) a.findViewById(R.id.login_phone_2)).getEditText().setText(PHONE);
        ((TextInputLayout) a.findViewById(R.id.login_psd_2)).getEditText().setText("123456");
        idle();
        a.findViewById(R.id.login_btn).performClick();
        // Login answers asynchronously: first wait for the member-info request, then run twenty
        // rounds of a 15 ms sleep and an idle, so the later preference and alias writes land
        // before the asserts.
        waitUntil(() -> !server.requests("MemberNController/getMemberInfoByToken").isEmpty());
        for (int i = 0; i < 20; i++) {
            Thread.sleep(15);
            idle();
        }
        // The server log is the failure message, so a failed login shows which requests were made.
        assertEquals(server.log.toString(), "13800000001", PrefsKeys.loadObject(a, PrefsKeys.phoneKey));
        assertEquals("13800000001", a.getSharedPreferences("jpush", Context.MODE_PRIVATE).getString("alias", null));
    }
}
