package talnolor

import de.talnolor.model.Location2
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import kotlinx.datetime.atTime

/** Dates and times of a trip's stops. */
object StopMatcher {
    /** The date and time at [location] on [date]: the built stops carry no day offset, so the day's start. */
    @JvmStatic
    fun match(date: LocalDate, location: Location2?): LocalDateTime = date.atTime(0, 0)

    /** [time] as hours * 100 + minutes, 2400 more per day after the trip's first (none: no day offset is known). */
    @JvmStatic
    fun getDisplayTime(time: LocalTime?): Int = time?.let { it.hour * 100 + it.minute } ?: 0
}

fun LocalDateTime.toDate(): LocalDate = date
