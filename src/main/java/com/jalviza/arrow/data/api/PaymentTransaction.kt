/*
 * Carries one payment's details between Android components by flattening its fields into a Parcel
 * and rebuilding them through the static CREATOR. Gson reads and writes the collector field under
 * the key CollectorSsn.
 */
package com.jalviza.arrow.data.api

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PaymentTransaction(
    val accountIBAN: String,
    val accountName: String,
    val amount: Int,
    val dueDate: String?,
    val message: String?,
    val messageId: Int,
    val paymentMethodId: String,
    val reference: String?,
    val savePaymentMethod: Boolean,
    @SerializedName("CollectorSsn") val collectorSsn: String? = null,
    /** Sent with initPayment only (PaymentProcessor.initPayment's force flag); not parcelled. */
    val isInit: Boolean = false
) : Parcelable {

    /**
     * The field order here is a contract: createFromParcel reads in exactly this sequence, so
     * adding or reordering a field means changing both methods together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accountIBAN)
        parcel.writeString(accountName)
        parcel.writeInt(amount)
        parcel.writeString(dueDate)
        parcel.writeString(message)
        parcel.writeInt(messageId)
        parcel.writeString(paymentMethodId)
        parcel.writeString(reference)
        // Parcels the boolean as 1 or 0, and the reader treats any non-zero value as true.
        parcel.writeInt(if (savePaymentMethod) 1 else 0)
        parcel.writeString(collectorSsn)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<PaymentTransaction> {
        override fun createFromParcel(parcel: Parcel): PaymentTransaction {
            // The three !! reads throw if a null string was parcelled for the IBAN, the name or
            // the payment method id, and isInit falls back to its default of false.
            return PaymentTransaction(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PaymentTransaction?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentTransaction> = Creator()
    }
}
