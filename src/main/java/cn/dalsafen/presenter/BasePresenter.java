/*
 * Runs form-encoded POST requests on background threads and hands each parsed Gson bean to the
 * attached view on the main thread. A RequestBuilder collects parameters, send copies them, joins
 * the path to ApiConfig's current base URL and queues the work; post does the HTTP exchange. Any
 * failure, whether network, non-200 status or parse, leaves the bean null and turns into
 * onLoadFailed. deliver reads the view only when its runnable runs, so replies that arrive after
 * detachView are dropped.
 */
package cn.dalsafen.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.dalsafen.bean.BaseBean;
import cn.dalsafen.config.ApiConfig;
import cn.dalsafen.ui.callback.DataCallback;
import cn.dalsafen.utils.LogUtils;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Sends the screens' requests to the shop's server and hands each reply to the attached view:
 * the parsed bean to {@link DataCallback#onBeanResult}, a network or parse failure to
 * {@link DataCallback#onLoadFailed} with the bean class. Both run on the main thread.
 */
public class BasePresenter<V extends DataCallback> {
    /**
     * Static, so all presenters share one cached pool: idle threads are reused, and a new one
     * starts whenever every thread is busy. Daemon threads do not keep the process's JVM alive.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "request");
            t.setDaemon(true);
            return t;
        }
    });
    private static final Gson GSON = new Gson();
    /**
     * Bound to the main looper, so deliver's runnable runs on the UI thread whichever worker posts
     * it.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }

    /**
     * One request: {@code new RequestBuilder().init().put(key, value)...send(context, "Controller/method", Bean.class)}.
     */
    public class RequestBuilder {
        /**
         * LinkedHashMap sends fields in put order; putting one key twice keeps its first position
         * and its last value.
         */
        private final Map<String, String> params = new LinkedHashMap<>();

        /**
         * Parameters otherwise survive between sends, so a reused builder needs init to start
         * empty.
         */
        public RequestBuilder init() {
            params.clear();
            return this;
        }

        public RequestBuilder put(String key, Object value) {
            // Null becomes an empty value and other objects their String.valueOf, for example
            // put("page", 2) sends page=2.
            params.put(key, value == null ? "" : String.valueOf(value));
            return this;
        }

        public <T extends BaseBean> void send(Context context, final String path, final Class<T> beanClass) {
            // The copy keeps later init or put calls on this builder from changing a request that
            // is already queued.
            final Map<String, String> fields = new LinkedHashMap<>(params);
            final String url = ApiConfig.currentBaseUrl() + path;
            EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    // Stays null when post throws, when parsing throws, and when Gson meets an
                    // empty body.
                    T bean = null;
                    try {
                        bean = GSON.fromJson(post(url, fields), beanClass);
                    } catch (Exception e) {
                        LogUtils.logLongMessage(path + " failed: " + e);
                    }
                    // Called on success and failure alike, so an attached view hears exactly one
                    // callback per send.
                    deliver(bean, beanClass);
                }
            });
        }
    }

    @SuppressWarnings("unchecked")
    private void deliver(final BaseBean bean, final Class beanClass) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A local copy keeps the null check and the callback on the same reference.
                V v = view;
                if (v == null) return;
                if (bean != null) {
                    v.onBeanResult(bean);
                } else {
                    v.onLoadFailed(beanClass);
                }
            }
        });
    }

    /**
     * Builds the body as URL-encoded pairs, for example {phone="1 2", code="a&b"} becomes
     * phone=1+2&code=a%26b.
     */
    private static String post(String url, Map<String, String> fields) throws Exception {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            if (form.length() > 0) form.append('&');
            form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        byte[] body = form.toString().getBytes("UTF-8");
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod("POST");
            // Timeouts throw SocketTimeoutException, an IOException, which ends up as
            // onLoadFailed.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();
            // Only 200 counts as success; a 201 or a 500 alike throws here.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("HTTP " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) reply.write(buf, 0, n);
            in.close();
            return reply.toString("UTF-8");
        } finally {
            // In finally so the connection is released on the error paths too.
            conn.disconnect();
        }
    }
}
