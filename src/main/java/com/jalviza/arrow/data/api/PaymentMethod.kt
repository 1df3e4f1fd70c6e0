/*
 * Describes a saved payment method and lets Android pass it between components as a Parcel. The
 * secondary constructor reads the fields back in the exact order that writeToParcel writes them.
 * CREATOR hands each incoming parcel to that constructor.
 */
package com.jalviza.arrow.data.api

import android.os.Parcel
import android.os.Parcelable

import com.jalviza.arrow.data.model.LanguageString

data class PaymentMethod(
    val id: String,
    val card: CreditCardInfo?,
    val name: List<LanguageString> = listOf(),
    val description: List<LanguageString> = listOf(),
    val type: PaymentMethodType,
    val createdAt: String?,
    val preferred: Boolean,
) : Parcelable {
    /**
     * Reads must keep the same order and types as writeToParcel. A null id throws here, and card
     * and type come back through Java serialization.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readSerializable() as CreditCardInfo?,
        parcel.createTypedArrayList(LanguageString.CREATOR) ?: listOf(),
        parcel.createTypedArrayList(LanguageString.CREATOR) ?: listOf(),
        parcel.readSerializable() as PaymentMethodType,
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
    )

    /**
     * Returns true only for COLLECTOR_CREDIT and CREDIT_ACCOUNT. isNets below checks CREDIT_CARD
     * and USER_CARD the same way.
     */
    fun isCollector() =
        listOf(PaymentMethodType.COLLECTOR_CREDIT, PaymentMethodType.CREDIT_ACCOUNT).contains(type)

    fun isNets() =
        listOf(PaymentMethodType.CREDIT_CARD, PaymentMethodType.USER_CARD).contains(type)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeSerializable(card)
        parcel.writeTypedList(name)
        parcel.writeTypedList(description)
        parcel.writeSerializable(type)
        parcel.writeString(createdAt)
        // The flag is stored as a single byte, 1 or 0, and any non-zero byte is read back as true.
        parcel.writeByte(if (preferred) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PaymentMethod> {
        override fun createFromParcel(parcel: Parcel): PaymentMethod {
            return PaymentMethod(parcel)
        }

        override fun newArray(size: Int): Array<PaymentMethod?> {
            return arrayOfNulls(size)
        }
    }
}
