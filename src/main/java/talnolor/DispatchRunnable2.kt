/*
 * Runs one of two actions, chosen by targetIndex, on an untyped targetValue. Index 0 treats the
 * value as a BackstackScreenNavigation and tells each of its navigation listeners that the stack
 * changed. Any other index treats it as a ConnectionDetailsFragment and tries to open a reminder
 * screen for that fragment's current connection. That path stops early at the first failed check:
 * a missing or expired connection shows a toast, and a connection with only individual transport
 * shows a dialog. A value of the wrong type makes the cast throw ClassCastException.
 */
package talnolor

import androidx.appcompat.app.AlertDialog
import de.talnolor.android.R
import de.talnolor.utils.UiUtils

class DispatchRunnable2(private val targetIndex: Int, public val targetValue: Any?) : Runnable {
    override fun run() {
        // Every index except 0 takes the fragment branch, for example 1 or 5.
        when (targetIndex) {
            0 -> {
                val navigation = targetValue as BackstackScreenNavigation
                for (listener in navigation.navigationListener)
                    listener.onStackChanged()
            }
            else -> {
                val fragment = targetValue as ConnectionDetailsFragment
                val connection = fragment.currentConnection()
                // A null connection and an expired one get the same toast and both end the run.
                if (connection == null || ConnectionDetailsFragment.isExpired(connection)) {
                    UiUtils.showToast(
                        fragment.requireContext(),
                        R.string.haf_navigation_reminder_expiration_message
                    )
                    return
                }

                // Reminders are refused for this kind of connection with a dismiss-only dialog
                // instead of a toast.
                if (ConnectionDetailsFragment.isIndividualTransportOnly(connection)) {
                    AlertDialog.Builder(fragment.requireContext()).setTitle(R.string.haf_pushdialog_set_reminder).setMessage(R.string.haf_connection_subscription_disabled).setPositiveButton(R.string.haf_ok, DismissClickListener()).show()
                    return
                }

                val activity = fragment.requireActivity()
                val context = fragment.requireContext()
                val requestParams = fragment.requestParams
                // The reminder is built from the fragment's current request parameters together
                // with the checked connection.
                val reminder = Reminder.create(
                    context,
                    connection,
                    requestParams,
                    Reminder.Type.CONNECTION_REMINDER
                )
                ReminderScreen.create(activity, reminder, true)
                    .let {
                        FragmentUtils.provideTalnolorViewNavigation(fragment).showViewTransition(it!!, 7)
                    }
            }
        }
    }
}
