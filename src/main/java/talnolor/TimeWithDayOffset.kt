package talnolor

import kotlinx.datetime.LocalTime

/** A time of day [dayOffset] days after a reference date, as HCI times (`ddHHmmss`) carry it. */
data class TimeWithDayOffset(val time: LocalTime, val dayOffset: Int = 0) {
    companion object {
        /**
         * The time packed in [value] as the digits `ddHHmmss` (days, hours, minutes, seconds), so
         * 1023000 is 1 day, 02:30:00; null when hours, minutes or seconds are out of range.
         */
        fun fromValue(value: Int): TimeWithDayOffset? {
            if (value < 0) return null
            val days = value / 1000000
            val hours = value / 10000 % 100
            val minutes = value / 100 % 100
            val seconds = value % 100
            if (hours > 23 || minutes > 59 || seconds > 59) return null
            return TimeWithDayOffset(LocalTime(hours, minutes, seconds), days)
        }
    }
}
