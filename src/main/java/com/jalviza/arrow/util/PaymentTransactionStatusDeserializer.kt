/*
 * Maps a JSON string to a PaymentTransactionStatus regardless of letter case.
 */
package com.jalviza.arrow.util

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.jalviza.arrow.data.api.PaymentTransactionStatus
import java.lang.reflect.Type

internal class PaymentTransactionStatusDeserializer : JsonDeserializer<PaymentTransactionStatus> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): PaymentTransactionStatus {
        return try {
            // A null element and a string that names no constant once uppercased both end as
            // UNKNOWN instead of failing deserialization.
            PaymentTransactionStatus.valueOf(json?.asString?.uppercase() ?: "UNKNOWN")
        } catch (iae: IllegalArgumentException) {
            PaymentTransactionStatus.UNKNOWN
        }
    }
}
