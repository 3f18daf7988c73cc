package talnolor

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Lifecycle observer that notifies [pauseHandler] when the owner pauses
 * and removes itself from the lifecycle when the owner is destroyed.
 */
class LifecycleDisposer(private val pauseHandler: PauseHandler) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        // After removal, no further pause callbacks reach pauseHandler once the owner is
        // destroyed.
        owner.lifecycle.removeObserver(this)
    }
    override fun onPause(owner: LifecycleOwner) {
        pauseHandler.handlePause()
    }
}
