package cn.dalsafen.account;

import android.app.Dialog;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.dalsafen.ScreenTestBase;
import cn.dalsafen.prefs.PrefsKeys;
import server.ShopState;

/** The shared screen-test base, plus what only the account screens' tests use. */
public abstract class AccountTestBase extends ScreenTestBase {

    static Object pref(String key) {
        return PrefsKeys.loadObject(RuntimeEnvironment.getApplication(), key);
    }

    ShopState.Member member(String phone) {
        synchronized (server.state) {
            for (ShopState.Member m : server.state.members) if (phone.equals(m.phone)) return m;
        }
        return null;
    }

    /** The newest SMS code the server sent to a phone (waits for it). */
    String smsCode(final String phone) {
        waitUntil(() -> lastSms(phone) != null);
        return lastSms(phone).code;
    }

    private ShopState.Sms lastSms(String phone) {
        synchronized (server.state) {
            for (int i = server.state.sms.size() - 1; i >= 0; i--) {
                if (server.state.sms.get(i).phone.equals(phone)) return server.state.sms.get(i);
            }
        }
        return null;
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }
}
