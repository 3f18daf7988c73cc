package de.talnolor.data

import kotlinx.datetime.LocalDate
import talnolor.Weekdays

/** The scheduled abo under its other name. */
typealias ScheduledAbo = AboSchedule

/**
 * An abo that follows a timetable: the days it can run on from [timetableBegin] to
 * [timetableEnd] ([selectableWeekdaysBitfield], one entry per day) and the day it starts.
 */
interface AboSchedule {
    val aboStartDate: LocalDate?

    val selectableWeekdaysBitfield: BooleanArray?

    val operationDaysText: String?

    val timetableBegin: LocalDate?

    val timetableEnd: LocalDate?

    /** How often each weekday (Monday first) occurs among the selectable days, or null. */
    val countAtWeekdays: IntArray?
        get() {
            val bitfield = selectableWeekdaysBitfield ?: return null
            val begin = timetableBegin ?: return null
            val firstWeekday = Weekdays.indexOf(begin)
            val counts = IntArray(7)
            bitfield.forEachIndexed { index, selectable ->
                if (selectable) {
                    counts[(firstWeekday + index) % 7]++
                }
            }
            return counts
        }
}
