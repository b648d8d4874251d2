package cn.dalsafen.jsbridge;

import android.content.Context;
import android.webkit.JavascriptInterface;

import cn.dalsafen.text.MessageCallback;

/**
 * The object the home map page sees as window.android. Calls arrive on a WebView thread; the
 * callback posts its own work to the UI thread.
 */
public class JsInterface {
    private Context context;
    private MessageCallback callback;

    public JsInterface(Context context, MessageCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @JavascriptInterface
    public void showMessage(String provinceId) {
        callback.showMessage(provinceId);
    }
}
