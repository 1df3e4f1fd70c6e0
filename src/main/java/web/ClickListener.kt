package web

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import androidx.webkit.ServiceWorkerClientCompat

/**
 * Service worker client of the web screens: WebView major version and whether the provider reports
 * service error codes. Requests are left to the WebView.
 */
class ClickListener(val webViewMajorVersion: Int, val supportServiceErrorCode: Boolean) : ServiceWorkerClientCompat() {
    /**
     * Returning null lets the WebView load every service worker request itself.
     */
    override fun shouldInterceptRequest(request: WebResourceRequest): WebResourceResponse? = null
}
