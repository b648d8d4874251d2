/*
 * Shows a web page in a Tencent X5 WebView with a progress bar, loading the address from the "url"
 * intent extra or a fixed default one when that extra is missing. onCreate calls initWebView,
 * which configures the settings and attaches three handlers: a chrome client that feeds load
 * progress to the bar, a view client that shows the bar when a page starts and hides it when it
 * finishes, and a download listener. It then loads the address. Links with non-web schemes and
 * downloads are handed to other apps through ACTION_VIEW. Back presses step through the page
 * history before closing the screen.
 */
package cn.dalsafen.ui.activity

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar

import cn.dalsafen.R
import cn.dalsafen.bean.BaseBean

import com.tencent.smtt.sdk.DownloadListener
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

class WebActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initWebView()
    }


    /**
     * The progress bar's maximum is set to 100 to match the 0 to 100 values that onProgressChanged
     * passes in.
     */
    private fun initWebView() {
        (getCachedView(R.id.webar) as ProgressBar).setMax(100)
        // Falls back to the default address when the intent is null or has no "url" extra.
        val url: String = intent?.getStringExtra("url") ?: "http://www.baidu.com"
        val settings = (getCachedView(R.id.web) as WebView).getSettings()
        // Cache mode and automatic image loading are set only above API 19; on older versions
        // images may start off, and onPageFinished switches them on once a page is done.
        if (Build.VERSION.SDK_INT > 19) {
            // A cached copy is used whenever one exists, even if it is stale; the network is used
            // only when nothing is cached.
            settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
            settings.loadsImagesAutomatically = true
        }
        settings.setJavaScriptEnabled(true)
        settings.setSupportZoom(true)
        settings.setBuiltInZoomControls(true)
        // Pinch zoom stays on while the on-screen zoom buttons are hidden.
        settings.setDisplayZoomControls(false)
        settings.setUseWideViewPort(true)
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        settings.setLoadWithOverviewMode(true)
        settings.setDatabaseEnabled(true)
        settings.savePassword = false
        settings.setDomStorageEnabled(true)
        (getCachedView(R.id.web) as WebView).setSaveEnabled(true)
        (getCachedView(R.id.web) as WebView).keepScreenOn = true
        (getCachedView(R.id.web) as WebView).setWebChromeClient(object : WebChromeClient() {
            // Progress is copied straight into the bar, whose maximum initWebView set to 100.
            override fun onProgressChanged(webView: WebView?, progress: Int) {
                super.onProgressChanged(webView, progress)
                (getCachedView(R.id.webar) as ProgressBar).progress = progress
            }
        })
        (getCachedView(R.id.web) as WebView).setWebViewClient(object : WebViewClient() {

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                if (!(getCachedView(R.id.web) as WebView).settings.loadsImagesAutomatically) {
                    (getCachedView(R.id.web) as WebView).settings.loadsImagesAutomatically = true
                }
                (getCachedView(R.id.webar) as ProgressBar).visibility = View.GONE
            }

            // The bar is shown again on every page start because onPageFinished hides it; without
            // this, later pages would load with no bar.
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                (getCachedView(R.id.webar) as ProgressBar).visibility = View.VISIBLE
                super.onPageStarted(view, url, favicon)
            }

            // Returns true on both branches, so the WebView never follows a link by itself: web
            // links are reloaded in this same view, and anything else goes to an outside app.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Links with non-web schemes are handed to other apps
                if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    // When no installed app handles the scheme, startActivity throws and the
                    // exception is only printed, so the tap does nothing.
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        startActivity(intent)
                    } catch (ignored: Exception) {
                        ignored.printStackTrace()
                    }

                    return true
                } else {
                    view.loadUrl(url)
                    return true
                }
            }
        })
        (getCachedView(R.id.web) as WebView).setDownloadListener(object : DownloadListener {
            // Only the url is used: it is opened with ACTION_VIEW so another app handles the
            // download. User agent, content disposition, mime type and length are ignored, and a
            // failure to start is only printed.
            override fun onDownloadStart(url: String?, userAgent: String?, contentDisposition: String?,
                                         mimetype: String?, contentLength: Long) {
                try {
                    val intent = Intent()
                    intent.action = Intent.ACTION_VIEW
                    intent.data = Uri.parse(url)
                    startActivity(intent)
                } catch (ignored: Exception) {
                    ignored.printStackTrace()
                }
            }
        })
        (getCachedView(R.id.web) as WebView).loadUrl(url)
    }

    override fun isStatIgnored(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_web
    }

    /**
     * The presenter callbacks stay empty because this screen sends no requests.
     */
    override fun onPermissionsResult(permissions: Array<out String>?, requestCode: Int) {}

    override fun onBeanResult(bean: BaseBean?) {}

    override fun onLoadFailed(errorBeanClass: Class<*>?) {}

    /**
     * Back goes to the previous page while the WebView has history, and closes the activity only
     * from the first page.
     */
    override fun onBackPressed() {
        if ((getCachedView(R.id.web) as WebView).canGoBack()) {
            (getCachedView(R.id.web) as WebView).goBack()
        } else {
            super.onBackPressed()
        }
    }

    // Views looked up by id are kept for later calls
    private var viewCache: MutableMap<Int, View>? = null
    /**
     * Creates the id-to-view map on first use and calls findViewById only when an id has no cached
     * view yet. A null lookup is stored as null, so that id is searched again on the next call.
     */
    fun getCachedView(resId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var v: View? = viewCache?.get(resId)
        if (v == null) {
            v = findViewById(resId)
            viewCache!![resId] = v
        }
        return v
    }
}
