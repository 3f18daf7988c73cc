/*
 * Dialog click handler that launches the fragment's exact-alarm request launcher, whichever button
 * was pressed.
 */
package talnolor

import android.content.DialogInterface

class NavigateExactAlarmClickListener(private val fragment: ConnectionDetailsFragment) : DialogInterface.OnClickListener {

    override fun onClick(p0: DialogInterface?, p1: Int) {
        fragment.navigateRequestExactAlarmLauncher.launch(Unit)

    }

}
