/*
 * Base screen that hosts one WebView inside the web layout, together with a toolbar, an error
 * panel and back navigation. onCreate creates the view through an overridable hook and attaches
 * the web clients built by viewModel. It then applies the settings and routes downloads through a
 * domain-limited proxy. Finally it loads the page, either directly, after an authentication call,
 * or as inline HTML. Subclasses customise the screen through createWebView, configureWebSettings,
 * loadInitialUrl and viewModel, and their own onCreate code runs once webView is ready.
 * viewModel.errorVisible switches between the error panel and the page, and retry reloads the
 * launch URL.
 */
package com.jalviza.arrow.ui.web

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.util.Base64
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.Toast
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.webkit.ServiceWorkerControllerCompat
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature
import com.jalviza.arrow.R
import com.jalviza.arrow.ui.mainframe.MainWebActivity
import com.jalviza.arrow.util.setDefaultErrorMessage
import com.jalviza.arrow.util.setVisibleOrGone
import databinding.ActivityWebBinding
import app.bridge.payload.DownloadProxyClient as WebResourceProxyClient
import io.reactivex.rxjava3.disposables.CompositeDisposable
import reporting.CrashReporter
import timber.log.Timber
import web.WebViewModel as ProfileViewModel
import app.ui.base.BaseActivity
import web.ClickListener

open class WebActivity : BaseActivity(), CrashReporter {

    override fun getDefaultTitle() = ""

    override fun isMainScreen() = (this as BaseActivity) is MainWebActivity

    /**
     * Override this to return a different WebView
     * @return Default WebView
     */
    open fun createWebView(): WebView {
        val view = WebView(this)
        view.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        return view
    }

    lateinit var activityWebBinding: ActivityWebBinding

    val intentExtras: Bundle
        get() {
            // A launch without extras yields an empty Bundle, so every lookup below returns its
            // default instead of failing.
            return intent.extras ?: Bundle()
        }

    open fun getNavigationClickListener(): View.OnClickListener = navigationClickListener
    /**
     * Retry reloads the launch URL; with no URL it only hides the progress bar. Subclasses can
     * replace this through getNavigationClickListener.
     */
    private val navigationClickListener = View.OnClickListener { loadInitialUrl(intentExtras.getString(KEY_URL) ?: "") }
    private val closeClickListener = View.OnClickListener { finish() }

    /**
     * Subclasses replace this with their own ViewModel subtype. Because onCreate reads it to build
     * the web clients, the override decides which clients are used.
     */
    open val viewModel: ProfileViewModel by viewModels()

    lateinit var webView: WebView

    /**
     * Every URL load carries the header X-Posti-Mobile: android. An empty URL skips loading and
     * only hides the progress bar, so the page stays blank unless webData is loaded later in
     * onCreate.
     */
    open fun loadInitialUrl(url: String) {
        if (url.isNotEmpty()) {
            val headers = mapOf(kotlin.Pair("X-Posti-Mobile", "android"))
            webView.loadUrl(url, headers)
        } else {
            activityWebBinding.webViewProgress.setVisibleOrGone(false)
        }
    }

    /**
     * The error panel and the web container are always shown mutually exclusively.
     */
    fun setErrorVisible(visible: Boolean) {
        activityWebBinding.webErrorRoot.webErrorRoot.setVisibleOrGone(visible)
        activityWebBinding.webViewContainer.setVisibleOrGone(!visible)
    }

    private val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Runs after the view and its clients are set up. It returns webView's live settings object,
     * so a subclass can call super and then adjust the result.
     */
    open fun configureWebSettings(): WebSettings {
        val settings = webView.settings
        settings.loadWithOverviewMode = true
        settings.domStorageEnabled = true
        settings.useWideViewPort = true
        @Suppress("SetJavaScriptEnabled")
        settings.javaScriptEnabled = true
        settings.setSupportMultipleWindows(true)

        val appName = settings.userAgentString
        val preferenceValue = preferences().prefs.getString("PREF_APP_VERSION", "undefined")
        // With PREF_APP_VERSION missing, the agent string ends in
        // MyParcelsAndroid/undefined/WebView(version). It ends in WebView(null) when no WebView
        // package is found.
        settings.userAgentString =  "$appName MyParcelsAndroid/$preferenceValue/WebView(${WebViewCompat.getCurrentWebViewPackage(this)?.versionName})"

        return settings
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT
        // closeButton is nullable in the binding, so it exists only in some layout variants. Where
        // it exists, it is visible only in portrait.
        activityWebBinding.webErrorRoot.closeButton?.setVisibleOrGone(isPortrait)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityWebBinding = ActivityWebBinding.inflate(layoutInflater)
        setContentView(activityWebBinding.root)

        // The order matters: createWebView is the subclass hook, the clients come from viewModel,
        // and the view is added to its container before the settings and loads are applied.
        webView = createWebView()
        webView.webViewClient = viewModel.createWebViewClient()
        webView.webChromeClient = viewModel.createWebChromeClient()

        activityWebBinding.webViewContainer.addView(webView)

        // This switch is static, so it applies to every WebView in the process.
        WebView.setWebContentsDebuggingEnabled(false)

        val webUrl = intentExtras.getString(KEY_URL) ?: ""
        val webData = intentExtras.getString(KEY_WEB_DATA) ?: ""

        activityWebBinding.toolbarLayout.toolbar.setVisibleOrGone(true)

        setSupportActionBar(activityWebBinding.toolbarLayout.toolbar)

        supportActionBar?.setDefaultErrorMessage()

        title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        configureWebSettings()

        // Downloads go through the proxy, which is limited to allowedDomains and uses the app's
        // OkHttp client. Each status it reports is shown as a toast.
        val downloadListener = WebResourceProxyClient(allowedDomains, appComponent.okHttpClientProvider.get() as okhttp3.OkHttpClient)
        webView.setDownloadListener(downloadListener)
        downloadListener.downloadStatus.observe(this) {
            Toast.makeText(this, it.toString(), Toast.LENGTH_SHORT).show()
        }

        webView.scrollBarStyle = WebView.SCROLLBARS_OUTSIDE_OVERLAY
        webView.isScrollbarFadingEnabled = false

        // With the auth flag set, the same webUrl loads after authRepository.getAuthenticatedUrl
        // finishes, whether it succeeds or fails. The value the call emits is not used here.
        if (!intentExtras.getBoolean(KEY_JWT, false)) {
            // Load the page
            loadInitialUrl(webUrl)
        } else {
            disposables.add(authRepository
                .getAuthenticatedUrl(webUrl)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                    { loadInitialUrl(webUrl) },
                    { loadInitialUrl(webUrl) }
                ))
        }

        // Inline HTML is used only when there is no URL. It is Base64-encoded without padding so
        // that characters such as # or % in the markup survive loadData.
        if (webUrl.isBlank() && webData.isNotBlank()) {
            if (webData.isNotBlank()) {
                val encodedHtml = Base64.encodeToString(webData.toByteArray(), Base64.NO_PADDING)
                webView.loadData(encodedHtml, "text/html","base64")
            } else {
                activityWebBinding.webViewProgress.setVisibleOrGone(false)
            }
        }

        // The service worker controller is used only when the installed WebView reports this
        // feature.
        if (WebViewFeature.isFeatureSupported(WebViewFeature.SERVICE_WORKER_BASIC_USAGE)) {
            val serviceWorkerController = ServiceWorkerControllerCompat.getInstance()
            // A version name like 120.0.6099.230 gives 120. A missing package or a non-numeric
            // prefix gives 0.
            val currentWebViewMajorVersion = WebViewCompat.getCurrentWebViewPackage(this)?.versionName
                ?.substringBefore(".")?.toIntOrNull() ?: 0
            val currentPackageName = WebViewCompat.getCurrentWebViewPackage(this)?.packageName ?: ""
            // True only for the three listed package-name prefixes. An unknown or missing package
            // gives false.
            val supportServiceErrorCode = currentPackageName.startsWith("com.android.webview") ||
                    currentPackageName.startsWith("com.android.chrome") ||
                    currentPackageName.startsWith("com.google.android.webview")

            val webViewClient = ClickListener(
                currentWebViewMajorVersion, supportServiceErrorCode)

            serviceWorkerController.setServiceWorkerClient(webViewClient)
        }

        activityWebBinding.webErrorRoot.retryButton.setOnClickListener(getNavigationClickListener())
        activityWebBinding.webErrorRoot.backButton.setOnClickListener(closeClickListener)

        viewModel.snackbarEvent.observe(this) {
        }

        // This is the initial portrait check; later rotations update it in onConfigurationChanged.
        activityWebBinding.webErrorRoot.closeButton?.setVisibleOrGone(resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT)

        // System back walks the page history first and closes the screen only when there is no
        // history left.
        onBackPressedDispatcher.addCallback(this) {
            if (webView.canGoBack()) {
                webView.goBack()
            } else {
                finish()
            }
        }

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_web, menu)
        return true
    }

    override fun onDestroy() {
        // The pending authentication call is disposed first, so its callback cannot load a page
        // into the destroyed view.
        disposables.dispose()
        webView.clearHistory()
        webView.clearFormData()
        webView.destroy()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val handled = when (item.itemId) {
            android.R.id.home -> {
                // Up navigation goes back in history only when errorVisible is known to be false.
                // With the error panel shown, or with no value yet, it closes the screen.
                if (webView.canGoBack() && viewModel.errorVisible.value == false) {
                    webView.goBack()
                } else {
                    finish()
                }
                true
            }

            R.id.action_close -> {
                finish()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
        return handled
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        Timber.e("shouldOverrideUrlLoading WebActivity: ${intentExtras.getString(KEY_URL) ?: ""}")

        val webUrl = intentExtras.getString(KEY_URL) ?: ""
        // Pages under the listed payment prefixes hide the close action. Every other URL keeps the
        // menu as it was inflated.
        if (webUrl.startsWith("https://pay.parcels.example/") ||
            webUrl.startsWith("https://stg.payment.parcelscloud.example/") ||
                webUrl.startsWith("https://tst.payment.parcelscloud.example/") ||
                    webUrl.startsWith("https://dev.payment.parcelscloud.example/")) {
            menu?.findItem(R.id.action_close)?.setVisible(false)

            Timber.e("Close action hidden")
        } else {
            Timber.e("Close action unchanged")
        }
        return true
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume. createWebIntent always stores this key, empty by default, so the
        // emptiness check decides whether a screen view is tracked.
        if (intent != null && intent.hasExtra(ANALYTICS_SCREEN_KEY)) {
            intent.getStringExtra(ANALYTICS_SCREEN_KEY)?.let {
                if (it.isNotEmpty()) {
                    analytics.trackScreen(this, it, WebActivity::class.java.simpleName)
                }
            }
        }
        // The error panel's visibility follows viewModel.errorVisible.
        viewModel.errorVisible.observe(this) {
            setErrorVisible(it)
        }
    }

    companion object {

        /**
         * Wildcard host patterns handed to the download proxy.
         */
        val allowedDomains = listOf(
            "*.parcels.example",
            "*.parcelsnext.example",
            "*.netparcels.example",
            "*.parcelscloud.example"
        )

        const val KEY_URL = "webUrl"
        const val KEY_JWT = "auth"

        const val KEY_WEB_DATA = "webData"

        const val ANALYTICS_SCREEN_KEY = "analytics-screen"

        /** The start intent of a web screen (callers set another web screen class on it). */
        @JvmStatic
        fun createWebIntent(context: Context, url: String?, auth: Boolean = false, analyticsScreenName: String = "", disableErrorView: Boolean = false): Intent {
            // A null url leaves KEY_URL out, so onCreate sees an empty URL and can fall back to
            // webData. The auth argument is stored under KEY_JWT.
            val bundle = Bundle()
            if (url != null) bundle.putString(KEY_URL, url)
            bundle.putBoolean(KEY_JWT, auth)
            bundle.putBoolean("disableErrorView", disableErrorView)
            bundle.putString(ANALYTICS_SCREEN_KEY, analyticsScreenName)
            return Intent(context, WebActivity::class.java).putExtras(bundle)
        }
    }
}
