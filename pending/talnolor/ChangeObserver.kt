/*
 * Dispatches one observer callback to one of four targets chosen by kind, casting both the value
 * and the target, so a wrong pairing throws ClassCastException.
 */
package talnolor

import de.talnolor.android.R
import de.talnolor.ui.view.LocationView
import de.talnolor.utils.UiUtils
import de.talnolor.utils.ViewUtils

// ANON CLASS: anonymous Observer class
class ChangeObserver(private val kind: Int, private val target: Any) : Observer2 {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                value as String
                (target as AddressInputController).refresh()
            }
            1 -> {
                val string = value as CharSequence
                val locationView = target as LocationView
                // Null is passed when the view's options hide the additional text; otherwise the
                // new string is shown, limited to one line below.
                ViewUtils.setTextAndVisibility(locationView.additionalTextView, if (!locationView.options.showAdditionalText()) null else string)
                val textView = locationView.additionalTextView
                textView.setMaxLines(1)
            }
            2 -> {
                value as TariffUpdate
                (target as TariffView).refresh()
            }
            else -> {
                // Every kind other than 0, 1 and 2 lands here and expects a Unit value.
                value as Unit
                UiUtils.showToast((target as OfflineHintScreen).context, R.string.haf_offline_fallback_hint)
            }
        }
    }
}
