/*
 * Copies the weekday flags from a result bundle into the screen's abo index by index, then
 * refreshes the repeat summary; a missing array changes nothing.
 */
package haf

import android.os.Bundle
import de.talnolor.data.Abo

class PushWeekdayResultListener(val screen: PushEditScreen) : Function2<String, Bundle, Unit> {

    override fun invoke(p1: String, result: Bundle) {
        val weekdays = result.getBooleanArray("PushWeekdayChoiceScreen.weekdaySelection")
        if (weekdays != null) {
            for ((i, isOn) in weekdays.withIndex()) {
                // The abo is read again for each index; if it is null the writes are skipped, but
                // the summary is still refreshed.
                val abo: Abo? = screen.viewModel.abo
                if (abo != null) {
                    abo.selectedWeekdays[i] = isOn
                }
            }
            screen.updateRepeatSummary()
        }
    }
}
