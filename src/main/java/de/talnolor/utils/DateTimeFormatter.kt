package de.talnolor.utils

import android.content.Context
import android.text.format.DateFormat
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toJavaLocalDate
import kotlinx.datetime.toJavaLocalDateTime
import kotlinx.datetime.toJavaLocalTime
import kotlinx.datetime.toLocalDateTime
import talnolor.TimeStamp
import java.time.format.FormatStyle
import java.util.Locale

/**
 * Dates and times as the app shows them, in the device's language: dates in a [DateFormatType],
 * times in the device's 12- or 24-hour setting. Points in time given as epoch milliseconds are
 * shown in the shared [defaultTimeZone].
 */
object DateTimeFormatter {

    @JvmStatic
    @JvmOverloads
    fun getDateString(date: LocalDate, context: Context, type: DateFormatType = DateFormatType.NORMAL): String =
        java.time.format.DateTimeFormatter.ofPattern(DateFormat.getBestDateTimePattern(locale(context), type.skeleton), locale(context))
            .format(date.toJavaLocalDate())

    @JvmStatic
    fun getTimeString(time: LocalTime, context: Context): String =
        java.time.format.DateTimeFormatter.ofPattern(timePattern(context), locale(context)).format(time.toJavaLocalTime())

    /** The [dateTime] as its date in the [type] format followed by its time of day. */
    @JvmStatic
    @JvmOverloads
    fun getDateTimeString(dateTime: LocalDateTime, context: Context, type: DateFormatType = DateFormatType.NORMAL): String =
        getDateString(dateTime.date, context, type) + " " + getTimeString(dateTime.time, context)

    @JvmStatic
    fun getTimeString(millis: Long, context: Context): String = getTimeString(localDateTime(millis).time, context)

    /**
     * The date and time written with a fixed pattern such as "dd.MM.yy", for machine-read values
     * like URL parameters.
     */
    @JvmStatic
    fun formatFromPattern(dateTime: LocalDateTime, pattern: String): String =
        java.time.format.DateTimeFormatter.ofPattern(pattern, Locale.ROOT).format(dateTime.toJavaLocalDateTime())

    /**
     * The date of [timeStamp] in the device's default language, in [type]'s form: in the shared
     * [defaultTimeZone] when [inDeviceTimeZone], else in UTC; without the weekday unless
     * [withWeekday].
     */
    @JvmStatic
    @JvmOverloads
    fun getSystemDateText(
        timeStamp: TimeStamp,
        type: DateFormatType = DateFormatType.NORMAL,
        inDeviceTimeZone: Boolean = true,
        withWeekday: Boolean = true,
    ): String {
        val locale = Locale.getDefault()
        val skeleton = if (withWeekday) type.skeleton else type.skeleton.replace("E", "")
        val zone = if (inDeviceTimeZone) defaultTimeZone else TimeZone.UTC
        val date = Instant.fromEpochMilliseconds(timeStamp.millis).toLocalDateTime(zone).date
        return java.time.format.DateTimeFormatter.ofPattern(DateFormat.getBestDateTimePattern(locale, skeleton), locale)
            .format(date.toJavaLocalDate())
    }

    /** The time of [timeStamp] in the shared [defaultTimeZone], in the device's default language's short form. */
    @JvmStatic
    fun getSystemTimeText(timeStamp: TimeStamp): String =
        java.time.format.DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT).withLocale(Locale.getDefault())
            .format(localDateTime(timeStamp.millis).time.toJavaLocalTime())

    /**
     * The date of [timeStamp] in the device's language, in [type] (null: [DateFormatType.NORMAL]): in the device's
     * time zone ([defaultTimeZone]) when [inDeviceTimeZone], else in UTC; without [withWeekday] the weekday of the
     * type is left out.
     */
    @JvmStatic
    @JvmOverloads
    fun getSystemDateString(
        timeStamp: talnolor.TimeStamp,
        context: Context,
        type: DateFormatType? = null,
        inDeviceTimeZone: Boolean = true,
        withWeekday: Boolean = true,
    ): String {
        val skeleton = (type ?: DateFormatType.NORMAL).skeleton.let { if (withWeekday) it else it.replace("E", "") }
        val zone = if (inDeviceTimeZone) defaultTimeZone else kotlinx.datetime.TimeZone.UTC
        val date = Instant.fromEpochMilliseconds(timeStamp.millis).toLocalDateTime(zone).date
        return java.time.format.DateTimeFormatter.ofPattern(DateFormat.getBestDateTimePattern(locale(context), skeleton), locale(context))
            .format(date.toJavaLocalDate())
    }

    /** The time of [timeStamp] in the device's time zone, in the device's 12- or 24-hour setting. */
    @JvmStatic
    fun getSystemTimeString(timeStamp: talnolor.TimeStamp, context: Context): String = getTimeString(timeStamp.millis, context)

    private fun localDateTime(millis: Long) = Instant.fromEpochMilliseconds(millis).toLocalDateTime(defaultTimeZone)

    private fun timePattern(context: Context) =
        DateFormat.getBestDateTimePattern(locale(context), if (DateFormat.is24HourFormat(context)) "Hm" else "hm")

    private fun locale(context: Context): Locale = context.resources.configuration.locales[0]
}
