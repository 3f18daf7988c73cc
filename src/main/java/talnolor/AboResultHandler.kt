package talnolor

import de.talnolor.data.ConnectionPushAbo
import de.talnolor.utils.showToast

/**
 * [TextSink] of the reload of the push abo of the connection shown in [ConnectionDetailsFragment]:
 * the loading [dialog] closes in every case; once the stored [abo] is updated the screen takes it
 * and shows its state again, a failure is shown as a toast.
 */
class AboResultHandler(
    private val dialog: LoadingDialog,
    private val fragment: ConnectionDetailsFragment,
    private val abo: ConnectionPushAbo,
) : TextSink {
    override fun onStart() {
        dialog.dismiss()
        fragment.pushAbo = abo
        fragment.updatePushAboState()
    }

    override fun setText(text: CharSequence) {
        dialog.dismiss()
        fragment.context?.showToast(text)
    }

    override fun onStop() {
        dialog.dismiss()
    }
}
