package talnolor

import android.app.TimePickerDialog
import android.text.format.DateFormat
import android.view.View
import kotlinx.datetime.LocalTime

/**
 * Opens a time picker dialog set to [time]; the confirmed time goes to [fragment].
 */
class ShowTimePickerListener(
    private val fragment: TimePickerFragment,
    private val time: LocalTime
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val context = fragment.requireContext()
        TimePickerDialog(
            context,
            { _, hour, minute -> fragment.onTimePicked(LocalTime(hour, minute)) },
            time.hour,
            time.minute,
            DateFormat.is24HourFormat(context)
        ).show()
    }
}
