/*
 * Parses a timestamp string in the current time zone and wraps any failure in an UnparsedException
 * that carries the input and the cause.
 */
package talnolor

object TimestampParser {
    @JvmStatic
    fun parseTimestamp(timestamp: String): TimeStamp {
        try {
            return TimeStampConverter.convert(DateTime2.parse(timestamp), TimeZoneSource.current())
        } catch (e: Exception) {
            throw UnparsedException("Error parsing timestamp string $timestamp", e)
        }
    }
}
