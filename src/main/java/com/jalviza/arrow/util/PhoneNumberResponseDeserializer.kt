/*
 * Takes the status string out of a changePhone or confirmPhone wrapper object and puts it into a
 * PhoneNumberResponse.
 */
package com.jalviza.arrow.util

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.jalviza.arrow.data.api.PhoneNumberResponse
import java.lang.reflect.Type

internal class PhoneNumberResponseDeserializer : JsonDeserializer<PhoneNumberResponse> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): PhoneNumberResponse {

        // When both wrappers are present, changePhone wins. With neither, no status is read.
        val phone: JsonObject? = when {
            // JSON with changePhone and status
            json?.asJsonObject?.has("changePhone") == true -> json.asJsonObject["changePhone"].asJsonObject

            // JSON with confirmPhone and status
            json?.asJsonObject?.has("confirmPhone") == true -> json.asJsonObject["confirmPhone"].asJsonObject

            else -> null
        }

        val status = phone?.get("status")?.asString

        // A missing wrapper or status gives "". For example, {"confirmPhone":{"status":"OK"}}
        // gives "OK" and {} gives "".
        return PhoneNumberResponse(
            status = status ?: ""
        )
    }
}
