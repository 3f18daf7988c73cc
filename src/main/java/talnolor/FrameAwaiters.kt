package talnolor

import kotlinx.coroutines.CancellableContinuation

/**
 * Shared state of [PausableMonotonicFrameClock]: the pause flag and the continuations that wait for
 * frames, both guarded by [lock].
 */
class FrameAwaiters {
    val lock = Any()
    var isPaused = false
    val continuations: MutableList<CancellableContinuation<Unit>> = mutableListOf()
}

/**
 * Removes a cancelled frame wait from the shared awaiter list.
 */
class FrameCancelHandler(
    private val frameAwaiters: FrameAwaiters,
    private val continuation: CancellableContinuation<Unit>
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        synchronized(frameAwaiters.lock) {
            frameAwaiters.continuations -= continuation
        }
    }
}
