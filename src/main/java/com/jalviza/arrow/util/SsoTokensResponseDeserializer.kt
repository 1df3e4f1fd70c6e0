/*
 * Turns an SSO token JSON object into an SsoTokenResponse by reading the id token, the optional
 * refresh token and the role-token array, and by keeping a copy of the object for web use. Role
 * tokens are parsed through an instrumented fromJson with a plain Gson built on each call. A
 * result that fails its own isValid check makes deserialize throw an IOException.
 */
package com.jalviza.arrow.util

import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import com.jalviza.arrow.data.api.responses.RoleToken
import com.jalviza.arrow.data.api.responses.SsoTokenResponse
import J5.Logger
import java.io.IOException
import java.lang.reflect.Type

// {
//  "id_token": "token.foo",
//  "role_tokens": [],
//  "refresh_token": "tokenRef.foo"
// }
@Instrumented
internal class SsoTokensResponseDeserializer : JsonDeserializer<SsoTokenResponse> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext?)
        : SsoTokenResponse {
        val jsonObj = json.asJsonObject
        Logger.debug("deserialize json")
        // A missing role_tokens field throws here, as a missing id_token does below; only
        // refresh_token may be absent, and then it becomes an empty string.
        val roleTokens = jsonObj["role_tokens"].asJsonArray
        val gson = GsonBuilder().create()
        // Arguments run in order, so refreshToken is read before the remove in forWeb changes the
        // shared JsonObject.
        val ssoTokenResponse = SsoTokenResponse(
            idToken = jsonObj["id_token"].asString,
            refreshToken = jsonObj["refresh_token"]?.asString ?: "",
            roleTokens = GsonInstrumentation.fromJson(
                gson,
                roleTokens,
                Array<RoleToken>::class.java
            ).toList(),
            // the stored json leaves out the refresh token
            forWeb = jsonObj.apply { remove("refresh_token") }.toString(),
        )
        if (!ssoTokenResponse.isValid()) {
            // Because json is that same object, the refresh token has already been removed from
            // the text in this message.
            throw IOException("Not a valid SsoTokenResponse object [$json]")
        }
        return ssoTokenResponse
    }
}
