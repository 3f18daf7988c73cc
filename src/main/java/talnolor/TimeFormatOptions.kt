package talnolor

import kotlinx.datetime.LocalTime
import kotlinx.datetime.format.DateTimeFormat

/**
 * How the HCI model writes a time: always hours and minutes, then the seconds when [withSeconds]
 * is set (`HHmm` or `HHmmss`).
 */
class TimeFormatOptions(val withSeconds: Boolean)

/** The format of times sent to the HCI server, as [options] asks for it. */
fun LocalTime.Companion.createFormatter(options: TimeFormatOptions): DateTimeFormat<LocalTime> =
    LocalTime.Format {
        hour()
        minute()
        if (options.withSeconds) {
            second()
        }
    }
