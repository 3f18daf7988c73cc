/*
 * On click, opens a DateTimePicker seeded from the current request parameters, using the present
 * time when no date is set, and reports the result to the same screen.
 */
package talnolor

import android.view.View
import de.talnolor.utils.DateTimeUtils

class DateTimePickerClickListener(
    val owner: KidsAppOverviewScreen
) : View.OnClickListener {
    override fun onClick(view: View) {
        val requestParams = owner.viewModel.requestParams
        val startTime = requestParams.value.dateTime ?: DateTimeUtils.nowAsSystemDateTime()
        val timePickerFlags = requestParams.value.isDeparture
        
        DateTimePicker(
            owner.requireActivity(),
            startTime,
            timePickerFlags,
            InitialsResultHandler(owner)
        ).show()
    }
}
