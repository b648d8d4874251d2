package cn.dalsafen.shop;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import cn.dalsafen.prefs.PrefsKeys;
import server.ShopServer;

/** Starts the shop server's replacement for each test and waits for the screens' replies. */
public abstract class ShopTestBase {
    /** The seed member 13800000001. */
    static final String TOKEN = "token-13800000001";

    protected ShopServer server;

    @Before
    public void startServer() throws Exception {
        server = ShopServer.start();
        // ButterKnife's click debounce is a static flag re-armed by a posted runnable; a test that
        // ends before that runnable runs would swallow the next test's first click.
        java.lang.reflect.Field armed = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        armed.setAccessible(true);
        armed.setBoolean(null, true);
    }

    @After
    public void stopServer() {
        // Lets ButterKnife's click debouncing re-enable clicks before the next test.
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /** Clicks a view as a tap does and lets the main looper run what the click posted. */
    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void login() {
        PrefsKeys.saveObject(RuntimeEnvironment.getApplication(), PrefsKeys.tokenKey, TOKEN);
    }

    /** Idles the main looper until the condition holds (the HTTP reply arrives on another thread). */
    static void waitUntil(Callable<Boolean> condition) {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (Boolean.TRUE.equals(condition.call())) return;
                Thread.sleep(20);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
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

    /** Text of the adapter row at a position (laid out first). */
    static List<String> row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        return h == null ? new ArrayList<String>() : texts(h.itemView);
    }

    static void clickRow(RecyclerView rv, int position) {
        row(rv, position);
        click(rv.findViewHolderForAdapterPosition(position).itemView);
    }

    /** The next screen started from a, skipping screens of other classes. */
    /** Adds n products on sale to the server, named after the given word, in a class of shop 3. */
    void addProducts(int n, String cls, String word) {
        synchronized (server.state) {
            for (int i = 0; i < n; i++) {
                server.state.products.add(product("9" + i, word + i, cls, 10 + i));
            }
        }
    }

    static server.ShopState.Product product(String id, String name, String cls, double price) {
        server.ShopState.Product p = new server.ShopState.Product();
        p.id = id;
        p.name = name;
        p.shop = "3";
        p.cls = cls;
        p.province = "330000";
        p.city = "330100";
        p.price = price + 5;
        p.discount = price;
        p.thumb = "img/p106.png";
        p.stock.put("0", 10);
        return p;
    }

    static Intent nextStarted(Activity a, Class<?> screen) {
        for (Intent i = shadowOf(a).getNextStartedActivity(); i != null; i = shadowOf(a).getNextStartedActivity()) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) return i;
        }
        throw new AssertionError(screen.getSimpleName() + " was not started");
    }
}
