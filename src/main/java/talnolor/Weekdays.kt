package talnolor

import kotlinx.datetime.LocalDate

/** Weekday positions as the abos count them: Monday is 0, Sunday is 6. */
object Weekdays {
    fun indexOf(date: LocalDate): Int = date.dayOfWeek.ordinal
}
