/*
 * Holds one reminder alarm for an item and makes it Parcelable so it can travel between Android
 * components. The nested objects hold the strings used for the type and status fields. The parcel
 * constructor rebuilds an object by reading the fields in the same order that writeToParcel writes
 * them.
 */
package com.jalviza.arrow.data.model

import android.os.Parcel
import android.os.Parcelable
import org.threeten.bp.LocalDateTime

data class PostiNotification(
        var id: Long,
        var arrowId: String,
        var notificationId: Int,

        // See ReminderType (shipment.date, invoice.date, letter.date)
        var notificationType: String,

        // Date for alarm to be triggered
        var alarmTime: LocalDateTime,

        // Status: unknown, pending, scheduled, delivered, disabled
        var status: String
) : Parcelable {

        object Status {
                val Unknown = "unknown"
                val Pending = "pending"
                val Scheduled = "scheduled"
                val Delivered = "delivered"
                val Disabled = "disabled"
        }

        object ReminderType {
                object Shipment {
                        val OnDate = "shipment.date"
                }

                object Invoice {
                        val OnDate = "invoice.date"
                }

                object Message {
                        val OnDate = "letter.date"
                }
        }

        /**
         * Reads the fields in the exact order writeToParcel writes them, and a null string becomes
         * an empty string. alarmTime is cast back from a Serializable.
         */
        constructor(source: Parcel) : this(
                source.readLong(),
                source.readString() ?: "",
                source.readInt(),
                source.readString() ?: "",
                source.readSerializable() as LocalDateTime,
                source.readString() ?: "",
        )

        /**
         * True only for pending and scheduled; unknown, delivered, disabled or any other string
         * counts as not enabled.
         */
        val isEnabled: Boolean
                get() = (status == PostiNotification.Status.Pending || status == PostiNotification.Status.Scheduled)

        override fun describeContents() = 0

        /**
         * If this write order changes and the parcel constructor's read order does not, every
         * later field is read from the wrong slot.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
                writeLong(id)
                writeString(arrowId)
                writeInt(notificationId)
                writeString(notificationType)
                writeSerializable(alarmTime)
                writeString(status)
        }

        companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<PostiNotification> = object : Parcelable.Creator<PostiNotification> {
                        override fun createFromParcel(source: Parcel): PostiNotification = PostiNotification(source)
                        override fun newArray(size: Int): Array<PostiNotification?> = arrayOfNulls(size)
                }
        }
}
