package talnolor

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

object ContextScopeRunner {

    /**
     * Runs [block] on [thisRef] with the thread context of [context] installed,
     * restoring the previous thread context afterwards.
     */
    @JvmStatic
    suspend fun <S, T> withCoroutineContext(
        context: CoroutineContext,
        thisRef: T,
        oldState: Any?,
        block: suspend T.() -> S
    ): S = suspendCoroutineUninterceptedOrReturn { continuation ->
        val oldValue = updateThreadContext(context, oldState)
        // The block starts synchronously on this thread. The old context is restored when it
        // returns, throws or first suspends, so the new context covers only that first stretch.
        try {
            block.startCoroutineUninterceptedOrReturn(thisRef, StackFrameContinuation(continuation, context))
        } finally {
            restoreThreadContext(context, oldValue)
        }
    }
}
