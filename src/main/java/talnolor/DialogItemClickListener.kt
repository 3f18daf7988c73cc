/*
 * Casts the holder to ChoiceDialogState and passes the option value at the clicked index to its
 * callback.
 */
package talnolor

import android.content.DialogInterface

class DialogItemClickListener(private val holder: DebugTree.DebugNode) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {
        val state = holder as ChoiceDialogState
        val onSelected = state.onOptionSelected
        val iterable = state.options.values
        onSelected(iterable.elementAt(i))
    }

}
