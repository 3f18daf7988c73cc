/*
 * Cancellable delay helpers that resume the caller through the Delay of the coroutine's
 * dispatcher, or DefaultDelay when the dispatcher is not a Delay, plus a Duration form that rounds
 * up to milliseconds.
 */
@file:OptIn(InternalCoroutinesApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package talnolor

import kotlinx.coroutines.DefaultDelay
import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.time.Duration
import kotlin.time.Duration.Companion.nanoseconds

// Suspends until the calling coroutine is cancelled.
public suspend fun awaitResume(): Nothing = suspendCancellableCoroutine { }

public suspend fun delay(timeMillis: Long) {
	// Zero or negative waits return at once without suspending.
	if (timeMillis <= 0) return
	return suspendCancellableCoroutine { cont ->
		// Long.MAX_VALUE means "wait forever": nothing is scheduled
		if (timeMillis < Long.MAX_VALUE) {
			cont.context.delay.scheduleResumeAfterDelay(timeMillis, cont)
		}
	}
}

public suspend fun delayFor(duration: Duration): Unit = delay(duration.milliseconds())

internal val CoroutineContext.delay: Delay get() =
	get(ContinuationInterceptor) as? Delay ?: DefaultDelay

// Rounds a positive duration up to whole milliseconds.
internal fun Duration.milliseconds(): Long = when (isPositive()) {
	// For example, 1 ns plus 999,999 ns is 1 ms; an infinite duration stays infinite and yields
	// Long.MAX_VALUE, which delay treats as forever.
	true -> plus(999_999L.nanoseconds).inWholeMilliseconds
	false -> 0L
}
