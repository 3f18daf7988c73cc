package talnolor

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import de.talnolor.android.R

/**
 * The screen that sets a change reminder for a trip ([reminder], made by [Reminder.create]): it names the
 * trip's start and destination, and its OK button schedules the reminder with the [ReminderManager] and
 * leaves the screen. [isNew] is false for a trip whose reminder is scheduled already; OK then replaces it.
 */
class ReminderScreen : BaseFragment() {
    private var reminder: Reminder? = null
    private var isNew: Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setTitle(R.string.haf_pushdialog_set_reminder)
        val context = requireContext()
        val layout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
        }
        val connection = reminder?.connection
        layout.addView(TextView(context).apply {
            text = connection?.let { "${it.departure.location.name} \u2192 ${it.arrival.location.name}" } ?: ""
        })
        layout.addView(Button(context).apply {
            setText(R.string.haf_ok)
            // A screen restored without its reminder has nothing to schedule and only closes.
            setOnClickListener {
                reminder?.let {
                    val reminders = ReminderManager.getInstance(context)
                    if (!isNew) reminders.removeReminders(it.connection)
                    reminders.schedule(it, false, false)
                }
                FragmentUtils.getNavigation(this@ReminderScreen).navigateBack()
            }
        })
        return layout
    }

    companion object {
        /**
         * The screen for [reminder], or null while [activity] is finishing, when no screen can be shown any
         * more.
         */
        @JvmStatic
        fun create(activity: FragmentActivity, reminder: Reminder, isNew: Boolean): ReminderScreen? {
            if (activity.isFinishing) return null
            return ReminderScreen().also {
                it.reminder = reminder
                it.isNew = isNew
            }
        }
    }
}
