package talnolor

// kind 0 handles the back press callback, any other kind runs the stored action
class BackPressHandler(private val kind: Int, private val target: Any?) : Function1<Any?, Unit> {
    /**
     * The target cast throws ClassCastException if it does not match the kind.
     */
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                (target as BackHandlingFragment).viewModel.onBackPressed()
            }
            else -> {
                (target as PendingAction).invoke()
            }
        }
    }
}
