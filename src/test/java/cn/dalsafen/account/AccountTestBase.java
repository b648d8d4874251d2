package cn.dalsafen.account;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import cn.dalsafen.R;
import cn.dalsafen.prefs.PrefsKeys;
import cn.dalsafen.utils.ActivityStack;
import server.ShopServer;
import server.ShopState;

/** Starts the shop server's replacement for each test; drives the account screens and waits for their replies. */
public abstract class AccountTestBase {
    /** The seed member 13800000001 (小明, password 123456). */
    static final String PHONE = "13800000001";
    static final String TOKEN = "token-13800000001";

    protected ShopServer server;

    @Before
    public void startServer() throws Exception {
        server = ShopServer.start();
        rearmClicks();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        ActivityStack.activities.clear();
        rearmClicks();
    }

    /**
     * ButterKnife's click debounce is a static flag re-armed by a posted runnable; a test that ends
     * before that runnable runs would swallow the next test's first click.
     */
    private static void rearmClicks() throws Exception {
        java.lang.reflect.Field armed = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        armed.setAccessible(true);
        armed.setBoolean(null, true);
    }

    static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent());
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T a = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
        idle();
        return a;
    }

    static void login() {
        PrefsKeys.saveObject(RuntimeEnvironment.getApplication(), PrefsKeys.tokenKey, TOKEN);
    }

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

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (the HTTP reply arrives on another thread). */
    static void waitUntil(Callable<Boolean> condition) {
        for (int i = 0; i < 300; i++) {
            idle();
            try {
                if (Boolean.TRUE.equals(condition.call())) return;
                Thread.sleep(20);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    /** Types into an EditText, or into the EditText of a TextInputLayout. */
    static void type(View root, int id, String text) {
        View v = root.findViewById(id);
        EditText edit = v instanceof TextInputLayout ? ((TextInputLayout) v).getEditText() : (EditText) v;
        edit.setText(text);
        idle();
    }

    static void type(Activity a, int id, String text) {
        type(a.getWindow().getDecorView(), id, text);
    }

    /** Clicks a view the user can click (shown and clickable). */
    static void click(View root, int id) {
        View v = root.findViewById(id);
        assertTrue("shown and clickable: " + v, v.isShown() && v.isClickable());
        v.performClick();
        idle();
    }

    static void click(Activity a, int id) {
        click(a.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The text of the last toast (the app's toasts carry their own view). */
    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.toast_text)).getText().toString();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The texts of the shown text views under a view, in layout order. */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** The row view at an adapter position (the list laid out first). */
    static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        if (h == null) throw new AssertionError("no row " + position);
        return h.itemView;
    }

    /** The next screen started from a, skipping screens of other classes. */
    static Intent nextStarted(Activity a, Class<?> screen) {
        return nextStarted(a, screen.getName());
    }

    static Intent nextStarted(Activity a, String screen) {
        for (Intent i = shadowOf(a).getNextStartedActivity(); i != null; i = shadowOf(a).getNextStartedActivity()) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(screen)) return i;
        }
        throw new AssertionError(screen + " was not started");
    }
}
