package de.talnolor.utils

import android.content.Context
import de.talnolor.android.R

/**
 * String rules of the app: joining and replacing, and the formats of durations.
 */
object StringUtils {

    /**
     * How a duration is written (examples for 65 minutes): NORMAL "1 h 5 min", SHORT "1:05 h",
     * LONG "1 hour 5 minutes" (for screen readers), CON_OVERVIEW "1:05" (connection overview).
     * Below an hour NORMAL and SHORT both give "45 min".
     */
    enum class DurationFormatType { SHORT, NORMAL, LONG, CON_OVERVIEW }

    private const val MINUTES_PER_HOUR = 60
    private const val MINUTES_PER_DAY = 24 * MINUTES_PER_HOUR

    /**
     * The notice asked before a connection alert is set when the details list the legs of the alert
     * ([legs], as the connection details' subscription message names them).
     */
    @JvmStatic
    fun getConSubscriptionMessage(context: Context, legs: String?): String =
        context.getString(R.string.haf_connection_subscription_sub, legs.orEmpty())

    /** Where a departure goes (its shown direction) or where an arrival comes from. */
    @JvmStatic
    fun getJourneyDirection(context: Context, journey: de.talnolor.model.Journey, departure: Boolean): String? =
        if (departure) journey.newDirection ?: journey.direction else journey.direction

    /** The platform's name in the format [format]; null for no or a hidden platform. */
    @JvmStatic
    fun formatPlatform(context: Context, platform: de.talnolor.model.Platform?, format: Int): String? =
        platform?.displayName()?.takeIf { it.isNotEmpty() }?.let { context.getString(format, it) }

    /** The [platform]'s name put into the string resource [format] (e.g. "Platform %s"). */
    @JvmStatic
    fun formatPlatformLong(platform: de.talnolor.model.Platform, format: Int): Text = Text.FromResource(format, platform.displayName())

    /** The spoken platform of a stop. */
    @JvmStatic
    fun getPlatformDescription(context: Context, stop: de.talnolor.model.TariffFare, departure: Boolean): String? =
        formatPlatform(context, stop.platform, R.string.haf_descr_platform)

    /** A stop's time of day; null gives "". Without [showAmPm] a 12-hour time leaves out its am/pm marker. */
    @JvmStatic
    fun getStopTime(context: Context, time: kotlinx.datetime.LocalTime?, showAmPm: Boolean): String = when {
        time == null -> ""
        showAmPm || android.text.format.DateFormat.is24HourFormat(context) -> DateTimeFormatter.getTimeString(time, context)
        else -> "%d:%02d".format((time.hour + 11) % 12 + 1, time.minute)
    }

    /** The parts joined into one string; null parts are left out. */
    @JvmStatic
    fun concat(vararg parts: CharSequence?): String = buildString { parts.forEach { if (it != null) append(it) } }

    @JvmStatic
    fun isNullOrEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()

    /** [text] with every occurrence of [target] replaced, taken literally, not as a pattern. */
    @JvmStatic
    fun replace(text: String, target: String, replacement: String): String = text.replace(target, replacement)

    /**
     * The duration of [minutes] written as [type] says. A negative duration (unknown) gives an empty
     * text.
     */
    @JvmStatic
    fun formatDurationMinutes(minutes: Int, type: DurationFormatType): Text {
        if (minutes < 0) return Text.Empty
        val days = minutes / MINUTES_PER_DAY
        val hours = minutes % MINUTES_PER_DAY / MINUTES_PER_HOUR
        val totalHours = minutes / MINUTES_PER_HOUR
        val mins = minutes % MINUTES_PER_HOUR
        return when (type) {
            DurationFormatType.CON_OVERVIEW -> Text.FromResource(R.string.utils_duration_overview, totalHours, mins)
            DurationFormatType.SHORT -> when {
                totalHours == 0 -> Text.FromResource(R.string.utils_duration_min, mins)
                else -> Text.FromResource(R.string.utils_duration_short_h, totalHours, mins)
            }
            DurationFormatType.NORMAL -> when {
                days > 0 && hours == 0 -> Text.FromResource(R.string.utils_duration_d, days)
                days > 0 -> Text.FromResource(R.string.utils_duration_d_h, days, hours)
                hours == 0 -> Text.FromResource(R.string.utils_duration_min, mins)
                mins == 0 -> Text.FromResource(R.string.utils_duration_h, hours)
                else -> Text.FromResource(R.string.utils_duration_h_min, hours, mins)
            }
            DurationFormatType.LONG -> {
                val daysText = Text.FromPlurals(R.plurals.utils_plural_days, days, days)
                val hoursText = Text.FromPlurals(R.plurals.utils_plural_hours, hours, hours)
                val minutesText = Text.FromPlurals(R.plurals.utils_plural_minutes, mins, mins)
                when {
                    days > 0 && hours == 0 -> daysText
                    days > 0 -> Text.FromResource(R.string.utils_duration_join, daysText, hoursText)
                    hours == 0 -> minutesText
                    mins == 0 -> hoursText
                    else -> Text.FromResource(R.string.utils_duration_join, hoursText, minutesText)
                }
            }
        }
    }

    /** The duration of [minutes] written as [type] says (NORMAL unless given); null if negative. */
    @JvmStatic
    @JvmOverloads
    fun formatDurationMinutes(context: Context, minutes: Int, type: DurationFormatType = DurationFormatType.NORMAL): String? =
        if (minutes < 0) null else formatDurationMinutes(minutes, type).get(context).toString()

    /** The duration of [seconds], in whole minutes (seconds left over are dropped), written as [type] says. */
    @JvmStatic
    /** The time a change at [section] takes: its duration; null when it has none. */
    fun formatTransferDuration(section: de.talnolor.model.ProductItem): Text? =
        section.duration?.let { formatDurationSeconds(it, DurationFormatType.NORMAL) }

    fun formatDurationSeconds(seconds: Int, type: DurationFormatType): Text =
        formatDurationMinutes(if (seconds < 0) -1 else seconds / 60, type)

    /** The duration of [seconds], in whole minutes, written as [type] says; "" if unknown or negative. */
    @JvmStatic
    fun formatDurationSeconds(context: Context, seconds: Int?, type: DurationFormatType): String =
        if (seconds == null || seconds < 0) "" else formatDurationSeconds(seconds, type).get(context).toString()

    /** An altitude difference in metres. */
    @JvmStatic
    fun getFormattedAltitude(context: Context, meters: Int): String = "$meters m"

    /** The note under lists of times. */
    @JvmStatic
    fun getNoteText(context: Context): CharSequence = context.getString(R.string.haf_note_times)

    /** What the real-time marks of the times mean. */
    @JvmStatic
    fun getRealTimeNoteText(context: Context): CharSequence = context.getString(R.string.haf_note_realtime)

    /** The [day] in the user's short date format. */
    @JvmStatic
    fun getNiceTime(context: Context, day: kotlinx.datetime.LocalDate): String {
        val calendar = java.util.Calendar.getInstance()
        calendar.clear()
        calendar.set(day.year, day.monthNumber - 1, day.dayOfMonth)
        return android.text.format.DateFormat.getDateFormat(context).format(calendar.time)
    }

    /** The text of a position given by coordinates: latitude and longitude in degrees, e.g. "48.137154, 11.576124". */
    @JvmStatic
    fun formatCoordinates(context: android.content.Context, point: de.talnolor.model.LocationRef): String =
        String.format(java.util.Locale.ROOT, "%.6f, %.6f", point.latitude, point.longitude)

    /** The start as the request shows it: on a trip ([departureInfo]) the trip and its stop, else the place's title. */
    @JvmStatic
    fun getDepartureText(departureInfo: de.talnolor.model.Journey?, start: de.talnolor.model.Location2?): CharSequence? {
        val place = start?.let { de.talnolor.data.history.SmartLocation(it).title }
        return if (departureInfo == null) place else concat(departureInfo.name, place?.let { ", $it" })
    }

    /** "Departure 14.12. 06:10" (or "Arrival ..."); "now" when no time is set. */
    @JvmStatic
    fun getDepartureDateTimeText(context: Context, dateTime: kotlinx.datetime.LocalDateTime?, isDeparture: Boolean): android.text.Spanned =
        android.text.SpannedString(getDepartureDateTimeDescription(context, dateTime, isDeparture))

    @JvmStatic
    fun getDepartureDateTimeDescription(context: Context, dateTime: kotlinx.datetime.LocalDateTime?, isDeparture: Boolean): String {
        val time = dateTime?.let { KotlinDateTimeFormatter.formatDateTime(it, "dd.MM. HH:mm") } ?: context.getString(R.string.haf_time_now)
        return context.getString(if (isDeparture) R.string.haf_request_departure_format else R.string.haf_request_arrival_format, time)
    }

    /** The planned time at [stop] (its arrival, else its departure) as a text; [isShort] leaves out a 12-hour time's am/pm marker. */
    @JvmStatic
    fun getStopTimeText(stop: de.talnolor.model.TariffFare, isShort: Boolean): Text =
        if (isShort) StopClockText(stop.scheduledTime, false) else StopTimeText(stop.scheduledTime)
}

/** A stop's time of day, written for the context's clock format (see [StringUtils.getStopTime]). */
private class StopClockText(private val time: kotlinx.datetime.LocalTime?, private val showAmPm: Boolean) : Text() {
    override fun get(context: Context): CharSequence = StringUtils.getStopTime(context, time, showAmPm)
}
