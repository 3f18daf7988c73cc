/*
 * Formats an epoch-millisecond time as a system-style date and time and writes the combined string
 * into the TextView, doing nothing when the time is null or the fragment has no context.
 */
package talnolor

import android.widget.TextView
import de.talnolor.android.R
import de.talnolor.utils.DateTimeFormatter

class DateTimeLabelUpdater(
    private val fragment: de.talnolor.tariff.xbook.ui.TaxiBookingFragment,
    private val textView: TextView
) : Function1<Long?, Unit> {

    override fun invoke(time: Long?) {
        val context = fragment.context
        if (time == null || context == null)
            return

        var displayText: String? = null
        val timeStamp = TimeStamp.fromMillis(time)
        val dateString = DateTimeFormatter.getSystemDateString(timeStamp, context, null, true, false)
        val timeString = DateTimeFormatter.getSystemTimeString(timeStamp, context)

        // The context is read again here; if it is null now, displayText stays null and the label
        // is cleared.
        fragment.context?.let {
            displayText = it.getString(R.string.haf_xbook_booking_datetime, dateString, timeString)
        }

        textView.text = displayText
    }
}
