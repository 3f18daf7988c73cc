package talnolor

import kotlinx.coroutines.suspendCancellableCoroutine

/** The disposal wait of a state producer's scope ([ContextualMutableState]). */
object ProduceStateDisposal {
    /** Suspends until the producer's coroutine is cancelled, then runs [onDispose]. */
    @JvmStatic
    suspend fun awaitDispose(onDispose: () -> Unit): Nothing {
        try {
            suspendCancellableCoroutine<Nothing> { }
        } finally {
            onDispose()
        }
    }
}
