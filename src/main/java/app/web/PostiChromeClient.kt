/*
 * Handles a WebView's chrome callbacks in three ways. It gathers JavaScript console errors into
 * one text block while collection is on, and routes popup links opened by the user either out of
 * the app or into a WebFragment dialog. It also shows JavaScript confirm prompts as Material
 * dialogs. Console collection depends on the consoleCollecting flag, which a caller sets to true
 * and reportConsoleErrors sets back to false after logging and clearing consoleLog. Before
 * deciding where a new window goes, popup handling matches the link host against trustedHosts in
 * the companion object.
 */
package app.web

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.webkit.ConsoleMessage
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.bridge.payload.WebFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalviza.arrow.R
import com.jalviza.arrow.util.logError
import timber.log.Timber

open class PostiChromeClient : WebChromeClient() {
    /**
     * Holds error-level console messages, each followed by NEW_LINE_WITH_SEPARATOR, until
     * reportConsoleErrors empties it.
     */
    var consoleLog: String = ""
    /**
     * Nothing in this class sets this to true, and onConsoleMessage appends only while it is true.
     */
    var consoleCollecting = false

    /**
     * Stops collection and logs the collected text under the given title only if any errors
     * arrived, then always clears the buffer. For example, messages "A" and "B" with title "T" are
     * logged as "T\n---\nA\n---\nB\n---\n" inside an IllegalStateException.
     */
    fun reportConsoleErrors(title: String) {
        consoleCollecting = false
        if (consoleLog.isNotEmpty()) {
            consoleLog = "$title${NEW_LINE_WITH_SEPARATOR}$consoleLog"
            logError("onConsoleMessage", IllegalStateException(consoleLog))
        }
        consoleLog = ""
    }

    /**
     * Returns true for every message, so the WebView treats each one as handled whether or not it
     * was appended; warnings and lower levels are dropped.
     */
    override fun onConsoleMessage(message: ConsoleMessage): Boolean {
        if (consoleCollecting && message.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
            consoleLog = "$consoleLog${message.message()}$NEW_LINE_WITH_SEPARATOR"
        }
        return true
    }

    /**
     * Custom handling applies only when a result message exists and the request came from a user
     * gesture; otherwise the default WebChromeClient behaviour runs, which creates no window.
     */
    override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
        if (resultMsg != null && isUserGesture) {
            // hitTestResult tells which element was tapped: only a plain link with a URL gets the
            // host check, and anything else goes straight to the WebFragment.
            view.hitTestResult.let {
                if (it.type == WebView.HitTestResult.SRC_ANCHOR_TYPE && it.extra != null) {
                    val url = it.extra ?: ""
                    val urlHost = Uri.parse(url).host ?: ""

                    // Use Custom Tabs for hosts that are not trusted
                    url.let { itObject ->
                        android.content.Intent(android.content.Intent.ACTION_VIEW, Uri.parse(itObject)).also { intent ->
                            if (intent != null) {
                                // A pattern starting with "*." matches any host that ends with the
                                // rest of the pattern, dot included, so "*.x.org" matches
                                // "a.x.org" but not "x.org" itself; other patterns need an exact
                                // match.
                                val hostTrusted = trustedHosts.any { trustedHost ->
                                    if (trustedHost.startsWith("*.")) {
                                        urlHost.endsWith(trustedHost.substring(1))
                                    } else {
                                        urlHost == trustedHost
                                    }
                                }
                                if (!hostTrusted) {
                                    Timber.d("Displaying content in CustomTab. Host: $urlHost")
                                    // Hosts outside trustedHosts open in whatever activity handles
                                    // ACTION_VIEW for the URL, with a slide animation, and
                                    // resultMsg is never sent, so no WebView window is created.
                                    ContextCompat.startActivity(
                                        view.context,
                                        intent,
                                        ActivityOptionsCompat
                                            .makeCustomAnimation(
                                                view.context,
                                                R.anim.slide_in_right,
                                                R.anim.slide_out_left
                                            )
                                            .toBundle()
                                    )
                                    // Returns from onCreateWindow itself, skipping the WebFragment
                                    // path below.
                                    return true
                                }
                            }
                        }
                    }

                    Timber.d("Displaying content in WebFragment. Host: $urlHost")
                    openInWebFragment(view.context, resultMsg)
                } else {
                    Timber.d("Displaying content in WebFragment.")
                    openInWebFragment(view.context, resultMsg)
                }
            }
            // Every call that reaches this point returns true, including both WebFragment paths.
            return true
        }
        return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg)
    }

    /**
     * Shows a WebFragment dialog with JavaScript and DOM storage enabled and hands its WebView to
     * the pending window request.
     */
    private fun openInWebFragment(context: Context, resultMsg: Message?) {
        val args = Bundle()
        args.putBoolean("enableJavaScript", true)
        args.putBoolean("enableDomStorage", true)
        val fragment = WebFragment()
        fragment.arguments = args

        // Display the WebFragment
        val fm = (context as FragmentActivity).supportFragmentManager
        // showNow runs the transaction immediately instead of scheduling it, so the fragment is
        // attached before its webView is read below.
        fragment.showNow(fm, null)

        // Make the new WebView use the fragment's WebView
        fragment.webView?.let { childWebView: WebView ->
            (resultMsg!!.obj as WebView.WebViewTransport).webView = childWebView
            resultMsg.sendToTarget()
        } ?: logError("onCreateWindow", IllegalStateException("WebFragment.webView == null"))
    }

    /**
     * Returns true when a dialog was shown, because let yields the non-null Unit from show(); with
     * no view or context it returns false and the WebView applies its default handling.
     */
    override fun onJsConfirm(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
        return view?.context?.let { context ->
            val alertBuilder = MaterialAlertDialogBuilder(context)
            // OK confirms the JavaScript confirm and Cancel cancels it; dismissing the dialog any
            // other way goes through GenericCancelListener.
            alertBuilder.setTitle("")
                .setMessage(message)
                .setPositiveButton(android.R.string.ok) { _, _ -> result?.confirm() }
                .setNegativeButton(android.R.string.cancel) { _, _ -> result?.cancel() }
                .setOnCancelListener(app.mfa.GenericCancelListener(result, 3))
                .create()
                .show()
        } != null
    }

    companion object {
        /**
         * Placed after every console message and between the title and the messages in
         * reportConsoleErrors.
         */
        private const val NEW_LINE_WITH_SEPARATOR = "\n---\n"

        /**
         * Host patterns read by onCreateWindow; entries starting with "*." are suffix matches.
         */
        val trustedHosts = listOf("*.posti.fi", "*.postinext.fi", "*.netposti.fi", "*.posticloud.fi", "*.typeform.com")
    }
}
