package app.bridge.payload

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.WebView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.login.viewmodel.ShareFileBuilder

/**
 * WebView whose page sends messages to the app: the page calls
 * `window.OmaPostiAndroid.postMessage(data, origin)` ([WebViewBridge], the JS interface object the
 * bundle's clipboard/share shims also use) and each message goes to [messageLiveData] on the main
 * thread. [origin] is the origin the app answers to ([sendToPage]).
 */
@SuppressLint("SetJavaScriptEnabled", "ViewConstructor")
class MessageChannelWebView(context: Context, val fileSharing: ViewModel) : WebView(context) {
    var messageLiveData: MutableLiveData<Any>? = null
    var origin: String = ""
    /**
     * Keeps addJavascriptInterface to at most one call per view; later loads reuse the interface.
     */
    private var bridgeAdded = false

    /** The page's file-sharing model ([WebViewBridge.nativeShare]). */
    val app: ShareFileBuilder? get() = fileSharing as? ShareFileBuilder

    /** Loads [url] with the page's origin; [inPageNavigation] is true for a link within the bundle. */
    fun loadPage(url: String, origin: String, inPageNavigation: Boolean) {
        this.origin = origin
        // The interface is added before loadUrl, so it is present for the page being loaded;
        // in-page navigation skips this.
        if (!inPageNavigation) setupJavascriptBridge()
        // An empty url only updates origin and the interface.
        if (url.isNotEmpty()) loadUrl(url)
    }

    fun setupJavascriptBridge() {
        if (bridgeAdded) return
        bridgeAdded = true
        addJavascriptInterface(WebViewBridge(this), "OmaPostiAndroid")
    }

    /** A page message ([WebViewBridge.postMessage] runs on the WebView's bridge thread). */
    fun onMessageReceived(message: JsMessage) {
        // post moves the update to the main thread, where setting a LiveData value is allowed; a
        // null messageLiveData drops the message.
        post { messageLiveData?.value = message.data }
    }

    fun sendToPage(json: String) {
        // json is inserted unquoted, so it has to be a valid JavaScript expression; origin goes in
        // as a quoted string.
        evaluateJavascript("window.postMessage($json, '$origin')", null)
    }
}
