/*
 * When the dialog's button is clicked, reads the picker's hour and minute, stores the time in the
 * holder and passes it to the callback.
 */
package talnolor

import android.content.DialogInterface
import kotlinx.datetime.LocalTime as LocalTimeValue

class TimePickerClickListener(private val holder: TimePickerHolder) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        holder.run {
            // Clearing focus first commits a value still being typed, so the hour and minute
            // include it.
            timePicker.clearFocus()
            val time = LocalTimeValue(timePicker.hour, timePicker.minute)
            selectedTime = time
            callback.onSelected(time)
        }
    }
}
