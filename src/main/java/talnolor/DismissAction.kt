/*
 * Wraps a dialog as a no-argument function that dismisses it.
 */
package talnolor

import android.content.DialogInterface

class DismissAction(private val dialog: DialogInterface) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
    }
}
