/*
 * Models PayPal payment failures as three data classes under PaymentErrorType, each holding one
 * cause. Each class is parcelled by writing that single value in writeToParcel and reading it back
 * in its companion CREATOR. Keep the write and read calls paired for each class, because the
 * parcel carries nothing else to tell them apart.
 */
package eu.quamera.pia

import creator.ParcelableCreator
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import java.io.Serializable

@Keep
sealed class PayPalError : PaymentErrorType() {

    @Keep
    data class TerminalRequest<T>(
        val terminalRequestError: T
    ) : PayPalError(), Serializable, Parcelable where T : TerminalRequestError, T : Parcelable {
        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR = ParcelableCreator { input ->
                TerminalRequest<TerminalRequestError>(
                    input.readParcelable<TerminalRequestError>(TerminalRequestError::class.java.classLoader)!!
                )
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(terminalRequestError, flags)
        }
    }

    @Keep
    data class RegistrationResponse(val underlyingError: Parcelable?) : PayPalError(), Serializable, Parcelable {
        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR = ParcelableCreator {
                // The value may be null, and it is read back with the app class loader.
                RegistrationResponse(it.readParcelable<Parcelable>(RegistrationResponse::class.java.classLoader))
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(underlyingError, flags)
        }
    }

    @Keep
    data class Webview(val webviewError: WebviewError) : PayPalError(), Serializable, Parcelable {
        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR = ParcelableCreator { source ->
                Webview(source.readSerializable() as WebviewError)
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeSerializable(webviewError)
        }
    }
}
