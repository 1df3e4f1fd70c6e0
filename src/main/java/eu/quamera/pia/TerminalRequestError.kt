package eu.quamera.pia

import android.net.Uri
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import java.io.Serializable

/**
 * Unlike PaytrailError, this hierarchy does not extend PaymentErrorType, so its cases cannot be
 * the processError of a Failure. Each case is Parcelable and Serializable, so every property it
 * holds, including Throwable and Uri, must be writable by both mechanisms.
 */
@Keep
sealed class TerminalRequestError : Parcelable {

    /**
     * Represents an error that occurred during the networking stage.
     */
    @Keep
    @Parcelize
    data class Networking(val error: Throwable) : TerminalRequestError(), Serializable, Parcelable


    /**
     * Represents a request that was answered with an error code.
     * Raw response content should be checked for the
     * error message.
     */
    @Keep
    @Parcelize
    data class BadRequest(val errorCode: Int, val rawResponse: String): TerminalRequestError(), Serializable, Parcelable

    /**
     * The response was received, but it contains an error.
     */
    @Keep
    @Parcelize
    data class ResponseContainsError(val response: String): TerminalRequestError(), Serializable, Parcelable


    /**
     * The SDK received the redirectURL response, but did not know how to handle it.
     */
    @Keep
    @Parcelize
    data class UnrecognizedRedirectURL(val redirectURL: Uri, val expectedRedirectURL: String, private val rawResponse: String): TerminalRequestError(), Serializable, Parcelable
}
