/*
 * Models card-payment failures as a sealed branch of PaymentErrorType with four data classes, each
 * wrapping one cause so that it can cross both Java serialization and Android parceling. Each
 * writeToParcel writes exactly one value, and the matching CREATOR reads it back with the paired
 * read call. Any change to one side must be mirrored in the other.
 */
package eu.quamera.pia

import creator.ParcelableCreator
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import java.io.Serializable

@Keep
sealed class CardProcessError : PaymentErrorType() {

    @Keep
    data class TerminalRequest<T>(val terminalRequestError: T) : CardProcessError(), Serializable, Parcelable
            where T : TerminalRequestError,
                  T : Parcelable {
        companion object {
            /**
             * The generic argument is erased, so a restored instance is typed
             * TerminalRequest<TerminalRequestError>. A null read fails at the non-null assertion
             * with a NullPointerException.
             */
            @JvmField
            val CREATOR = ParcelableCreator { parcel ->
                TerminalRequest<TerminalRequestError>(
                    parcel.readParcelable<TerminalRequestError>(TerminalRequestError::class.java.classLoader)!!
                )
            }
        }

        override fun describeContents(): Int  = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(terminalRequestError, flags)
        }
    }

    @Keep
    data class ThreeDSWebview(val webviewError: WebviewError) : CardProcessError(), Serializable, Parcelable {
        companion object {
            /**
             * The cause is stored as a Serializable, so the cast back to WebviewError throws
             * ClassCastException if the parcel holds another type.
             */
            @JvmField
            val CREATOR = ParcelableCreator { ThreeDSWebview(it.readSerializable() as WebviewError) }
        }

        override fun describeContents(): Int  = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeSerializable(webviewError)
        }
    }

    @Keep
    data class Missing3DSHtml(val html: String?) : CardProcessError(), Serializable, Parcelable {
        companion object {
            /**
             * readString gives back null when writeString wrote null, so a missing html value
             * survives the round trip.
             */
            @JvmField
            val CREATOR = ParcelableCreator { Missing3DSHtml(it.readString()) }
        }

        override fun describeContents(): Int  = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(html)
        }
    }

    @Keep
    data class RegistrationResponse(val underlyingError: Parcelable?) : CardProcessError(), Serializable, Parcelable {
        companion object {
            @JvmField
            val CREATOR = ParcelableCreator {
                // The app class loader is passed, and a null error is carried through as
                // null.
                RegistrationResponse(it.readParcelable<Parcelable>(RegistrationResponse::class.java.classLoader))
            }
        }

        override fun describeContents(): Int  = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(underlyingError, flags)
        }
    }
}
