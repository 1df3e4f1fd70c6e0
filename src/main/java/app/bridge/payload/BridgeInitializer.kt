package app.bridge.payload

import android.webkit.CookieManager

/** Run when a web client is made: the app's web pages keep their cookies (sign-in session). */
class BridgeInitializer {
    init {
        // This setting is process-wide and affects every WebView of the app, not only one client.
        CookieManager.getInstance().setAcceptCookie(true)
    }
}
