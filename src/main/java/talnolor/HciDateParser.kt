package talnolor

import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import kotlinx.datetime.atTime
import kotlinx.datetime.plus

/** Reads HCI dates (`yyyyMMdd`) and times (`HHmm`, `HHmmss`, or `ddHHmmss` with a day offset). */
object HciDateParser {
    fun parseDate(text: String): LocalDate {
        if (text.length != 8 || !text.all { it.isDigit() }) {
            throw IllegalArgumentException("Illegal HCI date: $text")
        }
        return LocalDate(text.substring(0, 4).toInt(), text.substring(4, 6).toInt(), text.substring(6, 8).toInt())
    }

    /** The time and day offset of [text], or null if it is no HCI time. */
    fun parseTime(text: String): TimeWithDayOffset? {
        if (!text.all { it.isDigit() }) {
            return null
        }
        val (days, clock) = when (text.length) {
            4 -> "0" to text + "00"
            6 -> "0" to text
            8 -> text.substring(0, 2) to text.substring(2)
            else -> return null
        }
        val hour = clock.substring(0, 2).toInt()
        val minute = clock.substring(2, 4).toInt()
        val second = clock.substring(4, 6).toInt()
        if (hour > 23 || minute > 59 || second > 59) {
            return null
        }
        return TimeWithDayOffset(LocalTime(hour, minute, second), days.toInt())
    }

    /** The date and time of [date] and [time], moved on by the time's day offset. */
    fun parseDateTime(date: String, time: String): LocalDateTime {
        val parsed = parseTime(time) ?: throw IllegalArgumentException("Illegal HCI time: $time")
        return parseDate(date).plus(parsed.dayOffset, DateTimeUnit.DAY).atTime(parsed.time)
    }
}
