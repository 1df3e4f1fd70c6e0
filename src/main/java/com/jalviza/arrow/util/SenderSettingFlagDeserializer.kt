/*
 * Maps a JSON string to a SenderSettingFlag without regard to case.
 */
package com.jalviza.arrow.util

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.jalviza.arrow.data.api.SenderSettingFlag
import java.lang.reflect.Type

internal class SenderSettingFlagDeserializer : JsonDeserializer<SenderSettingFlag> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): SenderSettingFlag {
        return try {
            // After uppercasing, which does not depend on the locale, the name must match a
            // constant exactly. A null element or an unmatched name yields UNKNOWN.
            SenderSettingFlag.valueOf(json?.asString?.uppercase() ?: "UNKNOWN")
        } catch (iae: IllegalArgumentException) {
            SenderSettingFlag.UNKNOWN
        }
    }
}
