/*
 * Drives LoginPopActivity against the recording server shared through AccountTestBase. Results are
 * checked in three places: the server's member records, the saved preference keys and the latest
 * toast. Each test types into fields by id and clicks. It then waits until the activity finishes
 * or the expected toast appears, since the replies arrive asynchronously. The limit tests count
 * the server's recorded requests to show that a blocked attempt never reached it. The SMS-limit
 * test seeds the send-code preference keys before the screen starts, which places it inside the
 * counting window.
 */
package cn.dalsafen.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import cn.dalsafen.R;
import cn.dalsafen.prefs.PrefsKeys;
import cn.dalsafen.ui.activity.LoginPopActivity;
import cn.dalsafen.utils.CaptchaUtils;
import cn.dalsafen.utils.TimeUtils;

/** Register, log in (password, SMS code, WeChat/QQ), the refusals and the picture-code limits of LoginPopActivity. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AccountTestBase {

    @Test
    public void registerWithSmsCodeThenLogsInByItself() {
        LoginPopActivity a = start(LoginPopActivity.class);
        click(a, R.id.goRegister);
        type(a, R.id.register_style_1, "13712345678");
        click(a, R.id.register_send_code);
        type(a, R.id.register_style_2, smsCode("13712345678"));
        type(a, R.id.register_style_3, "abc123");
        click(a, R.id.login_btn);
        // Finishing is the only success signal here. The asserts then show that registering also
        // stored the member's token and phone locally, so no separate login step follows.
        waitUntil(a::isFinishing);
        assertEquals("abc123", member("13712345678").password);
        assertEquals(member("13712345678").token, pref(PrefsKeys.tokenKey));
        assertEquals("13712345678", pref(PrefsKeys.phoneKey));
    }

    @Test
    public void passwordLoginSavesTokenAndProfile() {
        LoginPopActivity a = start(LoginPopActivity.class);
        // login_btn2 switches to the password panel login_2. The visibility check makes sure that
        // panel is showing before its fields are typed into.
        click(a, R.id.login_btn2);
        assertEquals(View.VISIBLE, a.findViewById(R.id.login_2).getVisibility());
        type(a, R.id.login_phone_2, PHONE);
        type(a, R.id.login_psd_2, "123456");
        click(a, R.id.login_btn);
        waitUntil(a::isFinishing);
        assertEquals(TOKEN, pref(PrefsKeys.tokenKey));
        assertEquals("小明", pref(PrefsKeys.nickNameKey));
        assertEquals("xiaoming@example.com", pref(PrefsKeys.emailKey));
    }

    @Test
    public void smsCodeLogin() {
        LoginPopActivity a = start(LoginPopActivity.class);
        type(a, R.id.login_phone_1, "13800000002");
        click(a, R.id.login_send_btn);
        type(a, R.id.login_code_1, smsCode("13800000002"));
        // The send request carries mType "login", while the forgot-password and phone-binding
        // flows send "pwd" and "jb".
        assertEquals("login", server.last("RegisterNController/sendRegisterMessage").fields.get("mType"));
        click(a, R.id.login_btn);
        waitUntil(a::isFinishing);
        assertEquals("token-13800000002", pref(PrefsKeys.tokenKey));
        assertEquals("小红", pref(PrefsKeys.nickNameKey));
    }

    @Test
    public void wrongPasswordMalformedPhoneAndWrongCodeAreRefused() {
        LoginPopActivity a = start(LoginPopActivity.class);
        // A seven-digit number fails the format check before any request, so the toast appears and
        // the server records no send.
        type(a, R.id.login_phone_1, "1380000");
        click(a, R.id.login_send_btn);
        assertEquals(a.getString(R.string.phone_format_error), latestToast());
        assertNull(server.last("RegisterNController/sendRegisterMessage"));

        type(a, R.id.login_phone_1, PHONE);
        click(a, R.id.login_send_btn);
        smsCode(PHONE);
        // The typed code always differs from the issued one: if the issued code is 000000 the test
        // types 111111, otherwise it types 000000.
        type(a, R.id.login_code_1, "000000".equals(smsCode(PHONE)) ? "111111" : "000000");
        click(a, R.id.login_btn);
        // The refusal comes back from the server, so the test waits for the toast instead of
        // asserting it at once.
        waitUntil(() -> "验证码错误".equals(latestToast()));

        click(a, R.id.login_btn2);
        type(a, R.id.login_phone_2, PHONE);
        type(a, R.id.login_psd_2, "wrong-password");
        click(a, R.id.login_btn);
        waitUntil(() -> "密码错误".equals(latestToast()));
        // Neither refusal finishes the screen or stores a token.
        assertFalse(a.isFinishing());
        assertNull(pref(PrefsKeys.tokenKey));
    }

    @Test
    public void sixthLoginInAMinuteNeedsThePictureCode() {
        LoginPopActivity a = start(LoginPopActivity.class);
        click(a, R.id.login_btn2);
        type(a, R.id.login_phone_2, PHONE);
        type(a, R.id.login_psd_2, "wrong-password");
        // Five wrong-password attempts in a row. Each is awaited until the server has counted it,
        // so later attempts are not fired before earlier requests land.
        for (int i = 1; i <= 5; i++) {
            click(a, R.id.login_btn);
            final int n = i;
            waitUntil(() -> server.requests("MemberNController/checkMemberLoginStatus").size() == n);
        }
        // The sixth attempt within the minute opens the picture-code dialog instead of sending,
        // which is why the count stays at 5.
        click(a, R.id.login_btn);
        Dialog d = dialog();
        assertTrue(d.isShowing());
        assertEquals(5, server.requests("MemberNController/checkMemberLoginStatus").size());

        // A wrong picture code is refused with the code_error toast.
        type(d.getWindow().getDecorView(), R.id.register_code_edit, "zzzz");
        click(d.getWindow().getDecorView(), R.id.register_code_btn);
        assertEquals(a.getString(R.string.code_error), latestToast());
        // The password is corrected before the right picture code goes in, so the login released
        // by the dialog succeeds.
        type(a, R.id.login_psd_2, "123456");
        // The expected code is read from the CaptchaUtils singleton and typed upper-cased. The
        // dialog closing shows that an upper-cased entry is accepted.
        type(d.getWindow().getDecorView(), R.id.register_code_edit, CaptchaUtils.getInstance().getCode().toUpperCase());
        click(d.getWindow().getDecorView(), R.id.register_code_btn);
        assertFalse(d.isShowing());
        waitUntil(a::isFinishing);
        assertEquals(TOKEN, pref(PrefsKeys.tokenKey));
    }

    @Test
    public void thirdSmsInFiveMinutesNeedsThePictureCode() {
        long now = TimeUtils.getCurrentTimeSecondsLong();
        // two codes sent in this five-minute window, the last one more than a minute ago
        PrefsKeys.saveObject(RuntimeEnvironment.getApplication(), PrefsKeys.lastSendCodeTimeKey, "" + (now - 120));
        PrefsKeys.saveObject(RuntimeEnvironment.getApplication(), PrefsKeys.lastSendCodeNumKey, "2");
        PrefsKeys.saveObject(RuntimeEnvironment.getApplication(), PrefsKeys.lastSendCodeTime1Key, "" + (now - 90));
        LoginPopActivity a = start(LoginPopActivity.class);
        type(a, R.id.login_phone_1, PHONE);
        // With two sends already counted in the window, pressing send opens the picture-code
        // dialog and no SMS request goes out. After the right picture code the send happens and
        // the stored count goes from 2 to 3.
        click(a, R.id.login_send_btn);
        Dialog d = dialog();
        assertTrue(d.isShowing());
        assertNull(server.last("RegisterNController/sendRegisterMessage"));
        type(d.getWindow().getDecorView(), R.id.register_code_edit, CaptchaUtils.getInstance().getCode());
        click(d.getWindow().getDecorView(), R.id.register_code_btn);
        assertNotNull(smsCode(PHONE));
        assertEquals("3", pref(PrefsKeys.lastSendCodeNumKey));
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void weChatAndQqLoginReachTheNotInstalledPath() {
        LoginPopActivity a = start(LoginPopActivity.class);
        // Both icons are tapped under a phone-sized configuration. Each reaches its not-installed
        // toast without finishing the screen or calling the quick-landing endpoint.
        tap(a, R.id.login_wx);
        waitUntil(() -> a.getString(R.string.wx_error).equals(latestToast()));
        tap(a, R.id.login_qq);
        waitUntil(() -> a.getString(R.string.qq_error).equals(latestToast()));
        assertFalse(a.isFinishing());
        assertNull(server.last("WeChatNController/memberWeChartOrQqQuickLanding"));
    }
}
