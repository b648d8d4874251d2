/*
 * Covers the screens that change credentials. ForgetPsdActivity runs in its forgot and change
 * modes, chosen by the tag extra. BindPhoneActivity runs in its bind-after-WeChat and change
 * modes, chosen by the type extra. Each flow types a phone number, asks for an SMS code, checks
 * the mType the server recorded and submits. It then checks the member record on the server, plus
 * either the saved preferences or the activity result.
 */
package cn.dalsafen.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.dalsafen.R;
import cn.dalsafen.bean.LoginWeChatBean;
import cn.dalsafen.prefs.PrefsKeys;
import cn.dalsafen.ui.activity.BindPhoneActivity;
import cn.dalsafen.ui.activity.ForgetPsdActivity;
import cn.dalsafen.ui.activity.LoginPopActivity;

/** Forgot / change password (ForgetPsdActivity tag 0/1) and bind / change phone (BindPhoneActivity type 0/2). */
@RunWith(RobolectricTestRunner.class)
public class PasswordAndPhoneTest extends AccountTestBase {

    @Test
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void forgotPasswordFromTheLoginScreenWithAnSmsCode() {
        LoginPopActivity login = start(LoginPopActivity.class);
        click(login, R.id.forgetPsd);
        ForgetPsdActivity a = start(ForgetPsdActivity.class, nextStarted(login, ForgetPsdActivity.class));
        assertEquals(a.getString(R.string.ForgetPsdActivity), text(a, R.id.public_title));
        // a field's 删除 shows only once the field holds text
        assertFalse(seen(screen(a).findViewById(R.id.login_phone_delete)) || seen(a.findViewById(R.id.forget_psd_delete)));
        type(a, R.id.forget_psd_edit, PHONE);
        click(a, R.id.forget_psd_code_btn);
        type(a, R.id.forget_psd_code, smsCode(PHONE));
        // The forgot flow sends its code with mType "pwd".
        assertEquals("pwd", server.last("RegisterNController/sendRegisterMessage").fields.get("mType"));
        type(a, R.id.forget_psd_psd, "newpass1");
        tap(a, R.id.forget_psd_see);
        tap(a, R.id.forget_psd_btn);
        waitUntil(a::isFinishing);
        // The new password replaces the seeded one on the server.
        assertEquals("newpass1", member(PHONE).password);
    }

    @Test
    public void changePasswordShowsItsTitleAndRefusesAWrongCode() {
        ForgetPsdActivity a = start(ForgetPsdActivity.class, new Intent().putExtra("tag", 1));
        assertEquals(a.getString(R.string.ChangePsdActivity), text(a, R.id.public_title));
        type(a, R.id.forget_psd_edit, PHONE);
        click(a, R.id.forget_psd_code_btn);
        String code = smsCode(PHONE);
        // As in the login refusal test, the typed code is whichever of 000000 and 111111 differs
        // from the issued one.
        type(a, R.id.forget_psd_code, code.equals("000000") ? "111111" : "000000");
        type(a, R.id.forget_psd_psd, "newpass1");
        click(a, R.id.forget_psd_btn);
        waitUntil(() -> a.getString(R.string.code_not_right).equals(latestToast()));
        // After the refusal toast, the seeded password 123456 is left unchanged.
        assertEquals("123456", member(PHONE).password);
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void bindAPhoneAfterAWeChatLogin() {
        // The WeChat login result is built from JSON with an empty icon and handed over as the
        // wechat extra.
        LoginWeChatBean wechat = new Gson().fromJson("{\"unionid\":\"wx-union-1\",\"nickname\":\"微信用户\",\"icon\":\"\"}", LoginWeChatBean.class);
        BindPhoneActivity a = start(BindPhoneActivity.class, new Intent().putExtra("type", 0).putExtra("wechat", wechat));
        assertEquals(a.getString(R.string.phone_bind), text(a, R.id.public_title));
        type(a, R.id.bind_phone_edit, "13755556666");
        click(a, R.id.bind_phone_code_btn);
        type(a, R.id.bind_phone_code_edit, smsCode("13755556666"));
        assertEquals("jb", server.last("RegisterNController/sendRegisterMessage").fields.get("mType"));
        tap(a, R.id.bind_phone_btn);
        waitUntil(a::isFinishing);
        // The number becomes a member linked to the union id, stored with a wechat: prefix. It is
        // logged in and takes the WeChat nickname.
        assertEquals("wechat:wx-union-1", member("13755556666").unionId);
        assertEquals(member("13755556666").token, pref(PrefsKeys.tokenKey));
        assertEquals("微信用户", pref(PrefsKeys.nickNameKey));
    }

    @Test
    public void changeThePhoneReturnsItToTheAccountScreen() {
        login();
        BindPhoneActivity a = start(BindPhoneActivity.class, new Intent().putExtra("type", 2));
        assertEquals(a.getString(R.string.phone_change), text(a, R.id.public_title));
        type(a, R.id.bind_phone_edit, "13766667777");
        click(a, R.id.bind_phone_code_btn);
        type(a, R.id.bind_phone_code_edit, smsCode("13766667777"));
        click(a, R.id.bind_phone_btn);
        waitUntil(a::isFinishing);
        // The change mode returns result code 21 with item 3 and the new number in data, for the
        // screen that started it.
        assertEquals(21, shadowOf(a).getResultCode());
        assertEquals(3, shadowOf(a).getResultIntent().getIntExtra("item", 0));
        assertEquals("13766667777", shadowOf(a).getResultIntent().getStringExtra("data"));
        assertEquals("13766667777", member("13766667777").phone);
        // The token is still the logged-in member's, so the same member now carries the new
        // number.
        assertEquals(TOKEN, member("13766667777").token);
    }
}
