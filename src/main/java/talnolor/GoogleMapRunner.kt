package talnolor

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.withStateAtLeast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holder for the google map plus the [LifecycleRegistry] that decides when
 * posted blocks may run on it.
 */
class GoogleMapRunner : LifecycleOwner {

    private val lifecycleRegistry: LifecycleRegistry

    init {
        // The runner starts in the started state.
        val lifecycleRegistry = LifecycleRegistry(this)
        // Posted blocks run once this registry is at least STARTED.
        lifecycleRegistry.currentState = Lifecycle.State.STARTED
        this.lifecycleRegistry = lifecycleRegistry
    }

    /** The google map, or null while none is available. */
    var googleMap: GoogleMapWrapper? = null

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    /**
     * Passes the google map to [block] once the lifecycle is at least
     * started; nothing is passed if there is no map at that time.
     */
    fun post(
        block: ResultListener
    ) {
        // This scope is cancelled when the registry is destroyed, so blocks still waiting are
        // dropped.
        lifecycleRegistry.coroutineScope.launch {
            // Blocks run on the main thread. Immediate avoids an extra dispatch when the caller is
            // already there.
            withContext(Dispatchers.Main.immediate) {
                lifecycleRegistry.withStateAtLeast(Lifecycle.State.STARTED) {
                    // The map is read when the block runs, not when it was posted.
                    googleMap?.let { result -> block.onResult(result) }
                }
            }
        }
    }

}
