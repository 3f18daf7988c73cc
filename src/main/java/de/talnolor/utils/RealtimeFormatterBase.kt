package de.talnolor.utils

import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.model.TariffFare
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atTime
import kotlinx.datetime.toLocalDateTime
import kotlinx.datetime.toInstant

/**
 * Display settings and context-free texts of [RealtimeFormatter]. "actual" selects a stop's departure
 * (true) or arrival (false). Stops carry times of day only, so a delay is taken within +-12 hours.
 */
open class RealtimeFormatterBase {
    var iconMaxSize = -1
    var delayedTimeFormat: MainConfig.RealtimeMode = MainConfig.instance.realtimeMode
    var timeTextStyleId = 0
    var delayTextStyleId = 0
    var showCancelation = true
    var showDelay = true
    var sameLineDelay = true
    var rtIconResId = R.drawable.haf_rt_stboard
    var delayColorResource = "connection"

    fun getScheduledTime(stop: TariffFare, actual: Boolean): LocalTime? = if (actual) stop.departureTime else stop.arrivalTime

    fun getRealtimeTime(stop: TariffFare, actual: Boolean): LocalTime? = if (actual) stop.departureRealTime else stop.arrivalRealTime

    fun getDelayMinutes(stop: TariffFare, referenceDate: LocalDate?, actual: Boolean): Int? {
        val scheduled = getScheduledTime(stop, actual) ?: return null
        val realtime = getRealtimeTime(stop, actual) ?: return null
        val diff = realtime.toSecondOfDay() / 60 - scheduled.toSecondOfDay() / 60
        return (diff + MINUTES_PER_DAY + MINUTES_PER_DAY / 2) % MINUTES_PER_DAY - MINUTES_PER_DAY / 2
    }

    /** Minutes from now until the stop's (real) time on [requestTime]; null without a date or time. */
    fun getCountdownMinutes(stop: TariffFare, requestTime: LocalDate?, actual: Boolean): Int? {
        val time = getRealtimeTime(stop, actual) ?: getScheduledTime(stop, actual) ?: return null
        val at = requestTime?.atTime(time)?.toInstant(TimeZone.currentSystemDefault()) ?: return null
        return ((at - DateTimeUtils.now()).inWholeSeconds / 60).toInt()
    }

    fun getDelayAsText(delayMinutes: Int?, isCirca: Boolean): Text {
        if (delayMinutes == null) return Text.Empty
        val delay = (if (delayMinutes >= 0) "+" else "-") + Math.abs(delayMinutes)
        return if (isCirca) Text.FromResource(R.string.haf_delay_circa_format, delay) else Text.FromString(delay)
    }

    fun getDelayAsText(stop: TariffFare, referenceDate: LocalDate?, actual: Boolean): Text =
        getDelayAsText(getDelayMinutes(stop, referenceDate, actual), if (actual) stop.departureApproximate else stop.arrivalApproximate)

    /** "now" at 0 minutes, else "n min"; [description] gives the spoken form. */
    fun getCountdownText(minutes: Int, description: Boolean): Text = when {
        minutes == 0 -> Text.FromResource(R.string.haf_time_now)
        description -> Text.FromPlurals(R.plurals.haf_plural_minutes, minutes, minutes)
        else -> Text.FromResource(R.string.haf_stationtable_countdown, minutes)
    }

    fun getCountdownDescriptionText(stop: TariffFare, requestTime: LocalDate?, actual: Boolean): Text =
        getCountdownMinutes(stop, requestTime, actual)?.let { getCountdownText(it, true) } ?: getTimeDescriptionText(stop, requestTime, actual)

    /** The scheduled time, followed by the real time when it differs. */
    fun getTimeDescriptionText(stop: TariffFare, requestTime: LocalDate?, actual: Boolean): Text {
        val scheduled = getScheduledTime(stop, actual)
        val realtime = getRealtimeTime(stop, actual)
        return if (scheduled == null || realtime == null || realtime == scheduled) StopTimeText(scheduled ?: realtime)
        else Text.FromResource(R.string.haf_descr_time_realtime, StopTimeText(scheduled), StopTimeText(realtime))
    }

    private companion object {
        const val MINUTES_PER_DAY = 24 * 60
    }
}

/** A stop's time of day, formatted for the context. */
class StopTimeText(val time: LocalTime?) : Text() {
    override fun get(context: android.content.Context): CharSequence = StringUtils.getStopTime(context, time, true)
}
