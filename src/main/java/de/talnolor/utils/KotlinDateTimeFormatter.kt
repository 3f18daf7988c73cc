package de.talnolor.utils

import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import kotlinx.datetime.format
import kotlinx.datetime.format.FormatStringsInDatetimeFormats
import kotlinx.datetime.format.byUnicodePattern
import java.time.DayOfWeek

/**
 * Formats 'kotlinx-datetime' values using pattern strings.
 */
@OptIn(FormatStringsInDatetimeFormats::class)
object KotlinDateTimeFormatter {

    /**
     * Transforms a formatted [date] to a string via the given [pattern].
     */
    fun formatDate(date: LocalDate, pattern: String): String {
        // The pattern is parsed on every call. Pattern letters that byUnicodePattern does not
        // support throw.
        return date.format(LocalDate.Format { byUnicodePattern(pattern) })
    }

    /**
     * Transforms a formatted [time] to a string via the given [pattern].
     */
    fun formatTime(time: LocalTime, pattern: String): String {
        return time.format(LocalTime.Format { byUnicodePattern(pattern) })
    }

    /**
     * Transforms a formatted [dateTime] to a string via the given [pattern].
     */
    fun formatDateTime(dateTime: LocalDateTime, pattern: String): String {
        return dateTime.format(LocalDateTime.Format { byUnicodePattern(pattern) })
    }

    /**
     * The name comes from the English enum constant, independent of locale. For example, WEDNESDAY
     * gives "Wed" (SHORT) or "Wednesday" (LONG).
     */
    fun getWeekDayName(dayOfWeek: DayOfWeek, format: WeekDayFormat): String {
        val localizedName = when (format) {
            WeekDayFormat.SHORT -> dayOfWeek.toString().substring(0, 3)
            WeekDayFormat.LONG -> dayOfWeek.toString()
        }

        // "WEDNESDAY" becomes "Wednesday".
        return localizedName.lowercase().replaceFirstChar(Char::uppercaseChar)
    }
}
