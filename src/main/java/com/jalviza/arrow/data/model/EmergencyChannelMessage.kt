/*
 * Holds one message in English, Finnish and Swedish. Every field defaults to an empty string,
 * which gives Firebase Database the no-argument constructor it needs, and unknown properties in
 * the stored data are ignored.
 */
package com.jalviza.arrow.data.model

import com.google.firebase.database.IgnoreExtraProperties

@IgnoreExtraProperties
data class EmergencyChannelMessage(
    val en: String = "",
    val fi: String = "",
    val sv: String = ""
) {
    fun messageForLocale(locale: String): String {
        // Matching is case-insensitive, so "FI" returns fi, while an unlisted locale such as "de"
        // returns an empty string.
        return when (locale.lowercase()) {
            "fi" -> fi
            "sv" -> sv
            "en" -> en
            else -> ""
        }
    }
}
