/*
 * Shows a toast with the formatted message for each non-null TileError it receives; a null value
 * shows nothing.
 */
package talnolor

import androidx.fragment.app.Fragment
import de.talnolor.utils.ErrorMessageFormatter
import de.talnolor.utils.UiUtils

class ToastErrorObserver(private val fragment: Fragment) : androidx.lifecycle.Observer<Any?> {
    override fun onChanged(value: Any?) {
        (value as TileError?)?.let { error ->
            val context = fragment.requireContext()
            UiUtils.showToast(
                context, ErrorMessageFormatter.formatErrorForOutput(fragment.requireContext(), error)
            )
        }
    }
}
