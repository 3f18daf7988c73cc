package talnolor

import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime

/**
 * Writes app values in the forms the HCI server reads.
 */
object LocationMapper {
    /** The time as `HHmmss`, or as `HHmm` without [withSeconds]. */
    @JvmStatic
    fun formatTime(time: LocalTime, withSeconds: Boolean): String =
        "%02d%02d".format(time.hour, time.minute) + if (withSeconds) "%02d".format(time.second) else ""

    /** The date as `yyyyMMdd`. */
    @JvmStatic
    fun formatDate(date: LocalDate): String = "%04d%02d%02d".format(date.year, date.monthNumber, date.dayOfMonth)
}
