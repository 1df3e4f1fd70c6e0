/*
 * Carries payment details and makes them Parcelable: writeToParcel writes the eight fields in
 * constructor order, and the Parcel constructor, reached through CREATOR, reads them back in that
 * same order.
 */
package com.jalviza.arrow.data.model

import android.os.Parcel
import android.os.Parcelable
import com.jalviza.arrow.data.api.TransactionSummary
import org.threeten.bp.LocalDate

data class Payment(
    val accountNumber: String?,
    val amount: Int?,
    val bankBarcode: String?,
    val dueDate: LocalDate?,
    val payeeName: String?,
    val referenceNumber: String?,
    val message: String?,
    val transactionSummary: TransactionSummary?
) : Parcelable {

    /**
     * Divides amount by 100, so 1250 becomes 12.5; a null amount yields 0.0.
     */
    val invoiceAmount: Double
        get() = amount?.toDouble()?.div(100.0) ?: 0.0

    /**
     * Reads must follow writeToParcel's order exactly, or every later field is read from the wrong
     * position.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(source: Parcel) : this(
        source.readString(),
        source.readValue(Int::class.java.classLoader) as Int?,
        source.readString(),
        source.readSerializable() as LocalDate?,
        source.readString(),
        source.readString(),
        source.readString(),
        source.readSerializable() as TransactionSummary?
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(accountNumber)
        // writeValue stores null as well as an Int, which matches readValue in the Parcel
        // constructor.
        writeValue(amount)
        writeString(bankBarcode)
        writeSerializable(dueDate)
        writeString(payeeName)
        writeString(referenceNumber)
        writeString(message)
        writeSerializable(transactionSummary)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Payment> = object : Parcelable.Creator<Payment> {
            override fun createFromParcel(source: Parcel): Payment = Payment(source)
            override fun newArray(size: Int): Array<Payment?> = arrayOfNulls(size)
        }
    }

    /**
     * Builds a Payment with every field null.
     */
    constructor() : this(null, null, null, null, null, null, null, null)
}
