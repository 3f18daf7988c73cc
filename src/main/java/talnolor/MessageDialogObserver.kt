/*
 * Shows each observed message as an alert dialog that has only a cancel button.
 */
package talnolor

import androidx.appcompat.app.AlertDialog
import de.talnolor.common.R
import de.talnolor.utils.Text

class MessageDialogObserver(private val fragment: MessageHostFragment) : androidx.lifecycle.Observer<Any> {
    override fun onChanged(message: Any) {

        // The cast throws ClassCastException when the emitted value is not a Text.
        val title = message as Text
        // requireContext throws if the fragment is not attached when the value arrives.
        val builder = AlertDialog.Builder(fragment.requireContext())
        builder.setMessage(title.get(fragment.requireContext()))
        builder.setNegativeButton(R.string.haf_cancel, CancelClickListener())
        builder.show()
    }
}
