package talnolor

import android.content.DialogInterface
import de.talnolor.model.Connection

/** Takes the choices of a [NavigateOptionsDialog]: whether to set an alert and a reminder. */
fun interface NavigateOptionsListener {
    fun onOptionsSelected(push: Boolean, reminder: Boolean)
}

/** OK in [NavigateOptionsDialog]: keeps the shown choices for the next time and hands them on, a hidden one as not chosen. */
class NavigateOptionsConfirmListener(val dialog: NavigateOptionsDialog, val isPushVisible: Boolean, val isReminderVisible: Boolean) :
    DialogInterface.OnClickListener {
    override fun onClick(d: DialogInterface?, which: Int) {
        val push = isPushVisible && dialog.pushCheckBox?.isChecked == true
        val reminder = isReminderVisible && dialog.reminderCheckBox?.isChecked == true
        if (isPushVisible) dialog.preferences.put("NavigateOptionPush", push.toString())
        if (isReminderVisible) dialog.preferences.put("NavigateOptionReminder", reminder.toString())
        dialog.callback.onOptionsSelected(push, reminder)
    }
}

/** The save options: the details store the trip, with the alert and the reminder chosen. */
class SaveOptionsListener(val fragment: ConnectionDetailsFragment, val connection: Connection) : NavigateOptionsListener {
    override fun onOptionsSelected(push: Boolean, reminder: Boolean) = fragment.storeWithOptions(push, reminder)
}
