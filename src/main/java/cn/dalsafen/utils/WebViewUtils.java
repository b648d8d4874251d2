/*
 * Configures a com.tencent.smtt WebView and loads a page from the API base URL. Links are kept
 * inside the same view, load progress goes to an optional ProgressCallback, and console messages
 * are marked handled. The settings turn on JavaScript and pinch zoom, and turn off file access,
 * the app cache, DOM storage and databases.
 */
package cn.dalsafen.utils;

import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import cn.dalsafen.config.ApiConfig;

public class WebViewUtils {
    public interface ProgressCallback {
        void onProgress(int newProgress);
    }

    /**
     * 加载url链接网址
     *
     * @param webView
     * @param url
     * @param callback
     */
    public static void setupWebView(final WebView webView, String url, final ProgressCallback callback) {
        //Web内容视图被客户端接受
        webView.setWebViewClient(new WebViewClient() {
            // Loading the link here and returning true keeps navigation inside this WebView
            // instead of handing it to another app.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // 与JS交互的桥梁
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // callback may be null. When set, it receives the progress value, which runs from
                // 0 to 100.
                if (callback != null) {
                    callback.onProgress(newProgress);
                }
            }

            // 以console.log("")形式打印信息
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Returning true marks the message as handled.
                super.onConsoleMessage(consoleMessage);
                return true;
            }
        });

        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);//支持使用JS脚本
        ws.setDefaultTextEncodingName("UTF-8");
        ws.setSupportZoom(true);//设置页面支持缩放
        ws.setBuiltInZoomControls(true);//使用内置控件
        // A wide viewport together with overview mode lets pages size themselves from their
        // viewport setting and start zoomed out to fit the screen width.
        ws.setUseWideViewPort(true);
        ws.setDisplayZoomControls(false);//内置控件不显缩放控件
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        ws.setLoadWithOverviewMode(true); //是否允许以视图方式加载页面
        // With the app cache, DOM storage and databases off, pages cannot keep data in these
        // stores between loads.
        ws.setAppCacheEnabled(false);

        ws.setAllowFileAccess(false);// 设置在WebView内部是否允许访问文件
        ws.setSupportMultipleWindows(false);// 设置 Webview是否支持多窗口

        // 关闭DomStorage
        ws.setDomStorageEnabled(false);
        // 关闭数据库存储
        ws.setDatabaseEnabled(false);

        // 支持PlugIn
        ws.setPluginState(WebSettings.PluginState.ON_DEMAND);

        // url is appended to the base URL, so callers pass a path, not a full address. Links
        // followed later load as given.
        webView.loadUrl(ApiConfig.currentBaseUrl() + url);

    }
}
