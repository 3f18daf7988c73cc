package talnolor

import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime
import java.util.Locale

/** Writes dates (`yyyyMMdd`) and times (`HHmmss`, or `HHmm`) in the HCI wire form. */
object HciDateFormatter {
    fun formatDate(date: LocalDate): String =
        "%04d%02d%02d".format(Locale.ROOT, date.year, date.monthNumber, date.dayOfMonth)

    fun formatTime(time: LocalTime, withSeconds: Boolean): String =
        if (withSeconds) "%02d%02d%02d".format(Locale.ROOT, time.hour, time.minute, time.second)
        else "%02d%02d".format(Locale.ROOT, time.hour, time.minute)
}
