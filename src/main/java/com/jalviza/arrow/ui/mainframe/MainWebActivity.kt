package com.jalviza.arrow.ui.mainframe

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import app.ui.base.BaseActivity
import com.jalviza.arrow.R
import com.jalviza.arrow.util.BundleInfo

/**
 * The main frame: one WebView showing the active web bundle, with a loading screen until the
 * bundle is known and an error view for when the page cannot be shown.
 */
class MainWebActivity : BaseActivity() {

    /** The user agent's product token; version is the active bundle's. */
    class BundleUserAgent(val name: String, var version: String?)

    val bundleUserAgent = BundleUserAgent("OmaPostiAndroid", null)

    lateinit var webView: WebView
    lateinit var loadingScreen: View
    private lateinit var errorView: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_web)
        loadingScreen = requireViewById(R.id.main_loading)
        errorView = requireViewById(R.id.main_error)
        webView = WebView(this)
        webView.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        @Suppress("SetJavaScriptEnabled")
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = WebViewClient()
        requireViewById<FrameLayout>(R.id.main_web_container).addView(webView)
        isRunning = true
    }

    /** Loads the given bundle's page and hides the loading screen. */
    fun reloadPage(bundle: BundleInfo) {
        webView.loadUrl(bundle.url)
        loadingScreen.visibility = View.GONE
    }

    fun setErrorVisible(visible: Boolean) {
        errorView.visibility = if (visible) View.VISIBLE else View.GONE
        webView.visibility = if (visible) View.GONE else View.VISIBLE
    }

    override fun onDestroy() {
        isRunning = false
        webView.destroy()
        super.onDestroy()
    }

    companion object {
        @JvmField var isSessionExpired = false
        @JvmField var isRestartPending = false
        @JvmField var isRunning = false
    }
}
