package haf

import kotlinx.datetime.DateTimeUnit as DateUnit2
import kotlinx.datetime.LocalDate as Date2
import kotlinx.datetime.LocalDateTime as DateTime2
import kotlinx.datetime.LocalTime as Time2
import kotlinx.datetime.plus
import talnolor.TimeWithDayOffset as Departure

/**
 * Encodes day offset, hour and minute as a sortable number (day * 10000 + hour * 100 + minute),
 * or -1 if there is no departure.
 */
fun Departure?.sortKey(): Int {
    // Example: day offset 1 at 08:05 gives 10000 + 800 + 5 = 10805. No departure gives -1, below
    // every key with a non-negative day offset.
    return this?.let { departure ->
        departure.dayOffset * 10000 + (departure.time.hour * 100) + (departure.time.minute)
    } ?: -1
}

/**
 * Combines this date, shifted by the departure's day offset, with the departure time.
 * Falls back to midnight of this date if there is no departure.
 */
internal fun Date2.dateTimeFor(departure: Departure?): DateTime2 {
    // The day offset is added in whole days before the time is attached, so departures after
    // midnight land on the next date.
    return departure?.let {
        DateTime2(
            this.plus(
                it.dayOffset,
                DateUnit2.DAY
            ), it.time
        )
    } ?: DateTime2(this, Time2(0, 0))
}
