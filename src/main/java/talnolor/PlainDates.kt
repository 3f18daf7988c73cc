package talnolor

import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.daysUntil
import kotlinx.datetime.plus

/** Day arithmetic on calendar dates. */
object PlainDates {
    /** Days from [from] to [to]; negative when [to] lies before [from]. */
    fun daysBetween(from: LocalDate, to: LocalDate): Int = from.daysUntil(to)

    fun plus(date: LocalDate, value: Int, unit: DateTimeUnit.DateBased): LocalDate = date.plus(value, unit)
}
