package dateformat

import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZoneOffset
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.temporal.Temporal

/** The date and time forms the API sends, each parsed by one function; a wrong form throws. */
object DateFormatter {
    /** Milliseconds since the epoch, read in UTC. */
    fun timestampToOffsetDateTime(text: String): Temporal =
        OffsetDateTime.ofInstant(Instant.ofEpochMilli(text.toLong()), ZoneOffset.UTC)

    /**
     * The text must carry an offset; text without one throws DateTimeParseException.
     */
    fun isoDateTimeToOffsetDateTime(text: String): Temporal = OffsetDateTime.parse(text)

    /**
     * Takes date and time only, with no offset or zone.
     */
    fun isoDateTimeToLocalDateTime(text: String): Temporal = LocalDateTime.parse(text)

    /**
     * Needs an offset; a zone id in brackets may follow it.
     */
    fun isoDateTimeToZonedDateTime(text: String): Temporal = ZonedDateTime.parse(text)

    /**
     * Expects UTC written with a trailing Z.
     */
    fun isoDateTimeToInstant(text: String): Temporal = Instant.parse(text)
}
