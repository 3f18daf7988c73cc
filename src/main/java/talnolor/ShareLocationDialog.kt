/*
 * Shows a bottom sheet for sharing a location together with an optional time, where the
 * StopCoordinates value held in selectedTime is the current choice. The init block inflates the
 * layout and fills in the location name. It rounds the given time up to a half hour and shows it
 * through updateDateText. The time, delete, close and share listeners each get a reference to this
 * dialog, and the time and delete listeners also get the two views, so they can update the text.
 */
package talnolor

import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.activity.ComponentActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import de.talnolor.android.R
import de.talnolor.model.Location2
import de.talnolor.utils.DateTimeFormatter
import de.talnolor.utils.ViewUtils
import de.talnolor.utils.material.BottomSheetUtils
import de.talnolor.utils.toEpochMilliseconds
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDateTime as StopCoordinates
import kotlinx.datetime.toLocalDateTime

class ShareLocationDialog(
    val activity: ComponentActivity,
    val location: Location2,
    initialSelectedTime: StopCoordinates?
) : BottomSheetDialog(activity, R.style.HaConTheme_BottomSheet) {

    /**
     * Set together with the time text and the delete button's visibility in updateDateText, so the
     * three stay in step.
     */
    var selectedTime: StopCoordinates? = null

    init {
        val inflater = LayoutInflater.from(context)
        val contentView = inflater.inflate(R.layout.haf_share_location_dialog, null)

        contentView.findViewById<TextView?>(R.id.location_name)?.apply {
            text = location.name
        }

        val timeInput = contentView.findViewById<TextView?>(R.id.input_time)
        val deleteBtn = contentView.findViewById<View?>(R.id.button_delete)

        // Rounds the initial time up to the next half hour
        val nextFullHourTime = initialSelectedTime
            ?.let { it.toEpochMilliseconds(TimeZoneSource.current()) / DateUtils.MINUTE_IN_MILLIS - 1 }
            ?.let { (it / 30 + 1) * 30 * DateUtils.MINUTE_IN_MILLIS }
            ?.let { Instant.fromEpochMilliseconds(it).toLocalDateTime(TimeZoneSource.current()) }

        // A null initial time leaves the field empty and hides the delete button.
        updateDateText(nextFullHourTime, timeInput, deleteBtn)

        // The time and delete listeners get the dialog plus both views so they can call
        // updateDateText with a new value or null.
        timeInput?.setOnClickListener(TimeInputClickListener(this, timeInput, deleteBtn))

        deleteBtn?.setOnClickListener(DeleteTimeClickListener(this, timeInput, deleteBtn))

        contentView.findViewById<View?>(R.id.button_close)?.apply {
            setOnClickListener(CloseClickListener(this@ShareLocationDialog))
        }
        contentView.findViewById<View?>(R.id.button_share)?.apply {
            setOnClickListener(ShareClickListener(this@ShareLocationDialog))
        }

        // Runs last, once every child view is wired, so the sheet height is fitted to the finished
        // content.
        BottomSheetUtils.setContentViewAndAdjustHeight(this, contentView)
    }

    fun updateDateText(time: StopCoordinates?, timeInput: TextView?, deleteBtn: View?) {
        selectedTime = time

        timeInput?.apply {
            // A null time yields an empty string through orEmpty, which clears any previously
            // shown date.
            val text = time?.let {
                context.getString(
                    R.string.haf_datetime_format,
                    DateTimeFormatter.getDateString(it.date, context),
                    DateTimeFormatter.getTimeString(it.time, context)
                )
            }.orEmpty()
            setText(text)
        }

        deleteBtn?.apply {
            ViewUtils.setVisible(this, time != null)
        }
    }
}
