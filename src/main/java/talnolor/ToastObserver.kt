/*
 * Shows each received Text as a toast, resolved with the host fragment's context, which must be
 * attached.
 */
package talnolor

import androidx.lifecycle.Observer

import de.talnolor.utils.Text
import de.talnolor.utils.UiUtils

class ToastObserver(val fragment: MessageHandlerFragment) : Observer<Text> {
    override fun onChanged(text: Text) {
        UiUtils.showToast(
            fragment.hostFragment.requireContext(),
            text.get(fragment.hostFragment.requireContext())
        )
    }
}
