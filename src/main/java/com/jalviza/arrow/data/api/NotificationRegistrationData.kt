/*
 * Packs the FCM token and device identifier into a Parcelable through a hand-written Creator,
 * which is exposed as the CREATOR field that Android looks up.
 */
package com.jalviza.arrow.data.api

import android.os.Parcel
import android.os.Parcelable

data class NotificationRegistrationData(val fcmToken: String, val deviceIdentifier: String) : Parcelable {

    override fun describeContents(): Int
            = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fcmToken)
        parcel.writeString(deviceIdentifier)
    }

    class Creator : Parcelable.Creator<NotificationRegistrationData> {

        /**
         * Reads the two strings in the order writeToParcel writes them, so reordering either side
         * swaps the token and identifier. The !! throws if either string was written as null.
         */
        override fun createFromParcel(parcel: Parcel): NotificationRegistrationData
                = NotificationRegistrationData(parcel.readString()!!, parcel.readString()!!)

        override fun newArray(size: Int): Array<NotificationRegistrationData?>
                = arrayOfNulls(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<NotificationRegistrationData> = Creator()
    }
}
