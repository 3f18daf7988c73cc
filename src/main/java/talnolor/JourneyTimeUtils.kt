package talnolor

import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime

/**
 * Date and time helpers for journeys.
 */
object JourneyTimeUtils {
    /** The time [time] on the journey's [date]. */
    @JvmStatic
    fun toDateTime(date: LocalDate, time: LocalTime): LocalDateTime = LocalDateTime(date, time)
}
