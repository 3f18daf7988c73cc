/*
 * Click listeners of the share-location dialog. The two time listeners pass a picked time, or
 * null, to the dialog's updateDateText together with the time field and delete button. The share
 * listener reads the dialog's location and selectedTime, asks the server for the text and sends it
 * on.
 */
package talnolor

import android.app.TimePickerDialog
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import de.talnolor.android.R
import de.talnolor.utils.AppUtils
import de.talnolor.utils.DateTimeUtils
import de.talnolor.utils.UiUtils
import kotlinx.coroutines.launch
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime

/** Asks for the time (on the chosen day, else today) the location is shared with. */
class TimeInputClickListener(private val dialog: ShareLocationDialog, private val timeInput: TextView?, private val deleteBtn: View?) : View.OnClickListener {
    override fun onClick(v: View) {
        // Without a chosen time the picker starts at the current time; the date is kept from this
        // value, so picking 14:30 keeps the selected day, or else today.
        val current = dialog.selectedTime ?: DateTimeUtils.nowAsSystemDateTime()
        // The final true makes the picker show 24-hour format.
        TimePickerDialog(dialog.context, { _, hour, minute ->
            dialog.updateDateText(LocalDateTime(current.date, LocalTime(hour, minute)), timeInput, deleteBtn)
        }, current.hour, current.minute, true).show()
    }
}

/** Shares the location without a time. */
class DeleteTimeClickListener(private val dialog: ShareLocationDialog, private val timeInput: TextView?, private val deleteBtn: View?) : View.OnClickListener {
    override fun onClick(v: View) = dialog.updateDateText(null, timeInput, deleteBtn)
}

/**
 * Closes the dialog without sharing.
 */
class CloseClickListener(private val dialog: ShareLocationDialog) : View.OnClickListener {
    override fun onClick(v: View) = dialog.dismiss()
}

/** Shares the server's text of the location (`SHARE_LOCATION`, with the chosen time) through the chooser. */
class ShareClickListener(private val dialog: ShareLocationDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        val activity = dialog.activity
        activity.lifecycleScope.launch {
            try {
                // Only the TEXT form is asked for, and the call runs in the activity's lifecycle
                // scope.
                val shared = ShareService(HciServiceFactory.createConfiguration(activity)).shareLocation(dialog.location, dialog.selectedTime, ShareMode.TEXT)
                AppUtils.sendMessage(activity, null, shared.text)
                dialog.dismiss()
            } catch (e: Exception) {
                // Any failure shows a toast and leaves the dialog open, since dismiss is only
                // reached after sending.
                UiUtils.showToast(activity, R.string.haf_export_failed)
            }
        }
    }
}
