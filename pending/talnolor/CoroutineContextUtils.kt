/*
 * Merges coroutine contexts and finds the thread-local continuation to update. mergeContexts uses
 * plain context addition unless either side passes the HasElement fold. Otherwise it shares a Ref
 * with MergeContextsFold, so that fold can change the added context. newContext builds on
 * mergeContexts, and updateThreadContext stands alone.
 */
package talnolor

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

object CoroutineContextUtils {
    @JvmStatic
    fun mergeContexts(context: CoroutineContext, addend: CoroutineContext, consume: Boolean): CoroutineContext {
        val hasElement = context.fold(false, HasElement()) as Boolean
        val hasNonDispatcher = addend.fold(false, HasElement()) as Boolean

        // Neither flag set, so plain addition: any element of addend replaces the same-key element
        // of context.
        if (!hasElement && !hasNonDispatcher) {
            return context + addend
        } else {
            // After the fold below, ref.element holds whatever MergeContextsFold left of addend,
            // which need not be addend itself.
            val ref = Ref.ObjectRef<CoroutineContext>().apply { element = addend }
            val mergedContext =
                context.fold(EmptyCoroutineContext, MergeContextsFold(ref, consume))

            // When the added context has matching elements, fold what is left of it on its own too
            if (hasNonDispatcher) {
                ref.element = ref.element.fold(EmptyCoroutineContext, CopyElementsFold())
            }

            // The remaining addend goes on the right, so on a key clash its elements win over the
            // merged base.
            return mergedContext + ref.element
        }
    }

    @JvmStatic
    fun newContext(scope: CoroutineScope, context: CoroutineContext): CoroutineContext {
        val plus = mergeContexts(scope.coroutineContext, context, true)
        // Example: a scope context holding only a Job, merged with an empty context, has no
        // interceptor, so Dispatchers.Default is appended; a context already carrying a dispatcher
        // comes back unchanged.
        return if (plus !== Dispatchers.Default && plus.get(ContinuationInterceptor) == null) {
            plus + Dispatchers.Default
        } else {
            plus
        }
    }

    @JvmStatic
    fun updateThreadContext(continuation: Continuation<*>?, context: CoroutineContext, state: Any?): ThreadLocalContinuation<*>? {
        var threadLocalContinuation: ThreadLocalContinuation<*>? = null
        // Only contexts carrying the marker are searched
        if (continuation !is CoroutineStackFrame || context[ThreadContextMarker] == null) {
            return null
        }

        // Walk up the caller frames until a dispatched frame ends the search
        var frame: CoroutineStackFrame = continuation
        // The starting continuation itself is never tested as a ThreadLocalContinuation, only its
        // callers. The walk ends at the first match, at a frame with no caller, or once a
        // DispatchedFrame is reached.
        while (frame !is DispatchedFrame) {
            frame = frame.callerFrame ?: break
            if (frame is ThreadLocalContinuation<*>) {
                threadLocalContinuation = frame
                break
            }
        }
        threadLocalContinuation?.setThreadLocal(context, state)

        return threadLocalContinuation
    }
}
