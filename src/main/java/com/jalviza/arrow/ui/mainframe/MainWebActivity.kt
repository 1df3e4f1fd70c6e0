package com.jalviza.arrow.ui.mainframe

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import app.di.DaggerAppComponent
import app.ui.base.BaseActivity
import app.ui.flow.BundleWebViewClient
import com.jalviza.arrow.PostiApplication
import com.jalviza.arrow.R
import com.jalviza.arrow.util.BundleInfo
import com.jalviza.arrow.util.LatestBundleManager
import com.jalviza.arrow.util.delayMillis
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * The main frame: one WebView showing the web bundle that the graph's LatestBundleManager makes
 * active (served from the bundle file by BundleWebViewClient), with a loading screen until the
 * first bundle is known.
 */
class MainWebActivity : BaseActivity() {

    /** The user agent's product token; version is the active bundle's. */
    class BundleUserAgent(val name: String, var version: String?)

    val bundleUserAgent = BundleUserAgent("OmaPostiAndroid", null)

    lateinit var webView: WebView
    lateinit var loadingScreen: View
    lateinit var bundleManager: LatestBundleManager
    private lateinit var errorView: View
    val disposables2 = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_web)
        loadingScreen = requireViewById(R.id.main_loading)
        errorView = requireViewById(R.id.main_error)
        val webViewStart = System.currentTimeMillis()
        webView = WebView(this)
        delayMillis = System.currentTimeMillis() - webViewStart
        webView.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        @Suppress("SetJavaScriptEnabled")
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        bundleManager = (((application as PostiApplication).appComponent as DaggerAppComponent).bundleManagerProvider.get() as LatestBundleManager)
        webView.webViewClient = BundleWebViewClient(bundleManager)
        requireViewById<FrameLayout>(R.id.main_web_container).addView(webView)
        isRunning = true
        disposables2.add(bundleManager.bundleObservable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { bundle -> onVersionReceived(bundle as BundleInfo); loadingScreen.visibility = View.GONE })
    }

    /**
     * The user agent becomes "name/version" before the reload, so the page is loaded with the new
     * bundle's version.
     */
    fun onVersionReceived(bundleInfo: BundleInfo) {
        bundleUserAgent.version = bundleInfo.version
        webView.settings.userAgentString = "${bundleUserAgent.name}/${bundleUserAgent.version ?: "-"}"
        reloadPage(bundleInfo)
    }

    /** Loads the given bundle's page. */
    fun reloadPage(bundle: BundleInfo) {
        webView.loadUrl(bundle.url)
    }

    fun setErrorVisible(visible: Boolean) {
        errorView.visibility = if (visible) View.VISIBLE else View.GONE
        webView.visibility = if (visible) View.GONE else View.VISIBLE
    }

    override fun onDestroy() {
        isRunning = false
        disposables2.dispose()
        webView.destroy()
        super.onDestroy()
    }

    companion object {
        @JvmField var isSessionExpired = false
        @JvmField var isRestartPending = false
        @JvmField var isRunning = false
    }
}
