/*
 * Shows each observed value as a toast with its formatted error text, using the fragment's
 * context.
 */
package talnolor

import androidx.lifecycle.Observer
import de.talnolor.utils.ErrorMessageFormatter
import de.talnolor.utils.UiUtils

class ExceptionToastObserver(private val fragment: ConnectionDetailsFragment) : Observer<Any> {
    override fun onChanged(value: Any) {
        // The cast throws for any value that is not a Throwable.
        value as Throwable
        UiUtils.showToast(
            fragment.requireContext(),
            ErrorMessageFormatter.formatErrorForOutput(fragment.requireContext(), value)
        )
    }
}
