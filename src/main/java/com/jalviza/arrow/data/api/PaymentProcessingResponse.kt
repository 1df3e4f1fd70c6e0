/*
 * Holds the outcome of processing a payment and writes it to a Parcel by hand. writeToParcel puts
 * an int marker before each nullable field, 0 for null and 1 for present. createFromParcel reads
 * those markers in the same order. The status travels as its enum name.
 */
package com.jalviza.arrow.data.api

import android.os.Parcel
import android.os.Parcelable

import com.jalviza.arrow.data.model.LanguageString

import java.util.ArrayList

data class PaymentProcessingResponse(
    val displayMessage: List<LanguageString>?,
    val paidAmount: Int?,
    val paymentMethod: PaymentMethod?,
    val paymentReferenceNumber: String?,
    val paymentStatus: PaymentTransactionStatus,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (displayMessage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The count goes before the elements so the reader can size its list and knows how
            // many to read.
            parcel.writeInt(displayMessage.size)
            for (element in displayMessage) {
                element.writeToParcel(parcel, flags)
            }
        }
        if (paidAmount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(paidAmount)
        }
        // Written with its class name so that readParcelable can rebuild it using this class's
        // class loader.
        parcel.writeParcelable(paymentMethod, flags)
        parcel.writeString(paymentReferenceNumber)
        // Stored by name, so valueOf in createFromParcel needs a constant with that exact name to
        // exist.
        parcel.writeString(paymentStatus.name)
    }

    companion object CREATOR : Parcelable.Creator<PaymentProcessingResponse> {
        override fun createFromParcel(parcel: Parcel): PaymentProcessingResponse {
            return PaymentProcessingResponse(
                // A zero marker means the list was written as null
                if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    ArrayList<LanguageString>(size).apply {
                        for (i in 0 until size) {
                            add(LanguageString.CREATOR.createFromParcel(parcel))
                        }
                    }
                },
                when (parcel.readInt() != 0) {
                    true -> parcel.readInt()
                    else -> null
                },
                parcel.readParcelable(PaymentProcessingResponse::class.java.classLoader),
                parcel.readString(),
                PaymentTransactionStatus.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<PaymentProcessingResponse?> {
            return arrayOfNulls(size)
        }
    }
}
