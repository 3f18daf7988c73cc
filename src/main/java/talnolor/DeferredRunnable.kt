package talnolor

/**
 * A Runnable which runs a pending action and resets the pending action.
 */
class DeferredRunnable(private val holder: TalnolorBaseActivity.Holder) : Runnable {
    override fun run() {
        val runnable = holder.pending
        // With no pending action nothing runs.
        if (runnable != null) {
            runnable.run()
            // Cleared only after the run, so an action that throws stays pending.
            holder.pending = null
        }
    }
}
