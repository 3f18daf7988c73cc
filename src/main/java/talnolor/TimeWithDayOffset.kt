package talnolor

import kotlinx.datetime.LocalTime

/** A time of day [dayOffset] days after a reference date, as HCI times (`ddHHmmss`) carry it. */
data class TimeWithDayOffset(val time: LocalTime, val dayOffset: Int = 0)
