package talnolor

import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun xg7.awaitWithListener(
    targetState: xg7.b,
    immediate: Boolean,
    dispatcher: y16,
    onReached: () -> Any?,
): Any? = suspendCancellableCoroutine { continuation ->
    val observer = eod(targetState, this, continuation, onReached)
    // immediate schedules the observer through the dispatcher instead of adding it straight away.
    if (immediate) {
        dispatcher.l(p53.d, bod(this, observer))
    } else a(observer)
    // The cancellation handler receives the dispatcher and the observer, so cancelling while
    // waiting can undo either path.
    continuation.invokeOnCancellation(dod(dispatcher, this, observer))
}
