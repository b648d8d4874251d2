/*
 * Sets up a com.tencent.smtt WebView a single time, exposes a JsInterface to page scripts under
 * the name android, and loads the bundled index.html from assets. Later navigations go through
 * UrlLoadingClient, which loads each URL in the same view and re-adds or removes the bridge
 * depending on whether the URL is an asset page. ConsoleChromeClient writes page console output to
 * LogUtils. fit calls the page's autoFit function and does nothing until init has stored a view.
 */
package cn.dalsafen.web

import android.content.Context
import android.os.Build
import cn.dalsafen.jsbridge.JsInterface
import cn.dalsafen.text.MessageCallback
import cn.dalsafen.utils.LogUtils
import com.tencent.smtt.export.external.interfaces.ConsoleMessage
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

class WebViewManager {
    /**
     * Makes init run once per manager; it is never reset, so later calls with another view or
     * callback are ignored.
     */
    private var initPending = true
    private var webView: WebView? = null
    private var jsInterface: JsInterface? = null

    fun init(webView: WebView, context: Context, callBack: MessageCallback) {
        if (initPending) {
            initPending = false

            this.webView = webView
            val webSettings = webView.settings
            // Cache-first loading and automatic image loading are set only when the device API
            // level is above 19.
            if (android.os.Build.VERSION.SDK_INT > 19) {
                webSettings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
                // 加载图片，无论网络如何
                webSettings.loadsImagesAutomatically = true
            }
            webSettings.javaScriptEnabled = true
            //设置可以支持缩放
            webSettings.setSupportZoom(true)
            //设置出现缩放工具
            webSettings.builtInZoomControls = true
            webSettings.displayZoomControls = false
            //扩大比例的缩放
            webSettings.useWideViewPort = true
            //自适应屏幕
            webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            webSettings.loadWithOverviewMode = true
            webSettings.databaseEnabled = true
            webSettings.savePassword = false
            webSettings.setDomStorageEnabled(true)
            webView.isSaveEnabled = true

            // The bridge is kept in jsInterface so UrlLoadingClient can add the same instance back
            // when navigation returns to an asset page.
            val bridge = JsInterface(context, callBack)
            jsInterface = bridge
            webView.addJavascriptInterface(bridge, "android")
            webView.webChromeClient = ConsoleChromeClient()
            webView.webViewClient = UrlLoadingClient()
            // 加载本地HTML
            webView.loadUrl("file:///android_asset/index.html")
        }
    }

    fun fit(){
        // 调用页面JS的autoFit()
        webView?.loadUrl("javascript:autoFit()")
    }

    /**
     * 把页面控制台消息写入日志
     */
    private class ConsoleChromeClient : WebChromeClient() {
        @Override
        override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
            super.onConsoleMessage(consoleMessage)
            LogUtils.logLongMessage("从服务器返回的error：     " + consoleMessage!!.message())
            // Returning true marks the console message as handled once it has been logged.
            return true
        }
    }

    /**
     * 在当前WebView中打开链接，只有本地页面可以使用JS接口
     */
    private inner class UrlLoadingClient : WebViewClient() {
        @Override
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            if (url.startsWith("file:///android_asset/")) {
                jsInterface?.let { view.addJavascriptInterface(it, "android") }
            } else {
                view.removeJavascriptInterface("android")
            }
            view.loadUrl(url)
            // Returning true tells the WebView this navigation is handled here, since loadUrl has
            // already been called on the same view.
            return true
        }
    }
}
