/*
 * Checks the text PushUtils.getAddInfo builds for an IntervalPushAbo from A to B at 14 December
 * 2026, 7:30, with the given weekday indexes set in selectedWeekdays.
 */
package de.talnolor.utils

import de.talnolor.data.IntervalPushAbo
import de.talnolor.model.Location2
import de.talnolor.model.LocationType
import kotlinx.datetime.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import talnolor.ConnectionRequestParams

/** The repeat summary of an alert: its weekdays (Mon–Fri, every day, or the days named), else its date; then the time window. */
@RunWith(RobolectricTestRunner::class)
class PushRepeatSummaryTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Index 0 is Monday: 0, 2 and 5 give "Mon, Wed, Sat". period counts minutes, so 45 makes the
     * window end at 8:15 AM.
     */
    private fun summary(vararg days: Int, period: Int = 0) = PushUtils.getAddInfo(context, IntervalPushAbo(ConnectionRequestParams(
        start = Location2("A", LocationType.STATION), targetLocation = Location2("B", LocationType.STATION),
        dateTime = LocalDateTime(2026, 12, 14, 7, 30), period = period)).apply { days.forEach { selectedWeekdays[it] = true } })

    @Test
    fun theWeekdaysAreSummed() {
        assertEquals("Every day, 7:30 AM", summary(0, 1, 2, 3, 4, 5, 6))
        assertEquals("Mon, Wed, Sat, 7:30 AM-8:15 AM", summary(0, 2, 5, period = 45))
        // With no weekday set, the date shows with its weekday, and a zero period gives a single
        // time.
        assertEquals("Mon, 12/14/26, 7:30 AM", summary())
    }
}
