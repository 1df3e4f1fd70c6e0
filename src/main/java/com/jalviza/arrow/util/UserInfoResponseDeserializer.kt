/*
 * Builds a UserInfoResponse from the "userinfo" object of a response by collecting service keys,
 * marketing permissions and settings. Each list is parsed entry by entry and skips JSON nulls, and
 * a missing or null list becomes empty. Settings that fail to parse fall back to a default
 * UserSettings, and a null input gives defaults for all three parts. Parsing uses a Gson from
 * buildGson, made anew for each deserialize call and each settings parse.
 */
package com.jalviza.arrow.util

import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import com.jalviza.arrow.data.api.MarketingPermissions
import com.jalviza.arrow.data.api.ServiceKeys
import com.jalviza.arrow.data.api.UserInfoResponse
import com.jalviza.arrow.data.api.UserSettings
import java.lang.reflect.Type

@Instrumented
internal class UserInfoResponseDeserializer : JsonDeserializer<UserInfoResponse> {

    override fun deserialize(json: JsonElement?, typeOfT: Type, context: JsonDeserializationContext?): UserInfoResponse {
        val gson = buildGson(GsonBuilder())
        val userSettings: UserSettings
        val marketingPermissions: List<MarketingPermissions>
        val serviceKeys: List<ServiceKeys>
        if (json != null && json is JsonElement) {
            // If userinfo is absent, this is null and the asJsonObject calls below throw; only the
            // fields inside it are optional.
            val userInfoJsonObject: JsonElement = json.asJsonObject["userinfo"]

            // Checking both a missing field and an explicit JSON null sends each of them to the
            // empty-list branch; a non-array value would still throw at asJsonArray.
            if(userInfoJsonObject.asJsonObject["serviceKeys"] != null
                && userInfoJsonObject.asJsonObject["serviceKeys"] !is JsonNull) {
                serviceKeys = ArrayList()
                userInfoJsonObject.asJsonObject["serviceKeys"]?.asJsonArray?.forEach {
                    // Null entries are dropped, so an array like [k1, null, k2] yields two
                    // ServiceKeys.
                    if (it != null && it != JsonNull.INSTANCE) serviceKeys.add(GsonInstrumentation.fromJson(
                            gson,
                            it,
                            ServiceKeys::class.java
                    ))
                }
            } else {
                serviceKeys = emptyList()
            }
            // Follows the same rules as serviceKeys: missing or null gives an empty list, and null
            // entries are skipped.
            if(userInfoJsonObject.asJsonObject["marketingPermissions"] != null
                && userInfoJsonObject.asJsonObject["marketingPermissions"] !is JsonNull) {
                marketingPermissions = ArrayList()
                userInfoJsonObject.asJsonObject["marketingPermissions"]?.asJsonArray?.forEach {
                    if (it != null && it != JsonNull.INSTANCE) marketingPermissions.add(GsonInstrumentation.fromJson(
                            gson,
                            it,
                            MarketingPermissions::class.java
                    ))
                }
            } else {
                marketingPermissions = emptyList()
            }
            // Any exception from parsing is swallowed here, so malformed settings give null
            // instead of failing the whole response.
            val tempSettings = tryParseAsClassOrNull<UserSettings>(userInfoJsonObject.asJsonObject["settings"])
            // A null result is replaced by a default-constructed UserSettings.
            userSettings = if (tempSettings == null) {
                UserSettings()
            } else {
                tempSettings as UserSettings
            }
        } else {
            userSettings = UserSettings()
            marketingPermissions = emptyList()
            serviceKeys = emptyList()
        }
        return UserInfoResponse(
            serviceKeys, marketingPermissions, userSettings
        )
    }

    // Parses the element as T with the API's Gson; a missing or malformed element gives null.
    private inline fun <reified T> tryParseAsClassOrNull(json: JsonElement?): T? = try {
        // buildGson runs again here, so each settings parse gets its own Gson instance.
        GsonInstrumentation.fromJson(buildGson(GsonBuilder()), json, T::class.java)
    } catch (e: Exception) {
        null
    }
}
