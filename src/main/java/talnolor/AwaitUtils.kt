/*
 * Suspends with an observer that holds the continuation and onReached, registering it through the
 * dispatcher when immediate is true and directly otherwise.
 */
package talnolor

import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.EmptyCoroutineContext

suspend fun Lifecycle.awaitWithListener(
    targetState: Lifecycle.State,
    immediate: Boolean,
    dispatcher: CoroutineDispatcher,
    onReached: () -> Any?,
): Any? = suspendCancellableCoroutine { continuation ->
    val observer = LifecycleStateObserver(targetState, this, continuation, onReached)
    if (immediate) {
        dispatcher.dispatch(EmptyCoroutineContext, AddObserverRunnable(this, observer))
    } else addObserver(observer)
    // On cancellation the handler gets the dispatcher, lifecycle and observer to detach it.
    continuation.invokeOnCancellation(RemoveObserverHandler(dispatcher, this, observer))
}
