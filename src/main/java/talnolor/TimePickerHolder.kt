package talnolor

import android.widget.TimePicker
import kotlinx.datetime.LocalTime

/**
 * A time dialog's state: the picker shown in it, the time last confirmed with it, and the callback
 * that hears of each confirmed time.
 */
class TimePickerHolder(val timePicker: TimePicker, val callback: OnTimeSelectedListener, var selectedTime: LocalTime? = null) {

    /** Hears of a time the user confirmed in the dialog. */
    fun interface OnTimeSelectedListener {
        fun onSelected(time: LocalTime)
    }
}
