package de.talnolor.utils

import de.talnolor.model.TimeFormatDetails
import talnolor.CountdownFormat
import talnolor.Date
import talnolor.ResourceProvider
import talnolor.Serializer
import talnolor.StopTime
import kotlinx.datetime.TimeZone

fun StopTime.formatCountdown(
    date: Date,
    timeZone: TimeZone = defaultTimeZone,
    maxMinutes: Int = 30,
    format: CountdownFormat = CountdownFormat.CountdownShort
): ResolvableStopTimeDisplayData {
    // Every call throws, so callers always get a NullPointerException instead of display data.
    throw NullPointerException()
}

fun StopTime.formatTime(): ResolvableStopTimeDisplayData {
    throw NullPointerException()
}

/**
 * Builds the text styles for these format details: the foreground color (preferring the dark mode color,
 * with the regular color as second value) and a strike through if requested.
 */
fun TimeFormatDetails?.toTextStyles(): List<LazyTextStyle> {
    // A null receiver yields no styles, so callers can pass optional format details straight
    // through.
    if (this == null) return emptyList()
    return buildList {
        // Without a color resource no color style is added and the text keeps its default color.
        foregroundRC?.let { color ->
            add(
                LazyTextStyle.Color(
                    (color.foregroundDMColor ?: color.foregroundColor).value,
                    color.foregroundColor.value,
                )
            )
        }
        // Strike through is added after the color, so the list order is color first, then strike
        // through.
        if (strikeout) {
            add(
                LazyTextStyle.Resolved(TextStyle.StrikeThrough)
            )
        }
    }
}

/**
 * This overload also always throws NullPointerException, whatever resource provider is passed.
 */
@Serializer
fun StopTime.formatTime(resourceProvider: ResourceProvider): StopTimeDisplayData {
    throw NullPointerException()
}
