/*
 * Checks the helpers of the utils package under Robolectric. These are StringUtils durations per
 * DurationFormatType, DateTimeUtils reading the shared defaultClock, and small string, hash, hex,
 * colour and HTML helpers. timeFollowsTheSharedClock replaces defaultClock, so restoreClock puts
 * the system clock back after every test for the tests that follow.
 */
package de.talnolor.utils

import android.content.Context
import android.graphics.Color
import org.robolectric.RuntimeEnvironment
import de.talnolor.utils.StringUtils.DurationFormatType
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.DayOfWeek

@RunWith(RobolectricTestRunner::class)
class UtilsRulesTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @After
    fun restoreClock() = setSystemDefaultClock()

    @Test
    fun durationsAreWrittenPerFormat() {
        // 1500 minutes is 25 h. NORMAL writes this as "1 d 1 h", while SHORT keeps the hours
        // unbounded as "25:00 h".
        val cases = listOf(
            Triple(45, DurationFormatType.NORMAL, "45 min"),
            Triple(60, DurationFormatType.NORMAL, "1 h"),
            Triple(65, DurationFormatType.NORMAL, "1 h 5 min"),
            Triple(1500, DurationFormatType.NORMAL, "1 d 1 h"),
            Triple(45, DurationFormatType.SHORT, "45 min"),
            Triple(65, DurationFormatType.SHORT, "1:05 h"),
            Triple(1500, DurationFormatType.SHORT, "25:00 h"),
            Triple(65, DurationFormatType.CON_OVERVIEW, "1:05"),
            Triple(0, DurationFormatType.CON_OVERVIEW, "0:00"),
            Triple(1, DurationFormatType.LONG, "1 minute"),
            Triple(65, DurationFormatType.LONG, "1 hour 5 minutes"),
            Triple(2880, DurationFormatType.LONG, "2 days"),
        )
        for ((minutes, type, expected) in cases) {
            // The message names minutes and type, so a failing case can be told apart from the
            // others.
            assertEquals("$minutes min as $type", expected, StringUtils.formatDurationMinutes(context, minutes, type))
        }
        // Seconds are cut to whole minutes; unknown (negative) durations give no text
        assertEquals("1 h 5 min", StringUtils.formatDurationSeconds(context, 3959, DurationFormatType.NORMAL))
        // A negative duration gives null from the plain call, but an empty string through the
        // Text-returning overload.
        assertNull(StringUtils.formatDurationMinutes(context, -1))
        assertEquals("", StringUtils.formatDurationMinutes(-1, DurationFormatType.SHORT).get(context))
        // A duration text nested in a resource text is resolved with it
        val nested = Text.FromResource(de.talnolor.android.R.string.utils_duration_join, "in", StringUtils.formatDurationMinutes(65, DurationFormatType.SHORT))
        assertEquals("in 1:05 h", nested.get(context).toString())
    }

    @Test
    fun timeFollowsTheSharedClock() {
        val fixed = Instant.parse("2024-12-20T10:15:30Z")
        // A clock that always returns the same instant makes now() and the minute counts exact.
        defaultClock = object : Clock {
            override fun now() = fixed
        }
        assertEquals(fixed, DateTimeUtils.now())
        assertEquals(fixed.toEpochMilliseconds(), DateTimeUtils.getCurrentTimeMillis())
        assertEquals(fixed, DateTimeUtils.parseInstant("2024-12-20T10:15:30Z"))

        // Whole minutes since the instant, negative while it lies ahead, null without one
        fun minutesSince(instant: Instant?) = runBlocking { DateTimeUtils.minutesSinceGivenInstantAsFlow(flowOf(instant)).first() }
        // 10:15:30 minus 10:00:00 is 15.5 min, giving 15. Minus 10:15:00 is 0.5 min, giving 0.
        // Minus 10:16:00 is -0.5 min, giving -1. So the count rounds down, not toward zero.
        assertEquals(15L, minutesSince(Instant.parse("2024-12-20T10:00:00Z")))
        assertEquals(0L, minutesSince(Instant.parse("2024-12-20T10:15:00Z")))
        assertEquals(-1L, minutesSince(Instant.parse("2024-12-20T10:16:00Z")))
        assertNull(minutesSince(null))
    }

    @Test
    fun stringRules() {
        // The null part is skipped, and the others are joined in order.
        assertEquals("Start (required)", StringUtils.concat("Start", " (", null, "required", ")"))
        assertEquals("a-b.c", StringUtils.replace("a.b.c", "a.b", "a-b"))
        assertEquals("900150983cd24fb0d6963f7d28e17f72", EncryptionUtils.md5("abc"))
        // Each byte becomes two lowercase hex digits, with -1 taken as unsigned ff.
        assertEquals("00ff10", EncryptionUtils.hex(byteArrayOf(0, -1, 16)))
        assertEquals("Wed", KotlinDateTimeFormatter.getWeekDayName(DayOfWeek.WEDNESDAY, WeekDayFormat.SHORT))
        assertEquals("Wednesday", KotlinDateTimeFormatter.getWeekDayName(DayOfWeek.WEDNESDAY, WeekDayFormat.LONG))
        // An alpha factor of 0.5 gives 128 of 255 while keeping the colour channels.
        assertEquals(Color.argb(128, 10, 20, 30), GraphicUtils.rgbSetAlpha(Color.rgb(10, 20, 30), 0.5))

        val html = TalnolorTextUtils.fromHtml("See <a href=\"https://example.invalid\">this</a>")
        // The tags are dropped from the text, but the link survives as a URL span.
        assertEquals("See this", html.toString())
        assertTrue(TalnolorTextUtils.containsUrlSpan(html))
        assertFalse(TalnolorTextUtils.containsUrlSpan("See this"))
        assertNull(TalnolorTextUtils.fromHtml(null))
        assertEquals("<a href=\"https://example.invalid\">Operator</a>", WebContentUtils.asHref("Operator", "https://example.invalid"))
        // Without a url the label is returned as plain text.
        assertEquals("Operator", WebContentUtils.asHref("Operator", null))
    }
}
