package eu.quamera.pia

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import java.io.Serializable

/**
 * Represents an error that occurred during the payment activity
 */
@Keep
sealed class PaytrailError: PaymentErrorType() {

    /**
     * Represents an error that occurred during the payment processing.
     * [underlyingError] contains the error details, if they can be given in a parcelable format.
     */
    @Keep
    @Parcelize
    data class RegistrationResponse(val underlyingError: Parcelable?) : PaytrailError(), Serializable, Parcelable

    /**
     * Represents an error that occurred during the webview interaction
     */
    @Keep
    @Parcelize
    data class Webview(val webviewError: WebviewError) : PaytrailError(), Serializable, Parcelable
}
