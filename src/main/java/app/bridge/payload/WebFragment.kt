/*
 * A dialog fragment that creates a fresh WebView as its whole view on each onCreateView and
 * destroys it when that view goes away. webView is non-null only between those two calls.
 */
package app.bridge.payload

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.DialogFragment

/**
 * Dialog holding the WebView of a window a page opens (window.open / target=_blank); arguments
 * "enableJavaScript" and "enableDomStorage" set its WebView.
 */
class WebFragment : DialogFragment() {
    var webView: WebView? = null

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = WebView(requireContext())
        // Without arguments, both settings stay off, and getBoolean also gives false for a missing
        // key.
        view.settings.javaScriptEnabled = arguments?.getBoolean("enableJavaScript") ?: false
        view.settings.domStorageEnabled = arguments?.getBoolean("enableDomStorage") ?: false
        webView = view
        return view
    }

    override fun onDestroyView() {
        webView?.destroy()
        // Clearing the field keeps later callers from reaching a destroyed WebView.
        webView = null
        super.onDestroyView()
    }
}
