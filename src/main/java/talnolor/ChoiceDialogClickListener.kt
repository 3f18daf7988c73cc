/*
 * Click listener that hides the option's tooltip and opens a single-choice dialog listing keys,
 * with the option's current value preselected and picks handled by a ChoiceSelectedListener.
 */
package talnolor

import android.view.View
import androidx.appcompat.app.AlertDialog

class ChoiceDialogClickListener(
    private val provider: OptionsViewProvider<*>,
    private val option: OptionDefinition,
    private val source: EnumRequestOption,
    private val title: String?,
    private val keys: Array<out String?>
) : View.OnClickListener {
    override fun onClick(view: View) {
        provider.dismissTooltip(option)
        // indexOf gives -1 when the current value is not among the values, and the dialog then
        // starts with nothing checked.
        @Suppress("UNCHECKED_CAST")
        AlertDialog.Builder(provider.context)
            .setTitle(title)
            .setSingleChoiceItems(
                keys as Array<CharSequence>,
                source.getKey().run { source.getValues().indexOf(provider.optionsSource.getValue(this)) },
                ChoiceSelectedListener(source, provider)
            )
            .create()
            .show()
    }
}
