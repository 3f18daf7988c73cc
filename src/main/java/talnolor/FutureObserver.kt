/*
 * Finishes a coroutine continuation from a Future: a cancelled future cancels the continuation, a
 * value resumes it, and an ExecutionException resumes it with the underlying cause.
 */
package talnolor

import java.util.concurrent.ExecutionException
import java.util.concurrent.Future as ObservableFuture
import kotlinx.coroutines.CancellableContinuation as ContinuationHandle
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class FutureObserver<T>(
    val futureToObserve: ObservableFuture<T>,
    val continuation: ContinuationHandle<T>
) : Runnable {
    override fun run() {
        if (futureToObserve.isCancelled) {
            continuation.cancel(null)
            return
        }
        try {
            continuation.resume(getUninterruptibly(futureToObserve))
        } catch (e: ExecutionException) {
            // The continuation receives the wrapped failure itself, not the ExecutionException
            // around it.
            val cause: Throwable = e.cause!!
            continuation.resumeWithException(cause)
        }
    }
}
