package talnolor

import de.talnolor.data.FilterPushAbo
import kotlinx.datetime.LocalTime
import java.util.Locale

/**
 * When the alerts of a line subscription come: on the [selectedWeekdays] (Monday first), between
 * [intervalBegin] and [intervalEnd] when both are set, else all day. The traffic situation page
 * writes it as "1;<weekdays as 0/1>;<interval>;<interval>...", each interval as a [TimeInterval].
 */
class PushFilter(
    val selectedWeekdays: BooleanArray,
    val intervalBegin: Time?,
    val intervalEnd: Time?,
) {
    /** A time of day [dayOffset] days after the service day; written as "HH:mm". */
    data class Time(val time: LocalTime, val dayOffset: Int = 0) {
        override fun toString(): String = "%02d:%02d".format(Locale.ROOT, time.hour, time.minute)
    }

    /** One time interval of the page's filter, "start-end". */
    data class TimeInterval(val start: String, val end: String) {
        override fun toString(): String = "$start-$end"
    }

    companion object {
        /** The filter of a stored line abo. */
        fun of(abo: FilterPushAbo) = PushFilter(
            abo.selectedWeekdays.copyOf(),
            abo.startTime?.let { Time(it.time, it.dayOffset) },
            abo.endTime?.let { Time(it.time, it.dayOffset) },
        )

        /**
         * The filter of the page's [dayFilter]; without one (or one not in the page's form) every
         * day, all day. "24:00" is midnight of the next day.
         */
        fun parse(dayFilter: String?): PushFilter {
            val parts = dayFilter?.split(';').orEmpty()
            val days = parts.getOrNull(1)?.takeIf { it.length == 7 && it.all { c -> c == '0' || c == '1' } }
                ?: return PushFilter(BooleanArray(7) { true }, null, null)
            val interval = parts.getOrNull(2)?.split('-')?.takeIf { it.size == 2 }
            return PushFilter(BooleanArray(7) { days[it] == '1' }, interval?.let { time(it[0]) }, interval?.let { time(it[1]) })
        }

        private fun time(text: String): Time? {
            val (hour, minute) = text.trim().split(':').takeIf { it.size == 2 }?.map { it.toIntOrNull() ?: return null } ?: return null
            if (minute !in 0..59 || hour !in 0..24 || (hour == 24 && minute != 0)) return null
            return if (hour == 24) Time(LocalTime(0, 0), 1) else Time(LocalTime(hour, minute))
        }
    }
}
