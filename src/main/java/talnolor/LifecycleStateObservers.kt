package talnolor

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleDestroyedException
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Waits on [lifecycle] for [targetState]: once reached it runs [onReached] and resumes
 * [continuation] with its result (or failure); a lifecycle destroyed first resumes it with
 * [LifecycleDestroyedException]. Either way the observer removes itself.
 */
class LifecycleStateObserver(
    private val targetState: Lifecycle.State,
    private val lifecycle: Lifecycle,
    private val continuation: CancellableContinuation<Any?>,
    private val onReached: () -> Any?,
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.upTo(targetState)) {
            lifecycle.removeObserver(this)
            continuation.resumeWith(runCatching(onReached))
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            lifecycle.removeObserver(this)
            continuation.resumeWith(kotlin.Result.failure(LifecycleDestroyedException()))
        }
    }
}

/** Adds [observer] to [lifecycle] when run (on the lifecycle's dispatcher). */
class AddObserverRunnable(private val lifecycle: Lifecycle, private val observer: LifecycleStateObserver) : Runnable {
    override fun run() = lifecycle.addObserver(observer)
}

/**
 * On cancellation of the wait, removes [observer] from [lifecycle]: through [dispatcher] where it
 * needs a dispatch, else at once.
 */
class RemoveObserverHandler(
    private val dispatcher: CoroutineDispatcher,
    private val lifecycle: Lifecycle,
    private val observer: LifecycleStateObserver,
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        if (dispatcher.isDispatchNeeded(EmptyCoroutineContext)) {
            dispatcher.dispatch(EmptyCoroutineContext, Runnable { lifecycle.removeObserver(observer) })
        } else {
            lifecycle.removeObserver(observer)
        }
    }
}
