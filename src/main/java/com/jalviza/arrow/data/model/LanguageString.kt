/*
 * Pairs a nullable language code with a nullable text value and implements Parcelable by hand.
 */
package com.jalviza.arrow.data.model

import android.os.Parcel
import android.os.Parcelable

data class LanguageString(val lang: String?, val value: String?) : Parcelable {
    /**
     * Reads lang and then value, matching the order writeToParcel writes them; if the two orders
     * differed, the fields would come back swapped.
     */
    constructor(source: Parcel) : this(
            source.readString(),
            source.readString()
    )

    /**
     * Returns 0 because the parcel holds only strings and no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(lang)
        dest.writeString(value)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LanguageString> = object : Parcelable.Creator<LanguageString> {
            override fun createFromParcel(source: Parcel): LanguageString = LanguageString(source)
            override fun newArray(size: Int): Array<LanguageString?> = arrayOfNulls(size)
        }
    }
}
