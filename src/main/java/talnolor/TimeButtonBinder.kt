/*
 * Receives a time value and writes it to the button as text, as a content description after a
 * localized prefix, and as the start value of a time picker opened on click.
 */
package talnolor

import de.talnolor.android.R
import de.talnolor.ui.view.DateTimeButton
import de.talnolor.utils.DateTimeFormatter
import kotlinx.datetime.LocalTime as LocalTimeValue

class TimeButtonBinder(

    val button: DateTimeButton?, val fragment: TimePickerFragment
) : Function1<LocalTimeValue?, Unit> {

    override fun invoke(value: LocalTimeValue?): Unit {
        // With no button nothing happens. With a button, a null value throws at the !!.
        if (button != null) {

            button.text =
                DateTimeFormatter.getTimeString(value!!, fragment.requireContext())
            button.contentDescription =
                fragment.getString(
                    R.string.haf_descr_time_prefix
                ) + " " + DateTimeFormatter.getTimeString(
                    value, fragment.requireContext()
                )
            button.setOnClickListener(ShowTimePickerListener(fragment, value))
        }
    }
}
