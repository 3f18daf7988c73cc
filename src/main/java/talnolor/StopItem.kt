package talnolor

import de.talnolor.model.TariffFare
import de.talnolor.utils.RealtimeFormatterBase
import de.talnolor.utils.Text
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atTime
import kotlinx.datetime.toInstant
import kotlin.time.Duration.Companion.days

/**
 * One stop row of a stop list: the stop's [name], its arrival and departure times (null where
 * none is shown), how far the run has got there ([progress]), its arrival and departure platforms,
 * whether it lies in the user's part of the run ([inSection]), its [messages] and its info message.
 */
data class StopItem(
    val name: String,
    val arrival: StopTimes?,
    val departure: StopTimes?,
    val progress: StopProgress,
    val arrivalPlatform: Text?,
    val departurePlatform: Text?,
    val inSection: Boolean,
    val messages: List<MessageItem>,
    val infoMessage: MessageItem?,
)

/**
 * The times of a stop for arrival or departure: the planned time, the live time (null without
 * live data), the delay as shown and whether it is cancelled.
 */
data class StopTimes(
    val scheduled: LocalTime?,
    val realtime: LocalTime?,
    val delay: Text,
    val canceled: Boolean,
)

/**
 * How far a run has got at a stop ([state]), the instants it reaches ([arrival]) and leaves
 * ([departure]) it, and the next instant at which the state changes ([nextChangeTime]); null once
 * it has left the stop.
 */
data class StopProgress(
    val state: State,
    val arrival: Instant?,
    val departure: Instant?,
    val nextChangeTime: Instant?,
) {
    enum class State {
        /** The run has not reached the stop yet. */
        UPCOMING,

        /** The run stands at the stop. */
        AT_STOP,

        /** The run has left the stop. */
        PASSED,
    }

    companion object {
        /**
         * The progress at [stop] at [now], its live (else planned) times taken on [date]; the stops
         * before it ([previous]) tell a run past midnight, whose times would otherwise lie before
         * theirs.
         */
        @JvmStatic
        fun of(previous: List<StopItem>, stop: TariffFare, date: LocalDate?, now: Instant): StopProgress {
            val last = previous.lastOrNull()?.progress?.let { it.departure ?: it.arrival }
            fun instant(time: LocalTime?): Instant? {
                if (time == null || date == null) return null
                val at = date.atTime(time).toInstant(TimeZone.currentSystemDefault())
                return if (last != null && at < last) at + 1.days else at
            }
            val arrival = instant(stop.arrivalRealTime ?: stop.arrivalTime)
            val departure = instant(stop.departureRealTime ?: stop.departureTime)
            val reached = arrival ?: departure
            val left = departure ?: arrival
            val state = when {
                left != null && now >= left -> State.PASSED
                reached != null && now >= reached -> State.AT_STOP
                else -> State.UPCOMING
            }
            return StopProgress(state, arrival, departure, listOfNotNull(reached, left).firstOrNull { it > now })
        }
    }
}

/**
 * The departure ([departure] true) or arrival times of [stop] on [date], with the delay as
 * [formatter] shows it.
 */
fun formatStopTime(stop: TariffFare, departure: Boolean, date: LocalDate, formatter: RealtimeFormatterBase): StopTimes =
    StopTimes(
        formatter.getScheduledTime(stop, departure),
        formatter.getRealtimeTime(stop, departure),
        formatter.getDelayAsText(stop, date, departure),
        if (departure) stop.departureCanceled else stop.arrivalCanceled,
    )

/** The progress at [stop] after the stops of [previous], see [StopProgress.of]. */
fun computeStopProgress(previous: List<StopItem>, stop: TariffFare, date: LocalDate?, now: Instant): StopProgress =
    StopProgress.of(previous, stop, date, now)
