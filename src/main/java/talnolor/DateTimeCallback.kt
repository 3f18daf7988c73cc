/*
 * Two single-method interfaces that hand a chosen date to a listener.
 */
package talnolor

import kotlinx.datetime.LocalDate

fun interface DateTimeCallback {
    fun invoke(datetime: LocalDate)
}

interface OnDateTimeChangedListener {
    fun onDateTimeChanged(datetime: LocalDate)
}
