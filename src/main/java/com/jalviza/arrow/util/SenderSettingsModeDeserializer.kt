/*
 * Maps a JSON string to a SenderSettingsMode, ignoring case.
 */
package com.jalviza.arrow.util

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.jalviza.arrow.data.api.SenderSettingsMode
import java.lang.reflect.Type

internal class SenderSettingsModeDeserializer : JsonDeserializer<SenderSettingsMode> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): SenderSettingsMode {
        return try {
            // The default here is UNCHOSEN. It is used both for a null element and, through the
            // catch, for any name without a constant.
            SenderSettingsMode.valueOf(json?.asString?.uppercase() ?: "UNCHOSEN")
        } catch (iae: IllegalArgumentException) {
            SenderSettingsMode.UNCHOSEN
        }
    }
}
