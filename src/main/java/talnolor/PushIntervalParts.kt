package talnolor

import android.app.TimePickerDialog
import android.view.View
import android.view.ViewGroup
import android.text.format.DateFormat
import de.talnolor.data.IntervalPushAbo
import kotlinx.datetime.LocalTime

/** Network-map changes while the commuter alert editor is shown; what the editor's notice does with them is in no file, so nothing changes. */
class NoticeObserver(val fragment: PushIntervalDialog, val content: ViewGroup) : (Any?) -> Unit {
    override fun invoke(groups: Any?) {}
}

/** Picks the begin ([begin]) or end of the commuter alert's time window, kept within PUSH_MAX_INTERVALL_MINUTES. */
open class IntervalTimeClickListener(val fragment: PushIntervalDialog, val content: ViewGroup, val begin: Boolean) : View.OnClickListener {
    override fun onClick(v: View) {
        val abo = fragment.viewModel.abo as? IntervalPushAbo ?: return
        val time = (if (begin) abo.getIntervalBegin() else abo.getIntervalEnd()) ?: return
        TimePickerDialog(fragment.requireContext(), { _, hour, minute ->
            val max = AppConfig.instance.getInt("PUSH_MAX_INTERVALL_MINUTES", 120)
            if (begin) abo.setIntervalBegin(LocalTime(hour, minute), max, 0) else abo.setIntervalEnd(LocalTime(hour, minute), max, 0)
            fragment.setupTimeButtons(content)
        }, time.hour, time.minute, DateFormat.is24HourFormat(fragment.requireContext())).show()
    }
}

class BeginClickListener(fragment: PushIntervalDialog, content: ViewGroup) : IntervalTimeClickListener(fragment, content, true)

class EndClickListener(fragment: PushIntervalDialog, content: ViewGroup) : IntervalTimeClickListener(fragment, content, false)
