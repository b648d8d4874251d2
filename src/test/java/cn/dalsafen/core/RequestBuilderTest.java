/*
 * Runs a real HTTP server on a free local port, points the app's base URL at it through a system
 * property, and sends one request through BasePresenter's RequestBuilder. The handler records each
 * request as its method, path and body, and answers with the current status and reply, which the
 * tests set before sending. send waits on the main looper until the View stub gets either a bean
 * or a failure. Each test therefore checks both the request as it was sent and what the screen
 * side received.
 */
package cn.dalsafen.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import cn.dalsafen.bean.BaseBean;
import cn.dalsafen.bean.NewApk;
import cn.dalsafen.presenter.BasePresenter;
import cn.dalsafen.ui.callback.DataCallback;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The request chain: form fields POSTed to the base URL + path, the reply parsed into the bean. */
@RunWith(RobolectricTestRunner.class)
public class RequestBuilderTest {
    private HttpServer http;
    /**
     * Filled on the server's handler thread and read on the test thread, hence the synchronized
     * list.
     */
    private final List<String> received = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Set on the test thread and read by the handler thread, so both fields are volatile.
     */
    private volatile int status = 200;
    private volatile String reply;

    /** The screen side: what reached the view. */
    static class View implements DataCallback<BaseBean> {
        BaseBean result;
        Class<BaseBean> failed;

        public void onItemSelected(int item) {
        }

        public void onBeanResult(BaseBean bean) {
            result = bean;
        }

        public void onLoadFailed(Class<BaseBean> beanClass) {
            failed = beanClass;
        }
    }

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 takes the default.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        http.createContext("/", ex -> {
            InputStream in = ex.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Reads the body until read returns -1 at its end.
            for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
            // Recorded as "METHOD path body", for example "POST /Version/getNewestAPPVersion
            // type=1&code=0".
            received.add(ex.getRequestMethod() + " " + ex.getRequestURI().getPath() + " " + body.toString("UTF-8"));
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            // The exact byte length is sent so the client reads the whole reply.
            ex.sendResponseHeaders(status, out.length);
            OutputStream os = ex.getResponseBody();
            os.write(out);
            os.close();
        });
        http.start();
        // The URL ends in "/" so the request path can be appended to it directly.
        System.setProperty("dalsafen.baseUrl", "http://127.0.0.1:" + http.getAddress().getPort() + "/");
    }

    @After
    public void stopServer() {
        http.stop(0);
    }

    private void send(View view, Class<? extends BaseBean> beanClass) throws InterruptedException {
        BasePresenter<View> presenter = new BasePresenter<>();
        presenter.attachView(view);
        // RequestBuilder is an inner class, so it is created from the presenter the view is
        // attached to.
        presenter.new RequestBuilder().init().put("type", 1).put("code", "0")
                .send(RuntimeEnvironment.getApplication(), "Version/getNewestAPPVersion", beanClass);
        // Polls for up to 500 rounds of 10 ms, about 5 s, and idles the main looper each time so
        // callbacks posted there reach the view.
        for (int i = 0; i < 500 && view.result == null && view.failed == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void replyReachesOnBeanResultAsTheNamedBean() throws Exception {
        reply = "{\"sTatus\":1,\"sMessage\":\"有新版本\",\"info\":[{\"versionCode\":\"7\",\"versionName\":\"2.1\","
                + "\"versionType\":\"9\",\"versionInfo\":[\"faster\"]}]}";
        View view = new View();
        send(view, NewApk.class);

        // The fields arrive form-encoded, in put order.
        assertEquals("POST /Version/getNewestAPPVersion type=1&code=0", received.get(0));
        assertTrue(view.result instanceof NewApk);
        NewApk apk = (NewApk) view.result;
        assertEquals(1, apk.getSTatus());
        assertEquals("2.1", apk.getInfo().get(0).getVersionName());
        assertEquals("faster", apk.getInfo().get(0).getVersionInfo().get(0));
        assertNull(view.failed);
    }

    @Test
    public void failedRequestReachesOnLoadFailedWithTheBeanClass() throws Exception {
        // the server answers with an error page
        status = 500;
        reply = "<html>error</html>";
        View view = new View();
        send(view, NewApk.class);
        assertEquals(NewApk.class, view.failed);
        assertNull(view.result);

        // the reply is not the bean's JSON
        status = 200;
        // Status 200 with the same HTML body: the reply can't be parsed into NewApk.
        view = new View();
        send(view, NewApk.class);
        assertEquals(NewApk.class, view.failed);

        // no server at all
        http.stop(0);
        // With the server stopped, the connection itself fails.
        view = new View();
        send(view, NewApk.class);
        assertEquals(NewApk.class, view.failed);
        assertNull(view.result);
    }
}
