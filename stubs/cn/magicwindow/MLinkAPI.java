// Stand-in for MagicWindow's link router (what MLinkAPIFactory.createAPI returns): written from this app's callers.
package cn.magicwindow;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import cn.magicwindow.mlink.MLinkCallback;
import cn.magicwindow.mlink.YYBCallback;

/**
 * Dispatches a link URI to the route registered for its key, with the URI's query parameters.
 * The key is the URI's host (app-scheme links such as {@code app://productDetail?gID=12}) or else
 * one of its path segments (web links such as {@code https://host/productDetail?gID=12}); a link
 * whose key has no route goes to the default route. A link that arrives before any route is
 * registered is kept and dispatched by {@link #deferredRouter()}.
 */
public class MLinkAPI {

    private static final String TAG = "MLink";
    private final Map<String, MLinkCallback> routes = new HashMap<>();
    private MLinkCallback defaultRoute;
    private Uri pending;

    MLinkAPI() {
    }

    public synchronized void register(String key, MLinkCallback callback) {
        routes.put(key, callback);
    }

    public synchronized void registerDefault(MLinkCallback callback) {
        defaultRoute = callback;
    }

    public void router(Context context, Uri uri) {
        if (uri == null) {
            return;
        }
        MLinkCallback route;
        synchronized (this) {
            route = routeFor(uri);
            if (route == null) {
                pending = uri;
                log("no route yet for " + uri);
                return;
            }
        }
        Map<String, String> params = new LinkedHashMap<>();
        for (String name : uri.getQueryParameterNames()) {
            params.put(name, uri.getQueryParameter(name));
        }
        log("route " + uri);
        route.execute(params, uri, context);
    }

    /** Dispatches the link kept while no route could take it, once. */
    public void deferredRouter() {
        Uri uri;
        synchronized (this) {
            uri = pending;
            if (uri == null || routeFor(uri) == null || MagicWindowSDK.configuration == null) {
                return;
            }
            pending = null;
        }
        router(MagicWindowSDK.configuration.context, uri);
    }

    /** No app-store hand-off exists here: the caller goes on as when the store could not take the link. */
    public void checkYYB(Context context, YYBCallback callback) {
        callback.onFailed(context);
    }

    synchronized void clearPending() {
        pending = null;
    }

    private MLinkCallback routeFor(Uri uri) {
        if (uri.getHost() != null && routes.containsKey(uri.getHost())) {
            return routes.get(uri.getHost());
        }
        for (String segment : uri.getPathSegments()) {
            if (routes.containsKey(segment)) {
                return routes.get(segment);
            }
        }
        return defaultRoute;
    }

    private static void log(String message) {
        if (MagicWindowSDK.configuration != null && MagicWindowSDK.configuration.logEnable) {
            Log.d(TAG, message);
        }
    }
}
