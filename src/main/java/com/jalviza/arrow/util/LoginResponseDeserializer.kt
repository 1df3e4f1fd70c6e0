/*
 * Builds a LoginResponse whose phone number is the whole JSON element read as a string, not a
 * field of an object. A null element gives an empty number.
 */
package com.jalviza.arrow.util

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.jalviza.arrow.data.api.responses.LoginResponse
import java.lang.reflect.Type

internal class LoginResponseDeserializer : JsonDeserializer<LoginResponse> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): LoginResponse {
        return LoginResponse(
            phoneNumber = json?.asString ?: ""
        )
    }
}
