package com.jalviza.arrow.ui.mainframe

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import app.ui.base.BaseActivity
import com.jalviza.arrow.R
import com.google.gson.GsonBuilder
import com.jalviza.arrow.data.api.VersionsService
import com.jalviza.arrow.util.BundleCatalog
import com.jalviza.arrow.util.BundleInfo
import config.BackendConfig
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The main frame: one WebView showing the web bundle that the versions catalog names "latest",
 * with a loading screen until the bundle is known and an error view when the catalog cannot be
 * fetched.
 */
class MainWebActivity : BaseActivity() {

    /** The user agent's product token; version is the active bundle's. */
    class BundleUserAgent(val name: String, var version: String?)

    val bundleUserAgent = BundleUserAgent("OmaPostiAndroid", null)

    lateinit var webView: WebView
    lateinit var loadingScreen: View
    private lateinit var errorView: View
    val disposables2 = CompositeDisposable()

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
        loadLatestBundle()
    }

    /** Fetches the versions catalog from the bundle back end and shows its "latest" bundle. */
    private fun loadLatestBundle() {
        val gson = GsonBuilder().registerTypeAdapter(BundleCatalog::class.java, BundleCatalog.GsonAdapter()).create()
        val versionsService = Retrofit.Builder()
            .baseUrl(BackendConfig.versionsBaseUrl)
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(VersionsService::class.java)
        disposables2.add(versionsService.getCatalog()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { loadingScreen.visibility = View.GONE }
            .subscribe({ catalog -> catalog.get("latest")?.let { onVersionReceived(it) } }, { setErrorVisible(true) }))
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
        // onboarding
        /** Set when new-user onboarding finishes into the main frame. */
        @JvmField var movedFromOnBoarding = false
    }
}
