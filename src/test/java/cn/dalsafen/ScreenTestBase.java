package cn.dalsafen;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.dalsafen.bean.BaseBean;
import cn.dalsafen.prefs.PrefsKeys;
import cn.dalsafen.presenter.BasePresenter;
import cn.dalsafen.ui.callback.DataCallback;
import cn.dalsafen.utils.ActivityStack;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import server.ShopServer;

/** Starts the shop server's replacement for each test; drives the screens and waits for their replies. */
public abstract class ScreenTestBase {
    /** The seed member 13800000001 (小明, password 123456). */
    protected static final String PHONE = "13800000001";
    protected static final String TOKEN = "token-13800000001";

    protected ShopServer server;

    @Before
    public void startServer() throws Exception {
        server = ShopServer.start();
        rearmClicks();
    }

    @After
    public void stopServer() throws Exception {
        // runs what the test's last click posted, e.g. ButterKnife's re-arming of its click debounce
        idle();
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

    /** Logs the seed member in (its token in the app's preferences). */
    protected static void login() {
        PrefsKeys.saveObject(RuntimeEnvironment.getApplication(), PrefsKeys.tokenKey, TOKEN);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (HTTP replies arrive from another thread). */
    protected static void waitUntil(Callable<Boolean> condition) {
        try {
            for (int i = 0; i < 400; i++) {
                idle();
                if (Boolean.TRUE.equals(condition.call())) return;
                Thread.sleep(15);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("timed out waiting");
    }

    /** Starts a screen through its intent (a plain one if null) and lets it settle. */
    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        if (intent == null) intent = new Intent();
        T a = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
        idle();
        return a;
    }

    protected static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent());
    }

    /** Types into an EditText, or into the EditText of a TextInputLayout. */
    protected static void type(View root, int id, String text) {
        View v = root.findViewById(id);
        EditText edit = v instanceof TextInputLayout ? ((TextInputLayout) v).getEditText() : (EditText) v;
        edit.setText(text);
        idle();
    }

    protected static void type(Activity a, int id, String text) {
        type(a.getWindow().getDecorView(), id, text);
    }

    /** Lays a view out as a phone screen shows it (1080 x 2220). */
    protected static View screen(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2220, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 2220);
        return v;
    }

    /** Lays the activity's window out at phone size and returns it. */
    protected static View screen(Activity a) {
        return screen(a.getWindow().getDecorView());
    }

    /**
     * True when a user sees the view as laid out: it and its parents VISIBLE, larger than 0 x 0,
     * and inside each parent's bounds (after its scroll).
     */
    protected static boolean seen(View v) {
        if (v == null || !v.isShown() || v.getWidth() <= 0 || v.getHeight() <= 0) return false;
        android.graphics.Rect r = new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight());
        for (View child = v; child.getParent() instanceof ViewGroup; child = (View) child.getParent()) {
            ViewGroup parent = (ViewGroup) child.getParent();
            r.offset(child.getLeft() - parent.getScrollX(), child.getTop() - parent.getScrollY());
            if (!r.intersect(0, 0, parent.getWidth(), parent.getHeight())) return false;
        }
        return true;
    }

    /** Taps a view that a user sees and can tap (its window laid out first). */
    protected static void tap(View v) {
        assertTrue("seen and clickable: " + v, seen(v) && v.isClickable());
        click(v);
    }

    protected static void tap(Activity a, int id) {
        tap(screen(a).findViewById(id));
    }

    /** Clicks a view as a tap does and lets the main looper run what the click posted. */
    protected static void click(View v) {
        v.performClick();
        idle();
    }

    /** Clicks a view the user can click (shown and clickable). */
    protected static void click(View root, int id) {
        View v = root.findViewById(id);
        assertTrue("shown and clickable: " + v, v.isShown() && v.isClickable());
        click(v);
    }

    protected static void click(Activity a, int id) {
        click(a.getWindow().getDecorView(), id);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The text of the last toast (the app's toasts carry their own view). */
    protected static String latestToast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.toast_text)).getText().toString();
    }

    /** The texts of the shown text views under a view, in layout order. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v == null || v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Lays a view (a list) out in full: a phone's width, unbounded height, so its rows are bound. */
    protected static <V extends View> V layout(V v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1080, v.getMeasuredHeight());
        return v;
    }

    /** Points the app at a closed port (the server out of reach), or back at the server. */
    protected void offline(boolean off) {
        System.setProperty("dalsafen.baseUrl", off ? "http://127.0.0.1:1/" : server.baseUrl);
    }

    /**
     * On a list showing a full first page: its next page fails with the server out of reach, and is
     * asked for again once the server is back. Returns that request.
     */
    protected ShopServer.Request failedPageAskedAgain(RecyclerView rv, String path) {
        BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
        int asked = server.requests(path).size();
        offline(true);
        layout(rv);
        waitUntil(() -> !adapter.isLoading());
        offline(false);
        waitUntil(() -> layout(rv) != null && server.requests(path).size() == asked + 1);
        return server.last(path);
    }

    /** What a pull does: the spinner shows and the layout's listener is told. */
    protected static void pull(SwipeRefreshLayout swipe) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    /** The row view at an adapter position (the list laid out first). */
    protected static View row(RecyclerView rv, int position) {
        RecyclerView.ViewHolder h = layout(rv).findViewHolderForAdapterPosition(position);
        if (h == null) throw new AssertionError("no row " + position);
        return h.itemView;
    }

    /** The texts of the adapter row at a position (none if the list has no such row). */
    protected static List<String> rowTexts(RecyclerView rv, int position) {
        RecyclerView.ViewHolder h = layout(rv).findViewHolderForAdapterPosition(position);
        return h == null ? new ArrayList<String>() : texts(h.itemView);
    }

    protected static void clickRow(RecyclerView rv, int position) {
        click(row(rv, position));
    }

    /** The next screen started from a (waiting for it a while), skipping screens of other classes. */
    protected static Intent nextStarted(Activity a, Class<?> screen) {
        return nextStarted(a, screen.getName());
    }

    protected static Intent nextStarted(Activity a, String screen) {
        for (int tries = 0; tries < 400; tries++) {
            idle();
            for (Intent i = shadowOf(a).getNextStartedActivity(); i != null; i = shadowOf(a).getNextStartedActivity()) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(screen)) return i;
            }
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError(screen + " was not started");
    }

    /** Waits for the next screen the activity starts, whatever its class. */
    protected static Intent awaitStarted(final Activity activity) {
        final Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Sends one request through the app's own request chain and returns the parsed reply. */
    @SuppressWarnings("unchecked")
    protected static <T extends BaseBean> T request(Class<T> type, String path, Object... keyValues) {
        final Object[] got = new Object[1];
        BasePresenter<DataCallback> presenter = new BasePresenter<>();
        presenter.attachView(new DataCallback() {
            public void onItemSelected(int item) {
            }

            public void onBeanResult(BaseBean bean) {
                got[0] = bean;
            }

            public void onLoadFailed(Class beanClass) {
                got[0] = beanClass;
            }
        });
        BasePresenter.RequestBuilder builder = presenter.new RequestBuilder().init();
        for (int i = 0; i < keyValues.length; i += 2) builder.put((String) keyValues[i], keyValues[i + 1]);
        builder.send(RuntimeEnvironment.getApplication(), path, type);
        waitUntil(() -> got[0] != null);
        if (!type.isInstance(got[0])) throw new AssertionError(path + " failed");
        return (T) got[0];
    }
}
