/*
 * Back-key handler for a dialog in CropImageActivity: releasing back cancels the crop result and
 * closes the activity.
 */
package talnolor

import android.content.DialogInterface
import android.view.KeyEvent
import com.canhub.cropper.CropImageActivity

class CropDialogKeyListener(
    @JvmField val `$this_setOnKeyListener`: CropImageActivity
) : DialogInterface.OnKeyListener {
    override fun onKey(dialogInterface: DialogInterface?, keyCode: Int, keyEvent: KeyEvent?): Boolean {
        // Only ACTION_UP acts, so one press cancels once. The method returns true for every key,
        // so the dialog never handles keys itself.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent!!.action == KeyEvent.ACTION_UP) {
            `$this_setOnKeyListener`.setResultCancel()
            `$this_setOnKeyListener`.finish()
        }
        return true
    }
}
