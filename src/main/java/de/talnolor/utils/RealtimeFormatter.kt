package de.talnolor.utils

import android.annotation.SuppressLint
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.DynamicDrawableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StrikethroughSpan
import android.text.style.TextAppearanceSpan

import de.talnolor.app.MainConfig
import de.talnolor.common.R
import de.talnolor.model.Color
import de.talnolor.model.Location2
import de.talnolor.model.TariffFare

import kotlinx.datetime.LocalDate as Date2
import kotlinx.datetime.LocalTime

import kotlin.math.abs

class RealtimeFormatter(private val context: Context) : RealtimeFormatterBase() {

    companion object {
        /**
         * Resource keys selecting the delay color thresholds of the different screens.
         */
        const val DELAY_COLOR_LIVEMAP = "livemap"
        const val DELAY_COLOR_CONNECTION = "connection"
        const val DELAY_COLOR_STATIONTABLE = "stationtable"
    }

    private fun createIconSpan(resourceId: Int): SpannableString {
        if (resourceId == 0) {
            return SpannableString("")
        }
        // A missing resource id or drawable yields an empty span, so callers can append the result
        // without checks.
        val drawable = context.getDrawable(resourceId) ?: return SpannableString("")
        // Two non-breaking spaces: the first keeps a gap before the icon, the second is replaced
        // by the image span, which covers from index 1 to the end.
        val iconSpan = SpannableString("\u00a0\u00a0")
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        // Drawables larger than iconMaxSize in either dimension are forced to a square of that
        // size; a negative iconMaxSize keeps the intrinsic size.
        if (iconMaxSize > -1 && (drawable.intrinsicWidth > iconMaxSize || drawable.intrinsicHeight > iconMaxSize)) {
            drawable.setBounds(0, 0, iconMaxSize, iconMaxSize)
        }
        iconSpan.setSpan(ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE), 1, iconSpan.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return iconSpan
    }

    /**
     * Returns the countdown description of the given stop as string.
     *
     * @param stop The stop to be considered.
     * @param requestTime The time of the request to be used for calculating countdown time.
     * @param actual Selects which of the stop's times is used.
     */
    fun getCountdownDescription(stop: TariffFare, requestTime: Date2?, actual: Boolean): String {
        return getCountdownDescriptionText(stop, requestTime, actual).get(context).toString()
    }

    /**
     * Returns the delay as formatted string.
     * @param stop The stop to be considered.
     * @param referenceDate The date used as reference for the delay.
     * @param actual Selects which of the stop's times is used.
     * @return The delay's text representation.
     */
    fun getDelayAsString(stop: TariffFare, referenceDate: Date2, actual: Boolean): String {
        return getDelayAsText(stop, referenceDate, actual).get(context).toString()
    }

    /**
     * Returns the color of the delay, using the threshold resources of the given screen.
     * @param defaultColor The color returned as is when set.
     * @param delay The delay as int.
     * @param resourceId The screen whose thresholds are used. Currently known values are "connection", "livemap" and "stationtable".
     */
    @SuppressLint("DiscouragedApi")
    fun getDelayColor(defaultColor: Color?, delay: Int?, resourceId: String): Color {
        // An explicit color from the data always takes precedence over the configured thresholds.
        if (defaultColor != null) {
            return defaultColor
        }

        val resources = context.resources
        if (delay == null) {
            // With an unknown delay, the "unknown" color is used only when the screen defines an
            // unknown resource; otherwise an unknown delay is shown as on time.
            if (resources.getIdentifier("haf_time_${resourceId}_unknown", "integer", context.packageName) != 0) {
                return context.getTalnolorColor(R.color.haf_connection_rt_unknown)
            }
            return context.getTalnolorColor(R.color.haf_connection_ontime)
        }

        val beforeId: Int = resources.getIdentifier("haf_time_${resourceId}_before", "integer", context.packageName)
        val intimeId: Int = resources.getIdentifier("haf_time_${resourceId}_intime", "integer", context.packageName)
        val toolateId: Int = resources.getIdentifier("haf_time_${resourceId}_toolate", "integer", context.packageName)

        // Missing thresholds fall back to before = -1, intime = 0, toolate = 1. With these
        // defaults a delay of 1 or more is too late, 0 is on time and -1 or less is early.
        val before = if (beforeId > 0) resources.getInteger(beforeId) else -1
        val intime = if (intimeId > 0) resources.getInteger(intimeId) else 0
        val toolate = if (toolateId > 0) resources.getInteger(toolateId) else 1

        // Order matters: the too-late check runs before the later check, so a delay above both
        // thresholds gets the too-late color. The early check comes last, so it only applies to
        // delays at or below intime.
        if (delay >= toolate) {
            return context.getTalnolorColor(R.color.haf_connection_toolate)
        } else if (delay > intime) {
            return context.getTalnolorColor(R.color.haf_connection_later)
        } else if (delay <= before) {
            return context.getTalnolorColor(R.color.haf_connection_before)
        }
        return context.getTalnolorColor(R.color.haf_connection_ontime)
    }

    /**
     * Returns a text which contains the formatted countdown (if available).
     * If the countdown exceeds MAX_COUNTDOWN_TIME or the stop is canceled, the formatted time is returned instead.
     *
     * @param stop The stop to be considered.
     * @param requestTime The time of the request to be used for calculating countdown time.
     * @param actual Selects which of the stop's times is used.
     */
    fun getFormattedCountdown(stop: TariffFare, requestTime: Date2?, actual: Boolean): Spannable {
        val scheduled = getScheduledTime(stop, actual)
        val realtime = getRealtimeTime(stop, actual)
        val canceled: Boolean = if (actual) stop.departureCanceled else stop.arrivalCanceled

        // Without any scheduled or real-time time there is nothing to format, so an empty text is
        // returned.
        if (scheduled == null && realtime == null) {
            return SpannableStringBuilder()
        }
        val diff = getCountdownMinutes(stop, requestTime, actual)
        if (diff != null) {// check if connection is in the future
            val showLimit: Int = MainConfig.instance.getInt("MAX_COUNTDOWN_TIME", 90)
            // The countdown is shown only when its absolute value is within MAX_COUNTDOWN_TIME (90
            // minutes by default) and the stop is not canceled. Otherwise, or if no countdown text
            // is produced, the absolute time is used.
            var countdownLimit = diff.takeIf { abs(it.toInt()) <= showLimit && !canceled }
            countdownLimit?.let {
                getFormattedCountdown(it.toInt(), realtime != null)?.let {
                    return it
                }
            }
        }
        return getFormattedTime(stop, requestTime, actual)
    }

    fun getFormattedKidsDelay(stop: TariffFare, referenceDate: Date2, actual: Boolean, useLongStrings: Boolean): Spannable {
        val builder = SpannableStringBuilder()
        val delayCirca = if (actual) stop.departureApproximate else stop.arrivalApproximate
        val delay = getDelayMinutes(stop, referenceDate, actual)
        val delayColor = if (actual) stop.departureDelayColor else stop.arrivalDelayColor

        delay?.let {
            val circa = if (delayCirca) context.getString(R.string.haf_delay_circa) else ""
            val res = context.resources
            when {
                // A delay of 0 gets the on-time text. A negative delay is passed as its absolute
                // value for formatting, while the original negative value still selects the plural
                // form.
                it == 0 -> builder.append(if (useLongStrings) context.getString(R.string.haf_kids_delay_format_intime_long) else context.getString(R.string.haf_kids_delay_format_intime_short))
                it > 0 -> {
                    builder.append(circa).append(if (useLongStrings) res.getQuantityString(R.plurals.haf_kids_delay_format_positive_long, it, it) else context.getString(R.string.haf_kids_delay_format_positive_short, it))
                }
                it < 0 -> {
                    builder.append(circa).append(if (useLongStrings) res.getQuantityString(R.plurals.haf_kids_delay_format_negative_long, it, -it) else context.getString(R.string.haf_kids_delay_format_negative_short, -it))
                }
            }

            val color = getDelayColor(delayColor, delay, DELAY_COLOR_CONNECTION)
            // The delay color spans the whole text, including the circa prefix.
            builder.setSpan(ForegroundColorSpan(color.argb), 0, builder.length, 0)
        }
        return builder
    }

    /**
     * Returns the formatted time of the given stop, including delay or real-time information if shown.
     *
     * @param stop The stop to be considered.
     * @param requestTime The time of the request to be used for calculating the delay.
     * @param actual Selects which of the stop's times is used.
     */
    fun getFormattedTime(stop: TariffFare, requestTime: Date2?, actual: Boolean): Spannable {
        val scheduled = getScheduledTime(stop, actual)
        val realtime = getRealtimeTime(stop, actual)
        val isCirca = if (actual) stop.departureApproximate else stop.arrivalApproximate
        val canceled = if (actual) stop.departureCanceled else stop.arrivalCanceled
        val delayColor = if (actual) stop.departureDelayColor else stop.arrivalDelayColor
        val builder = SpannableStringBuilder()

        val format: MainConfig.RealtimeMode?
        if (scheduled == null && realtime != null) {
            format = MainConfig.RealtimeMode.REAL_ICON
        } else {
            format = delayedTimeFormat
        }
        val mainTime = if (format == MainConfig.RealtimeMode.REAL_ICON && realtime != null) realtime else scheduled
        builder.append(StringUtils.getStopTime(context, mainTime, true))
        builder.setSpan(TextAppearanceSpan(context, timeTextStyleId), 0, builder.length, Spanned.SPAN_PRIORITY)

        // A canceled stop is struck through in the cancel color and returned before any delay is
        // added.
        if (canceled && showCancelation) {
            val color = context.getColor(R.color.haf_connection_cancel)
            builder.setSpan(ForegroundColorSpan(color), 0, builder.length, 0)
            builder.setSpan(StrikethroughSpan(), 0, builder.length, 0)
            return builder
        }

        if (!showDelay) {
            return builder
        }

        val delay = getDelayMinutes(stop, requestTime, actual)
        val delayText: String
        // SCHEDULED_REAL appends the real-time clock time; other formats append the delay text,
        // e.g. "+5".
        if (format == MainConfig.RealtimeMode.SCHEDULED_REAL) {
            delayText = StringUtils.getStopTime(context, realtime, false)
        } else {
            delayText = getDelayAsString(delay, isCirca)
        }
        if (delayText.isNotEmpty()) {
            if (!sameLineDelay) {
                builder.append("\n")
            }
            // In the icon format the main time already holds the real-time value, so only the icon
            // is appended and delay coloring is skipped.
            if (format == MainConfig.RealtimeMode.REAL_ICON) {
                builder.append(createIconSpan(rtIconResId))
                return builder
            } else {
                if (sameLineDelay && format == MainConfig.RealtimeMode.SCHEDULED_REAL) {
                    builder.append(" ")
                }
                builder.append(delayText)
                if (delayTextStyleId > 0) {
                    // Styling and coloring cover only the appended delay text, located by its
                    // length counted back from the end.
                    builder.setSpan(TextAppearanceSpan(context, delayTextStyleId), builder.length - delayText.length, builder.length, 0)
                }
            }
            val color = getDelayColor(delayColor, delay, delayColorResource)
            builder.setSpan(ForegroundColorSpan(color.argb), builder.length - delayText.length, builder.length, 0)
        }
        return builder
    }

    fun getPlaceholderTime(actual: Boolean, canceled: Boolean): Spannable {
        // The sample hour depends on whether the PM marker is shorter than the AM marker
        var hourOffset = if (context.getString(R.string.haf_time_pm).length < context.getString(R.string.haf_time_am).length) 1000 else 2200
        val scheduled = LocalTime(hourOffset / 100, 0)
        hourOffset += 100
        val realtime = LocalTime(hourOffset / 100, 0)

        // A fixed date keeps the placeholder independent of the current day.
        return getFormattedTime(TariffFare(Location2(), null, scheduled, null, realtime, departureCanceled = canceled), Date2(2024, 12, 20), true)
    }

    /**
     * Returns a string describing the arrival/departure time of the given stop.
     *
     * @param stop The stop to be considered.
     * @param requestTime The time of the request.
     * @param actual Selects which of the stop's times is used.
     */
    fun getTimeDescription(stop: TariffFare, requestTime: Date2?, actual: Boolean): String {
        return getTimeDescriptionText(stop, requestTime, actual).get(context).toString()
    }

    /**
     * Returns the given delay as String.
     *
     * @param delayMinutes The delay as int.
     * @param isCirca If true, will return a delay String which has the circa time already added.
     */
    fun getDelayAsString(delayMinutes: Int?, isCirca: Boolean): String {
        return getDelayAsText(delayMinutes, isCirca).get(context).toString()
    }

    /**
     * Returns the formatted countdown as Spannable.
     *
     * @param minutes The number of minutes to be shown in the countdown.
     * @param hasRealtime "true" means that there is live data. The "Real Time" icon will be added if needed.
     */
    fun getFormattedCountdown(minutes: Int, hasRealtime: Boolean): Spannable {
        val builder = SpannableStringBuilder()
        // The real-time icon is appended after the countdown only when live data exists.
        builder.append(SpannableString.valueOf(getCountdownText(minutes, false).get(context)))
        if (hasRealtime) {
            builder.append(createIconSpan(rtIconResId))
        }

        return builder
    }
}
