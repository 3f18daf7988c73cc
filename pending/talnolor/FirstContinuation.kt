/*
 * Continuation for the flow operator first. invokeSuspend stores the result, sets the sign bit of
 * label, and calls FlowTerminalOperators.first again with this object.
 */
package talnolor

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

@DebugMetadata(c = "kotlinx.coroutines.flow.FlowKt__ReduceKt", f = "Reduce.kt", l = [179], m = "first")
class FirstContinuation<T>(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var label = 0
    var result: Any? = null
    var ref: Ref.ObjectRef<*>? = null
    var flow: Flow<*>? = null

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        return FlowTerminalOperators.first(null, null, this)
    }
}
