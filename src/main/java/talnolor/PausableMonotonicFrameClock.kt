/*
 * Wraps an upstream frame clock. While the shared awaiter state is paused, each frame request
 * first suspends and records its continuation under that state's lock. It is then passed on to the
 * upstream clock.
 */
package talnolor

import androidx.compose.runtime.MonotonicFrameClock
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * A custom [MonotonicFrameClock] implementation that allows for pausing and resuming the delivery
 * of frames.
 */
class PausableMonotonicFrameClock(
    private val upstreamClock: MonotonicFrameClock
) : MonotonicFrameClock {
    private val frameAwaiters = FrameAwaiters()

    override suspend fun <R> withFrameNanos(onFrame: (frameTimeNanos: Long) -> R): R {
        // The paused flag is read under the same lock that guards the continuation list.
        if (synchronized(frameAwaiters.lock) {
                frameAwaiters.isPaused
            }
        ) {
            suspendCancellableCoroutine<Unit> { continuation ->
                synchronized(frameAwaiters.lock) {
                    frameAwaiters.continuations += continuation
                }

                continuation.invokeOnCancellation(FrameCancelHandler(frameAwaiters, continuation))
            }
        }

        return upstreamClock.withFrameNanos(onFrame)
    }
}
