/*
 * Bridges a compound button's checked-state callback to a plain lambda that receives only the new
 * state.
 */
package talnolor

import android.widget.CompoundButton

class CheckedChangeAdapter(
    private val listener: (Boolean) -> Unit
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        listener(isChecked)
    }

}
