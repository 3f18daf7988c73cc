package talnolor

import android.content.DialogInterface

/** Stops the abo load of [loader] when its loading dialog is cancelled. */
class AboRequestCancelListener(private val loader: PushAboLoader) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        loader.cancel()
    }
}
