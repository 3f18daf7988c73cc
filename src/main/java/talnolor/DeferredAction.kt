/*
 * Zero-argument function whose work depends on type. Type 0 shows a fixed message with context
 * used as a Context and returns Unit. Any other type treats context as a DetailsFragment and
 * returns a JourneyDetailsViewModel built from it.
 */
package talnolor

import android.content.Context
import de.talnolor.utils.UiUtils

class DeferredAction(val type: Int, val context: Any) : () -> Any? {
    override fun invoke(): Any? {
        return when (type) {
            0 -> {
                UiUtils.showMessage(context as Context, "Messagebox 2 pressed!")
                Unit
            }

            else -> {
                // The cast throws ClassCastException if context is not a DetailsFragment.
                val fragment = context as DetailsFragment<*>
                JourneyDetailsViewModel.Factory.create(
                    fragment.requireActivity(),
                    fragment,
                    fragment.requireArguments()
                )
            }
        }
    }
}
