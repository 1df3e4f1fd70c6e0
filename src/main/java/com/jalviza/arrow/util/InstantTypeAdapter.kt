/*
 * Reads an Instant with the base converter and retries through parseDateTime when that throws,
 * turning each kind of parsed value into an Instant.
 */
package com.jalviza.arrow.util

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import java.lang.reflect.Type
import org.aaronhe.threetengson.InstantConverter
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

internal class InstantTypeAdapter : InstantConverter() {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): Instant {
        return try {
            super.deserialize(json, typeOfT, context)
        } catch (e: Exception) {
            // A null element rethrows the first error. Values without a zone are placed in the
            // system default zone, taking the earlier offset in an overlap. A lone date is taken
            // at midnight and a lone time on LocalDate.MIN. Anything else must satisfy
            // Instant.from, or it throws.
            when (val parsed = parseDateTime((json ?: throw e).asString)) {
                is LocalDateTime ->
                    ZonedDateTime.ofLocal(parsed, ZoneId.systemDefault(), null).toInstant()
                is LocalDate ->
                    ZonedDateTime.ofLocal(
                        LocalDateTime.of(parsed, LocalTime.MIDNIGHT),
                        ZoneId.systemDefault(),
                        null
                    ).toInstant()
                is LocalTime ->
                    ZonedDateTime.ofLocal(
                        LocalDateTime.of(LocalDate.MIN, parsed),
                        ZoneId.systemDefault(),
                        null
                    ).toInstant()
                else -> Instant.from(parsed)
            }
        }
    }

}
