/*
 * Reads a LocalDateTime with the base converter and falls back on parseDateTime when that throws,
 * widening or narrowing the parsed value to a date-time.
 */
package com.jalviza.arrow.util

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import java.lang.reflect.Type
import org.aaronhe.threetengson.LocalDateTimeConverter
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.ZonedDateTime

internal class LocalDateTimeTypeAdapter : LocalDateTimeConverter() {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): LocalDateTime {
        return try {
            super.deserialize(json, typeOfT, context)
        } catch (e: Exception) {
            // A null element rethrows the first error. An Instant takes its wall time at
            // DateFormats.UTC, a date gets midnight and a time gets LocalDate.MIN. Any other value
            // must satisfy LocalDateTime.from.
            when (val parsed = parseDateTime((json ?: throw e).asString)) {
                is Instant -> LocalDateTime.from(ZonedDateTime.ofInstant(parsed, DateFormats.UTC))
                is LocalDate -> LocalDateTime.of(parsed, LocalTime.MIDNIGHT)
                is LocalTime -> LocalDateTime.of(LocalDate.MIN, parsed)
                else -> LocalDateTime.from(parsed)
            }
        }
    }

}
