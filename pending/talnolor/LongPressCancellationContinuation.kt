/*
 * Holds the state of a suspended awaitLongPressOrCancellation call: the pointer scope, the last
 * change, the cancellation flag and the resume label between suspensions.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package talnolor

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

/**
 * Continuation of the suspending awaitLongPressOrCancellation.
 */
class LongPressCancellationContinuation(
    delegate: Continuation<Any?>?
): ContinuationImpl(delegate) {
    var pointerInput: PointerEventScope? = null
    var lastChange: Ref.ObjectRef<*>? = null
    var isCancelled: Ref.BooleanRef? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // OR-ing in the sign bit marks this as a resumption and keeps the lower label bits; the
        // call below re-enters with this continuation.
        label = label or Int.MIN_VALUE
        return awaitLongPressOrCancellation(null, 0L, this)
    }
}
