package cn.dalsafen.order;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.dalsafen.R;
import cn.dalsafen.bean.AddressBean;
import cn.dalsafen.bean.BaseBean;
import cn.dalsafen.bean.Shop2OrderBean;
import cn.dalsafen.prefs.PrefsKeys;
import cn.dalsafen.presenter.BasePresenter;
import cn.dalsafen.ui.callback.DataCallback;
import cn.dalsafen.utils.ActivityStack;

import com.google.gson.internal.LinkedTreeMap;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import server.ShopServer;
import server.ShopState;

/** The server replacement, member 1 logged in, and waiting for replies on the main looper. */
public abstract class OrderTestBase {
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
        PrefsKeys.saveObject(RuntimeEnvironment.getApplication(), PrefsKeys.tokenKey, TOKEN);
        PrefsKeys.saveObject(RuntimeEnvironment.getApplication(), PrefsKeys.phoneKey, "13800000001");
    }

    @After
    public void stopServer() {
        // runs what the test's last click posted, e.g. ButterKnife's re-arming of its static click debounce
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
        ActivityStack.activities.clear();
    }

    /** The payment went through: only test code marks an order paid. */
    protected void markPaid(String soIdOrOrderNum) {
        synchronized (server.state) {
            for (ShopState.Order o : server.state.orders) {
                if (o.soID.equals(soIdOrOrderNum) || soIdOrOrderNum.equals(o.orderNum)) {
                    o.pay = "1";
                    o.payTime = ShopState.now();
                    if ("0".equals(o.status)) o.status = "1";
                }
            }
        }
    }

    /** Idles the main looper until the condition holds (replies come from a background thread). */
    protected static void waitUntil(Callable<Boolean> condition) {
        try {
            for (int i = 0; i < 400; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) return;
                Thread.sleep(15);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("timed out waiting");
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String latestToast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
    }

    protected static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Waits for the next screen the activity starts. */
    protected static Intent awaitStarted(final Activity activity) {
        final Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = nextStarted(activity)) != null);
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

    /** The order page's data as the cart hands it on: the confirm reply with its address. */
    protected static Shop2OrderBean confirmFromCart(String cartIds) {
        Shop2OrderBean bean = request(Shop2OrderBean.class, "OrderNController/getConfirmOrderListByCartID",
                "mToken", TOKEN, "cartID", cartIds, "addressID", "");
        Object address = bean.getAddressAry();
        if (address != null && address.toString().length() > 5) {
            bean.setAddressBean(new AddressBean.AddressAryBean((LinkedTreeMap) address));
        }
        bean.setCardID(cartIds);
        return bean;
    }
}
