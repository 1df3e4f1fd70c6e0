/*
 * A sealed, Serializable set of WebView redirect failures: every case is a Parcelable data class
 * that carries the URL or URLs involved. This lets callers match each failure exhaustively and
 * pass it between Android components.
 */
package eu.quamera.pia

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import java.io.Serializable

@Keep
sealed class WebviewError: Serializable {

    @Keep
    @Parcelize
    data class UnknownRedirectURL(val webviewRedirectURL: String): Parcelable, WebviewError()

    @Keep
    @Parcelize
    data class RedirectWithCancellation(val webviewRedirectURL: String, val cancellationRedirectURL: String): Parcelable, WebviewError()

    @Keep
    @Parcelize
    data class TerminalResponseMissingRedirectURL(val redirectURL: String): Parcelable, WebviewError()

    @Keep
    @Parcelize
    data class RedirectURLWithUnrecognizedResponseCode(val webviewRedirectURL: String): Parcelable, WebviewError()
}
