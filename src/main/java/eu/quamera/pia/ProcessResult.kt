package eu.quamera.pia

import launcher.ActivityLauncher
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import java.io.Serializable

/**
 * Represents the outcome of the payment process
 */
@Keep
sealed class ProcessResult<out ErrorType: PaymentErrorType>: Serializable {

    /**
     * Contains the internal ID that Paytrail uses for the transaction
     */
    abstract val transactionID: String?

    /**
     * Represents a successful payment process
     * @param transactionID internal ID Paytrail has for the transaction.
     * */
    @Keep
    @Parcelize
    data class Success(override val transactionID: String): ProcessResult<Nothing>(), Serializable, Parcelable {

        // Secondary constructor for callers holding an ActivityLauncher; the launcher is ignored
        // and transactionID is always the empty string, never null.
        constructor(launcher: ActivityLauncher?): this("")

    }

    /**
     * Represents a cancelled payment process
     * @param transactionID internal ID Paytrail has for the transaction.
     * @param reason description of why the process was cancelled.
     * */
    @Keep
    @Parcelize
    data class Cancellation(override val transactionID: String?, val reason: String): ProcessResult<Nothing>(), Serializable, Parcelable {

        /**
         * Same as Success: the launcher is unused and transactionID becomes the empty string,
         * while reason is passed through unchanged.
         */
        constructor(launcher: ActivityLauncher?, reason: String): this("", reason)
    }

    /**
     * Represents a failed payment process
     * @param transactionID internal ID Paytrail has for the transaction.
     * @param processError error that contains the details of what failed
     * */
    @Keep
    @Parcelize
    data class Failure<T> internal constructor(
        override val transactionID: String?,
        val processError: T
    ): ProcessResult<T>(), Serializable, Parcelable where T: PaymentErrorType, T: Parcelable {

        /**
         * Public entry point, since the primary constructor is internal; the launcher is ignored
         * and transactionID is set to the empty string.
         */
        constructor(launcher: ActivityLauncher?, processError: T): this("", processError)
    }
}
