/*
 * Maps a JSON string to a PaymentMethodType constant, ignoring case.
 */
package com.jalviza.arrow.util

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.jalviza.arrow.data.api.PaymentMethodType
import java.lang.reflect.Type

internal class PaymentMethodDeserializer : JsonDeserializer<PaymentMethodType> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): PaymentMethodType {
        return try {
            // uppercase() does not depend on the locale. A null element is looked up as UNKNOWN,
            // and a string with no matching constant falls to UNKNOWN through the catch.
            PaymentMethodType.valueOf(json?.asString?.uppercase() ?: "UNKNOWN")
        } catch (iae: IllegalArgumentException) {
            PaymentMethodType.UNKNOWN
        }
    }
}
