package talnolor

import java.util.Date

/**
 * Reads a stored timestamp (milliseconds since the epoch) as a [Date]; null stays null.
 */
class TimestampConverter {
    fun dateFromTimestamp(value: Long?): Date? = value?.let { Date(it) }
}
