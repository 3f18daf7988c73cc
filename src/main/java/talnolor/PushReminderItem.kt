/*
 * Turns a PushReminder into a list item. The title and subtitle show the connection's arrival and
 * departure stop names, the details build a line with the date and time plus the reminder kinds,
 * and the diff methods match items by connection identity or checksum. Every getter that reads
 * value uses !!, so a null reminder throws on first access. Most flags are constants, and only the
 * delete button depends on a stored setting.
 */
package talnolor

import android.content.Context
import android.graphics.drawable.Drawable
import de.talnolor.android.R
import de.talnolor.utils.DateFormatType
import de.talnolor.utils.DateTimeFormatter
import de.talnolor.utils.StringUtils
import talnolor.TreeAdapter.ChoiceHolder
import java.util.Objects

class PushReminderItem(val context: Context, pushReminder: PushReminder?) :
    ListItem<PushReminder?>(TYPE, pushReminder) {
    override val title: String
        get() {
            val connection = value!!.connection
            return connection.arrival.location.name
        }
    override val subtitle: String?
        get() {
            val connection = value!!.connection
            return connection.departure.location.name
        }
    override val secondaryText: CharSequence?
        get() = null
    override val secondaryTextVisibility: Int
        get() = 8
    /**
     * Rebuilt on every read. It starts with the departure date in NORMAL format, then the arrival
     * stop time in non-short form. Reminder kinds follow in the fixed order board, change, leave,
     * check-out, each added after a ", " separator when its count is above zero or checkOut is
     * true. Example: boardCount 1, changeCount 0, leaveCount 2 and checkOut false give the date,
     * the time, the board text and then the leave text.
     */
    override val details: String
        get() {
            val pushReminder = value!!
            val connection = pushReminder.connection
            val isShort = false
            var text = DateTimeFormatter.getDateString(
                connection.departureDate, context, DateFormatType.NORMAL
            ) + ", " + StringUtils.getStopTimeText(
                connection.arrival, isShort
            ).get(context)
            val res = context.resources
            if (value!!.boardCount > 0) {
                val prefix = StringBuilderUtils.appendSeparator(text, ", ")
                text = prefix.append(res.getString(R.string.haf_push_reminder_board)).toString()
            }
            if (value!!.changeCount > 0) {
                val prefix = StringBuilderUtils.appendSeparator(text, ", ")
                text = prefix.append(res.getString(R.string.haf_push_reminder_change)).toString()
            }
            if (value!!.leaveCount > 0) {
                val prefix = StringBuilderUtils.appendSeparator(text, ", ")
                text = prefix.append(res.getString(R.string.haf_push_reminder_leave)).toString()
            }
            return if (value!!.checkOut) {
                val prefix = StringBuilderUtils.appendSeparator(text, ", ")
                prefix.append(res.getString(R.string.haf_push_reminder_check_out)).toString()
            } else {
                text
            }
        }
    override val icon: Drawable?
        get() {
            val drawable = R.drawable.haf_ic_reminder
            return context.getDrawable(drawable)
        }
    /**
     * Built from the title, subtitle and details getters, so it always reflects their current
     * values.
     */
    override val description: String?
        get() = TextBuilders.buildPushDescription(
            context, false, 0, 0, title,
            subtitle, details
        )
    override val isHighlighted: Boolean
        get() = false
    override val isExpandable: Boolean
        get() = false
    override val priority: Int
        get() = 0
    override val isSelectable: Boolean
        get() = false
    override val isClickable: Boolean
        get() = true
    override val action: CharSequence?
        get() = null
    override val isRemovable: Boolean
        get() = true

    override val actionViewType: Int
        get() = 8

    override val extraIconResId: Int
        get() = 0

    /**
     * Read from AppSettings on each access, with false as the default.
     */
    override val isDeleteButtonVisible: Boolean
        get() = AppSettings.instance.getBoolean(
            "PUSH_SUBSCRIPTIONS_SHOW_DELETE_BUTTON",
            false
        )

    /**
     * Two items are the same when both are PushReminderItems and either share the connection
     * object or have equal checksums. Objects.equals treats two null checksums as equal.
     */
    override fun areItemsTheSame(item: ChoiceHolder): Boolean {
        if (item !is PushReminderItem) {
            return false
        }
        val otherConnection = item.value!!.connection
        return (value!!.connection === otherConnection
                || Objects.equals(value!!.connection.checksum, otherConnection.checksum))
    }

    /**
     * Compares freshly built details strings, then defers to the base comparison.
     */
    override fun areContentsTheSame(item: ChoiceHolder): Boolean {
        if (item !is PushReminderItem) {
            return false
        }
        return Objects.equals(details, item.details)
                && super.areContentsTheSame(item)
    }

    companion object {
        private const val TYPE = 2
    }
}
