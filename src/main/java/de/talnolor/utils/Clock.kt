/*
 * Holds the clock and time zone that date formatting reads, as mutable globals. Assigning them
 * changes what "now" and "today" mean, and the two setters restore the system values.
 */
package de.talnolor.utils

import kotlinx.datetime.Clock
import kotlinx.datetime.TimeZone

var defaultClock: Clock = Clock.System  // system default clock

fun setSystemDefaultClock() {
    defaultClock = Clock.System
}

var defaultTimeZone: TimeZone = TimeZone.currentSystemDefault()  // system default time zone

fun setSystemDefaultTimeZone() {
    defaultTimeZone = TimeZone.currentSystemDefault()
}
