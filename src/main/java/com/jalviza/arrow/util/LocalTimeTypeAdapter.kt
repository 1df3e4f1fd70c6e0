/*
 * Reads a LocalTime with the base converter and, if that throws, maps the parseDateTime result
 * onto a time of day.
 */
package com.jalviza.arrow.util

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import java.lang.reflect.Type
import org.aaronhe.threetengson.LocalTimeConverter
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import org.threeten.bp.ZonedDateTime

internal class LocalTimeTypeAdapter : LocalTimeConverter() {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): LocalTime {
        return try {
            super.deserialize(json, typeOfT, context)
        } catch (e: Exception) {
            // An Instant takes its clock time at DateFormats.UTC and a bare date becomes midnight.
            // A null element rethrows the first error.
            when (val parsed = parseDateTime((json ?: throw e).asString)) {
                is Instant -> LocalTime.from(ZonedDateTime.ofInstant(parsed, DateFormats.UTC))
                is LocalDate -> LocalTime.MIDNIGHT
                else -> LocalTime.from(parsed)
            }
        }
    }

}
