/*
 * Adapts a DateTimeCallback to the date-time change listener, forwarding each changed LocalDate to
 * it as is.
 */
package talnolor

import kotlinx.datetime.LocalDate as Date2

class DateTimeListener(val callback: DateTimeCallback) : OnDateTimeChangedListener {
    override fun onDateTimeChanged(datetime: Date2) {
        callback.invoke(datetime)
    }
}
