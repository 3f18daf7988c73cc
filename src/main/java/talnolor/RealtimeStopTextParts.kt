package talnolor

import android.content.Context
import de.talnolor.android.R
import de.talnolor.model.TariffFare
import de.talnolor.utils.RealtimeFormatter
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime

/** The stop a [RealtimeStopText] shows, at [departure] or at arrival, with its formatted [time]. */
class StopTextInfo(val stop: TariffFare, val departure: Boolean, val time: CharSequence)

/**
 * The times of [stop] on [date]: its planned [scheduled] time and, when known, its [realtime] time
 * and the [delayMinutes] between them.
 */
class StopText(
    val stop: TariffFare,
    val date: LocalDate,
    val scheduled: String,
    val realtime: String?,
    val delayMinutes: Int?,
    val canceled: Boolean,
)

/** Builds the [StopText] of a stop at departure or at arrival. */
object StopTextFactory {
    fun create(stop: TariffFare, departure: Boolean, date: LocalDate, formatter: RealtimeFormatter): StopText {
        val planned = if (departure) stop.departureTime ?: stop.arrivalTime else stop.arrivalTime ?: stop.departureTime
        val real = if (departure) stop.departureRealTime ?: stop.arrivalRealTime else stop.arrivalRealTime ?: stop.departureRealTime
        val canceled = if (departure) stop.departureCanceled else stop.arrivalCanceled
        return StopText(
            stop = stop,
            date = date,
            scheduled = formatter.getFormattedTime(stop, null, false).toString(),
            realtime = real?.let { formatter.getFormattedTime(stop, null, true).toString() },
            delayMinutes = if (planned != null && real != null) delayMinutes(planned, real) else null,
            canceled = canceled,
        )
    }

    /** The minutes from [planned] to [real]; a difference of more than half a day crosses midnight. */
    private fun delayMinutes(planned: LocalTime, real: LocalTime): Int {
        var minutes = (real.toSecondOfDay() - planned.toSecondOfDay()) / 60
        if (minutes < -12 * 60) minutes += 24 * 60
        if (minutes > 12 * 60) minutes -= 24 * 60
        return minutes
    }
}

/** A stop's time as realtime text: the planned [text], the realtime [textWithDelay], the [delay] and its [delayMode]. */
class RealtimeText(
    val text: String,
    val textWithDelay: String?,
    val delay: Int?,
    val delayMode: DelayMode,
) {
    /**
     * The text as shown with [scheme]: by an icon (no delay text), by its delay ("+5") or by the
     * absolute realtime time; laid out with [style] and [iconStyle].
     */
    fun toTextStyle(context: Context, scheme: ColorScheme, style: LayoutStyle, iconStyle: IconStyle): TextStyle {
        val delayText = when (scheme) {
            ColorScheme.Icon -> null
            ColorScheme.Delta -> delay?.let { if (it >= 0) "+$it" else "$it" }
            ColorScheme.Absolute -> textWithDelay
        }
        return TextStyle(text, textWithDelay, delayText, delayMode, style, iconStyle)
    }
}

/** The realtime text of [stopText]: no realtime is UNKNOWN, a positive delay DELAY, else OFF. */
fun toRealtimeText(stopText: StopText): RealtimeText {
    val mode = when {
        stopText.realtime == null || stopText.delayMinutes == null -> DelayMode.UNKNOWN
        stopText.delayMinutes > 0 -> DelayMode.DELAY
        else -> DelayMode.OFF
    }
    return RealtimeText(stopText.scheduled, stopText.realtime, stopText.delayMinutes, mode)
}

/** The departure of [stopText]'s connection, with its realtime time. */
fun TariffFare.Companion.buildDepartureInfo(context: Context, formatter: RealtimeFormatter, stopText: RealtimeStopText): StopTextInfo {
    val stop = stopText.connection.departure
    return StopTextInfo(stop, true, formatter.getFormattedTime(stop, null, true))
}

/** The arrival of [stopText]'s connection, with its realtime time. */
fun TariffFare.Companion.buildArrivalInfo(context: Context, formatter: RealtimeFormatter, stopText: RealtimeStopText): StopTextInfo {
    val stop = stopText.connection.arrival
    return StopTextInfo(stop, false, formatter.getFormattedTime(stop, null, true))
}

/** The planned departure time of [stopText]'s connection. */
fun TariffFare.Companion.buildScheduleText(context: Context, formatter: RealtimeFormatter, stopText: RealtimeStopText): CharSequence =
    formatter.getFormattedTime(stopText.connection.departure, null, false)

/** The realtime departure time of [stopText]'s connection. */
fun TariffFare.Companion.buildRealtimeText(context: Context, formatter: RealtimeFormatter, stopText: RealtimeStopText): CharSequence =
    formatter.getFormattedTime(stopText.connection.departure, null, true)

/** Whether the realtime icon is shown: the departure or the arrival has a realtime time. */
fun TariffFare.Companion.buildIconFlag(stopText: RealtimeStopText): Boolean =
    stopText.connection.departure.departureRealTime != null || stopText.connection.arrival.arrivalRealTime != null

/** The label of [stopText]'s connection: from its departure stop to its arrival stop. */
fun TariffFare.Companion.buildLabel(context: Context, stopText: RealtimeStopText): String =
    "${stopText.connection.departure.location.name} \u2192 ${stopText.connection.arrival.location.name}"

/** The ticket text of [stopText]'s connection: its price when its tariff has one, else the generic ticket text. */
fun TariffFare.Companion.buildTicketText(context: Context, stopText: RealtimeStopText): String =
    stopText.connection.tariff?.price?.amountText ?: context.getString(R.string.haf_tariff_info_ticket_text)

/** The departure platform of [stopText]'s connection; empty when it has none. */
fun TariffFare.Companion.buildPlatformText(context: Context, stopText: RealtimeStopText): String =
    stopText.connection.departure.platform?.displayName()?.takeIf { it.isNotEmpty() }
        ?.let { context.getString(R.string.haf_platform_format, it) } ?: ""
