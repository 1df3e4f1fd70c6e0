package com.jalviza.arrow.ui.mainframe

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import app.bridge.payload.MessageChannelWebView
import app.ui.flow.MainViewModel
import app.di.DaggerAppComponent
import com.jalviza.arrow.ui.web.MessageChannelWebActivity
import app.ui.flow.BundleWebViewClient
import com.jalviza.arrow.PostiApplication
import com.jalviza.arrow.util.BundleInfo
import com.jalviza.arrow.util.LatestBundleManager
import com.jalviza.arrow.util.delayMillis
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * The main frame: one WebView showing the web bundle that the graph's LatestBundleManager makes
 * active (served from the bundle file by BundleWebViewClient), on the message-channel web screen,
 * with its progress bar as loading screen until the first bundle is known.
 */
class MainWebActivity : MessageChannelWebActivity() {

    /** The user agent's product token; version is the active bundle's. */
    class BundleUserAgent(val name: String, var version: String?)

    val bundleUserAgent = BundleUserAgent("OmaPostiAndroid", null)

    lateinit var loadingScreen: View
    lateinit var bundleManager: LatestBundleManager
    /** The main frame's view model (MFA, navigation, bundle streams); `viewModel` stays the message channel's. */
    val mainViewModel: MainViewModel by viewModels()
    val disposables2 = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        val webViewStart = System.currentTimeMillis()
        super.onCreate(savedInstanceState)
        delayMillis = System.currentTimeMillis() - webViewStart
        loadingScreen = activityWebBinding.webViewProgress
        bundleManager = (((application as PostiApplication).appComponent as DaggerAppComponent).bundleManagerProvider.get() as LatestBundleManager)
        webView.webViewClient = BundleWebViewClient(bundleManager)
        // A bundle downloaded since the last start (docs/bundle.md) becomes the active one now,
        // before the page loads, so it never replaces a page the user is on.
        bundleManager.activatePendingBundle()
        isRunning = true
        lifecycle.addObserver(mainViewModel)
        mainViewModel.bundleEvents.observe(this) { bundle -> onVersionReceived(bundle as BundleInfo); loadingScreen.visibility = View.GONE }
    }

    override fun onResume() {
        super.onResume()
        // The message channel's messageLiveData is set in the base's onResume.
        mainViewModel.mfaEventQueue.attach(webView as MessageChannelWebView)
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

    override fun onDestroy() {
        isRunning = false
        disposables2.dispose()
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
