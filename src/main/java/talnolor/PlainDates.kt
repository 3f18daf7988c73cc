package talnolor

import kotlinx.datetime.LocalDate
import kotlinx.datetime.daysUntil

/** Day arithmetic on calendar dates. */
object PlainDates {
    /** Days from [from] to [to]; negative when [to] lies before [from]. */
    fun daysBetween(from: LocalDate, to: LocalDate): Int = from.daysUntil(to)
}
