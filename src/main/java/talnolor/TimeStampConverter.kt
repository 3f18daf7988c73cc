package talnolor

import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant

/** Turns a local date and time in a time zone into a [TimeStamp]. */
object TimeStampConverter {
    @JvmStatic
    fun convert(dateTime: LocalDateTime, zone: TimeZone): TimeStamp = TimeStamp(dateTime.toInstant(zone).toEpochMilliseconds())
}

/** A text that could not be parsed. */
class UnparsedException(message: String, cause: Throwable?) : RuntimeException(message, cause)
