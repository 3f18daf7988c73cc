package talnolor

import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import kotlinx.datetime.atTime
import kotlinx.datetime.plus

/** Joins a date with an HCI time of day. */
object DateTimes {
    /**
     * The date-time [time] falls on, counted from [date] (its day offset moves the date on); a
     * null time gives the start of [date].
     */
    fun combine(date: LocalDate, time: TimeWithDayOffset?): LocalDateTime =
        if (time == null) date.atTime(LocalTime(0, 0))
        else date.plus(time.dayOffset, DateTimeUnit.DAY).atTime(time.time)
}
