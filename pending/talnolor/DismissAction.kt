package talnolor

/**
 * Wraps dismiss as a plain no-argument callback.
 */
class DismissAction(private val dialog: DismissibleDialog) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
    }
}
