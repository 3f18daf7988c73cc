package talnolor

import android.content.DialogInterface

/** Runs the action of the push dialog entry at the clicked position. */
class SelectionClickListener(private val entries: List<ConnectionDetailsFragment.PushOption>) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        entries[which].action.run()
    }
}
