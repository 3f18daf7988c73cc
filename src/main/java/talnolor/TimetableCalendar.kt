package talnolor

import java.time.ZoneId
import java.time.ZonedDateTime

/**
 * A timetable date and time: [days] since [epochBase] and [time] as HHMM (hours past 24 run into the next days), held as a
 * [dateTime] in the device's zone; [set] takes java.util.Calendar's field numbers (month counted from 1).
 */
class TimetableCalendar(days: Int, time: Int = 0) {
    var dateTime: ZonedDateTime = epochBase.plusDays(days.toLong()).plusHours((time / 100).toLong()).plusMinutes((time % 100).toLong())

    fun set(field: Int, value: Int) {
        dateTime = when (field) {
            1 -> dateTime.withYear(value)
            2 -> dateTime.withMonth(value)
            5 -> dateTime.withDayOfMonth(value)
            else -> throw IllegalArgumentException("field $field")
        }
    }

    fun toEpochMillis(): Long = dateTime.toInstant().toEpochMilli()

    companion object {
        val epochBase: ZonedDateTime get() = ZonedDateTime.of(1970, 1, 1, 0, 0, 0, 0, ZoneId.systemDefault())
    }
}
