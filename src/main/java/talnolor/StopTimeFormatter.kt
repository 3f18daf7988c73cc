package talnolor

import android.content.Context
import de.talnolor.model.TariffFare
import de.talnolor.utils.RealtimeFormatter
import kotlinx.datetime.LocalDate

/** Formats the time of one [stop] with its real-time data, against [date]. */
class StopTimeFormatter(
    context: Context,
    private val stop: TariffFare,
    private val date: LocalDate?,
    private val realtimeFormatter: RealtimeFormatter = RealtimeFormatter(context),
) {
    /** The departure ([departure] true) or arrival time, or its countdown when [countdown] is set. */
    fun format(departure: Boolean, countdown: Boolean): CharSequence =
        if (countdown) realtimeFormatter.getFormattedCountdown(stop, date, departure)
        else realtimeFormatter.getFormattedTime(stop, date, departure)

    companion object {
        /** The departure ([departure] true) or arrival times of [stop] on [date], see [formatStopTime]. */
        @JvmStatic
        fun format(stop: TariffFare, departure: Boolean, date: LocalDate, formatter: de.talnolor.utils.RealtimeFormatterBase): StopTimes =
            formatStopTime(stop, departure, date, formatter)
    }
}
