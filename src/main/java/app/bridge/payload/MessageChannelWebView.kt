package app.bridge.payload

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * WebView whose page sends messages to the app: the page calls `AppBridge.postMessage(data)` and
 * each message goes to [messageLiveData] on the main thread. [origin] is the origin the app answers
 * to ([sendToPage]).
 */
@SuppressLint("SetJavaScriptEnabled", "ViewConstructor")
class MessageChannelWebView(context: Context, val fileSharing: ViewModel) : WebView(context) {
    var messageLiveData: MutableLiveData<Any>? = null
    var origin: String = ""
    private var bridgeAdded = false

    /** Loads [url] with the page's origin; [inPageNavigation] is true for a link within the bundle. */
    fun loadPage(url: String, origin: String, inPageNavigation: Boolean) {
        this.origin = origin
        if (!inPageNavigation) setupJavascriptBridge()
        if (url.isNotEmpty()) loadUrl(url)
    }

    fun setupJavascriptBridge() {
        if (bridgeAdded) return
        bridgeAdded = true
        addJavascriptInterface(object {
            @JavascriptInterface
            fun postMessage(data: String) {
                post { messageLiveData?.value = data }
            }
        }, "AppBridge")
    }

    fun sendToPage(json: String) {
        evaluateJavascript("window.postMessage($json, '$origin')", null)
    }
}
