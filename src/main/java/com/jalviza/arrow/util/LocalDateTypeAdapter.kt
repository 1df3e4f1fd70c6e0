/*
 * Reads a LocalDate with the base converter and, if that throws, maps the parseDateTime result
 * onto a date.
 */
package com.jalviza.arrow.util

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import java.lang.reflect.Type
import org.aaronhe.threetengson.LocalDateConverter
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import org.threeten.bp.ZonedDateTime

internal class LocalDateTypeAdapter : LocalDateConverter() {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): LocalDate {
        return try {
            super.deserialize(json, typeOfT, context)
        } catch (e: Exception) {
            // An Instant takes its date at DateFormats.UTC. A bare time carries no date and yields
            // LocalDate.MIN. A null element rethrows the first error.
            when (val parsed = parseDateTime((json ?: throw e).asString)) {
                is Instant -> LocalDate.from(ZonedDateTime.ofInstant(parsed, DateFormats.UTC))
                is LocalTime -> LocalDate.MIN
                else -> LocalDate.from(parsed)
            }
        }
    }

}
