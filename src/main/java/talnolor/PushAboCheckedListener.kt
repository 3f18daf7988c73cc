package talnolor

import android.widget.CompoundButton

/**
 * [CompoundButton.OnCheckedChangeListener] that applies the sound switch of
 * [PushAboScreen] to its abo.
 */
internal class PushAboCheckedListener(
    private val screen: PushAboScreen
) : CompoundButton.OnCheckedChangeListener {

    override // android.widget.CompoundButton.OnCheckedChangeListener
    fun onCheckedChanged(
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        // Checked means no sound. Nothing happens when the view model holds no abo.
        screen.viewModel().abo?.noSound = isChecked
    }

}
