/*
 * Puts each emitted value into the shared holder, then throws CapturedEmission, so collection
 * stops at the first value.
 */
package talnolor

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class CapturingEmitter(val holder: Ref.ObjectRef<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        holder.element = value
        throw CapturedEmission(this)
    }
}
