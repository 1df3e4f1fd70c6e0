/*
 * Watches a WebView's page loads and navigations and turns them into LiveData events for the
 * hosting screen. Load start and finish toggle pageLoading, main-frame failures go to errorEvent,
 * and HTTP auth challenges get a username and password dialog. shouldOverrideUrlLoading checks
 * each navigation against an ordered chain of cases: phone and messaging links, redirects carrying
 * login, strong-auth or deactivation results for particular activities, content-host requests
 * inside a MessageChannelWebView, payment and bank app links, map links and redirectTo hops. The
 * first matching case wins, and a URL that no case returns for gets false, so the WebView loads it
 * itself.
 */
package app.web

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.text.InputType
import android.webkit.HttpAuthHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.EditText
import android.widget.LinearLayout
import androidx.lifecycle.MutableLiveData
import app.bridge.payload.BridgeInitializer
import app.bridge.payload.MessageChannelWebView
import com.jalviza.arrow.data.api.mfa.StrongAuthCallbackParams
import com.jalviza.arrow.ui.web.LoginWebActivity
import com.jalviza.arrow.ui.web.MfaNonProvisionedDeactivationWebActivity
import com.jalviza.arrow.ui.web.OutsideOfOmaPostiWebActivity
import com.jalviza.arrow.ui.web.StrongAuthenticationWebActivity
import com.jalviza.arrow.util.NonNullLiveData
import com.jalviza.arrow.util.logError
import timber.log.Timber
import java.net.MalformedURLException
import java.net.URL

@Suppress("MemberVisibilityCanBePrivate")
open class PostiWebViewClient : WebViewClient() {

    init {
        // A new instance is built on every client construction and is not kept.
        BridgeInitializer()
    }

    /**
     * Receives only errors of main-frame requests, posted from onReceivedError.
     */
    val errorEvent = MutableLiveData<WebResourceError>()
    /**
     * Starts out false, becomes true in onPageFinished, and goes back to false as soon as the next
     * page starts.
     */
    val pageLoading = NonNullLiveData(false)
    /**
     * Set to true only after the maps intent was started without throwing.
     */
    val mapLaunched = NonNullLiveData(false)

    /**
     * Each of these three events is posted from shouldOverrideUrlLoading when a redirect matching
     * the current activity is intercepted.
     */
    val loginCodeEvent = MutableLiveData<String?>(null)
    val strongAuthEvent = MutableLiveData<StrongAuthCallbackParams?>(null)
    val mfaDeactivationEvent = MutableLiveData<String?>(null)

    /**
     * outsideUrlEvent carries URLs leaving the content host inside a MessageChannelWebView;
     * outsideCloseEvent carries the content-host URL that ended an OutsideOfOmaPostiWebActivity.
     */
    val outsideUrlEvent = MutableLiveData<String?>(null)
    val outsideCloseEvent = MutableLiveData<String?>(null)

    override fun onPageFinished(view: WebView?, url: String?) {
        pageLoading.setValue(true)
        super.onPageFinished(view, url)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        pageLoading.setValue(false)
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        // Failures of subresources such as images or scripts are ignored; only the main frame's
        // error reaches observers.
        if (error != null && request != null && request.isForMainFrame) {
            errorEvent.setValue(error)
        }
    }

    // Support basic HTTP Authentication
    override fun onReceivedHttpAuthRequest(view: WebView?, handler: HttpAuthHandler?, host: String?, realm: String?) {
        Timber.d("")

        // Both fields are built from the view's context, and the dialog cannot be cancelled by
        // back or outside taps, so one of the two buttons has to be pressed.
        val context = view?.context
        val usernameInput = EditText(context).apply { hint = "Username" }
        val passwordInput = EditText(context).apply {
            hint = "Password"
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
        AlertDialog.Builder(context)
            .setTitle("Authentication")
            .setView(LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                addView(usernameInput)
                addView(passwordInput)
            })
            .setCancelable(false)
            .setPositiveButton("OK",
                { _, _ -> handler?.proceed(
                    usernameInput.text.toString(),
                    passwordInput.text.toString()
                ) }
            )
            .setNegativeButton("Cancel") { _, _ -> view?.stopLoading() }
            .show()
    }

    /**
     * Returning true keeps the WebView from loading the URL; each branch below either handles the
     * URL outside the page or posts an event.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        if (request != null) {
            val uri = request.url
            uri?.toString()?.also { uriString ->
                Timber.d("shouldOverrideUrlLoading: $uriString")

                // Every scheme listed here is handed to the system with ACTION_VIEW, and true is
                // returned even when no app can take it, so the WebView never tries to load it as
                // a page.
                if (listOf("tel:", "sms:", "smsto:", "mms:", "mmsto:").any { uriString.startsWith(it) }) {
                    // handle telephone, sms & mms links
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uriString))
                    try {
                        view?.context?.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        logError("Link app launch error", e)
                    }
                    return true
                } else if (view?.context is LoginWebActivity && uriString.startsWith("https://account.example/app/login")) {
                    // When present on the LoginWebActivity:
                    // Intercept redirects to the login page to retrieve the login code.
                    // Do not load the page - the login code is needed first.
                    Uri.parse(uriString)?.getQueryParameter("code").also {
                        // Posts the code query value, or null when the redirect has no code.
                        loginCodeEvent.setValue(it)
                    }
                    // The redirect page itself is never loaded.
                    return true
                } else if (view?.context is StrongAuthenticationWebActivity && uriString.startsWith("https://oma.posti.fi/app/mfa/provisioning")) {
                    // When present on the StrongAuthenticationWebActivity:
                    // Intercept redirects to the callback page to retrieve the strong auth parameters.

                    request.url.getQueryParameter("state").also { state ->
                        request.url.getQueryParameter("finalization_code").also { finalizationCode ->

                            if (!state.isNullOrEmpty() && !finalizationCode.isNullOrEmpty()) {

                                // state and finalization was given in activation process
                                strongAuthEvent.setValue(StrongAuthCallbackParams(state, finalizationCode))
                                // A success result is posted only when both state and
                                // finalization_code are non-empty.
                                return true
                            } else {
                                // otherwise report the returned error, if any

                                request.url.getQueryParameter("error").also { error ->
                                    if (!error.isNullOrEmpty()) {

                                        // The error value goes in the first field with an empty
                                        // second field. When neither the pair nor an error is
                                        // present, the branch ends without returning and the
                                        // method returns false, so the page loads.
                                        strongAuthEvent.setValue(StrongAuthCallbackParams(error, ""))
                                        return true
                                    }
                                }
                            }
                        }
                    }
                } else if (view?.context is MfaNonProvisionedDeactivationWebActivity && uriString.startsWith("https://oma.posti.fi/app/mfa/deactivation")) {
                    // Report the deactivation result from the redirect parameters

                    request.url.getQueryParameter("error").also { error ->
                        if (!error.isNullOrEmpty()) {

                            // An error parameter wins over state and is posted with a prefix; for
                            // example, error=denied posts "error: denied".
                            mfaDeactivationEvent.setValue("error: $error")
                            return true
                        } else {
                            request.url.getQueryParameter("state").also { state ->
                                if (!state.isNullOrEmpty()) {

                                    mfaDeactivationEvent.setValue(state)
                                    return true
                                } else {

                                    // With neither error nor state, a bare "error" is posted, so
                                    // every path in this branch returns true.
                                    mfaDeactivationEvent.setValue("error")
                                    return true
                                }
                            }
                        }
                    }
                } else if (view is MessageChannelWebView && isPostiCdn(uri)) {
                    // When present on the MessageChannelWebView:
                    // Intercept requests to posti cdn
                    // Load the content again and set up the bridge

                    view.loadPage(uriString, uriString, true)
                    // The bridge is set up after loadPage, on the same view that now holds the
                    // reloaded content.
                    view.setupJavascriptBridge()
                    return true
                } else if (uri != null &&
                    uri.host?.contains("mobilepay") ?: false &&
                    uri.scheme == "https" ||
                    uri?.scheme == "vippsMT" ||
                    uri?.scheme == "vippsmt" ||
                    uri?.scheme == "vipps") {
                    // Try to open MobilePay app
                    val appName = "MobilePay"
                    // This branch is entered for an https URL whose host contains the checked
                    // word, or for any of the three listed schemes. Because && binds before ||,
                    // the https check applies only to the host case.
                    val appId = "fi.danskebank.mobilepay"
                    Timber.d(appName)
                    @Suppress("DEPRECATION")
                    view?.context?.also { context ->
                        try {
                            // getPackageInfo throws NameNotFoundException when the package is
                            // missing, and the catch then sends the user to the store page through
                            // a market: URI.
                            val packageManager = context.packageManager
                            try {
                                // Check if app is installed
                                packageManager?.getPackageInfo(appId, PackageManager.GET_ACTIVITIES)
                            } catch (e: PackageManager.NameNotFoundException) {
                                // Open the app's page in the Play Store
                                logError("$appName app not found error", e)
                                val appPackageName = appId
                                // If this store intent itself throws, the outer catch logs it and
                                // the branch still returns true.
                                context.startActivity(
                                    Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName"))
                                )
                                return true
                            }

                            // Launch app
                            val uriString = uri.toString()
                            val launchIntent = Intent(Intent.ACTION_VIEW, Uri.parse(uriString))
                            // The original link is passed on unchanged, so the installed app
                            // receives the same URI the page navigated to.
                            context.startActivity(launchIntent)
                        } catch (e: Exception) {
                            logError("$appName app launch error", e)
                        }
                        // Returns true whether or not the launch worked; with a null context this
                        // block is skipped and the method falls through to the final return false.
                        return true
                    }
                } else if (uri?.scheme == "nordeamta") {
                    // Try to open Nordea app
                    val appName = "Nordea"
                    Timber.d(appName)
                    val context = view?.context
                    context?.also {
                        try {
                            // Uses the same install check and store fallback as the branch above,
                            // but with a fixed bank app package.
                            val packageManager = context.packageManager
                            try {
                                // Check if app is installed
                                packageManager?.getPackageInfo("com.nordea.mobiletoken", PackageManager.GET_ACTIVITIES)
                            } catch (e: PackageManager.NameNotFoundException) {
                                // Open the app's page in the Play Store
                                logError("$appName Id app not found error", e)
                                val appPackageName = "com.nordea.mobiletoken"
                                context.startActivity(
                                    Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName"))
                                )
                                return true
                            }

                            // Launch app
                            val uriString = request.url.toString()
                            val launchIntent = Intent(Intent.ACTION_VIEW, Uri.parse(uriString))
                            context.startActivity(launchIntent)
                        } catch (e: Exception) {
                            logError("$appName app launch error", e)
                        }
                        return true
                    }
                    // Reached only when the view or its context is null.
                    return false
                } else if (uriString.startsWith("maps:")) {
                    // Try to open Google Maps
                    try {
                        // The place text is whatever lies between the first and second "="; for
                        // example, "maps:?q=Main St" yields "geo:0,0?q=Main St", and any text
                        // after a second "=" is dropped.
                        val mapsPrefix = "="
                        val mapsSplit = uriString.split(mapsPrefix)
                        // Without any "=" nothing is launched, yet true is still returned.
                        if (mapsSplit.size > 1) {
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=${mapsSplit[1]}"))
                            // Restricting the intent to the maps package makes startActivity throw
                            // if that app is missing; the catch logs it and mapLaunched stays
                            // unchanged.
                            intent.setPackage("com.google.android.apps.maps")
                            view?.context?.startActivity(intent)
                            mapLaunched.setValue(true)
                        }
                    } catch (e: Exception) {
                        logError("Maps launch error", e)
                    }
                    return true
                } else if (uriString.startsWith("https://oma.posti.fi/app/")) {
                    // follow redirect to a trusted host -> load the actual url

                    val redirectUri: String? = request.url?.getQueryParameter("redirectTo")
                    // This list differs from PostiChromeClient.trustedHosts and is the only one
                    // applied to redirectTo.
                    val redirectTrustedHosts = listOf("*.posti.fi", "*.postinext.fi", "*.posticloud.fi")

                    redirectUri?.let { uriValue: String ->
                        val redirectUrl = try {
                            // java.net.URL rejects strings without a known protocol, and such a
                            // value makes the let return early, so nothing loads.
                            URL(uriValue)
                        } catch (e: MalformedURLException) {
                            return@let
                        }
                        val redirectHost = redirectUrl.host
                        val redirectTrusted = redirectTrustedHosts.any { trustedHost ->
                            if (trustedHost.startsWith("*.")) {
                                // Applies the same "*." suffix rule as PostiChromeClient: the host
                                // must end with the pattern minus its asterisk.
                                redirectHost.endsWith(trustedHost.substring(1))
                            } else {
                                redirectHost == trustedHost
                            }
                        }
                        if (redirectTrusted && view != null) {
                            view.loadUrl(uriValue)
                        }
                    }
                    // The intercepted URL itself is never loaded, whether or not a redirect was
                    // followed.
                    return true
                } else if (view is MessageChannelWebView && !isPostiCdn(uri)) {
                    // When present on the MessageChannelWebView:
                    // Intercept requests outside the posti cdn
                    outsideUrlEvent.setValue(uriString)
                    // Because this case follows the content-host case, every URL in a
                    // MessageChannelWebView not claimed by an earlier branch ends here, so the
                    // branch below only sees other views.
                    return true
                } else if (view?.context is OutsideOfOmaPostiWebActivity && isPostiCdn(uri)) {
                    // When present on the OutsideOfOmaPostiWebActivity:
                    // Intercept redirects to the cdn
                    // Do not load the page - finish the activity and report the url
                    (view?.context as? OutsideOfOmaPostiWebActivity)?.finish()
                    // The activity is finished before the URL is posted.
                    outsideCloseEvent.setValue(uriString)
                    return true
                }
            }
        }
        // Reached for a null request, a null URL, or a URL that no branch returned for.
        return false
    }

    /**
     * Matches only https with exactly the content host; subdomains and plain http do not count.
     */
    private fun isPostiCdn(uri: Uri?): Boolean =
        uri != null && uri.scheme == "https" && uri.host == "cdn.posti.fi"
}
