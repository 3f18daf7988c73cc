/*
 * A suspending function reference whose invocation casts its receiver to LiveMapFilterModel and
 * then suspends for 10000 ms.
 */
package talnolor

import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.delay

class WaitFunctionReference(arity: Int, receiver: Any?, owner: Class<*>?, name: String, signature: String, flags: Int) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), suspend () -> Any? {
    override suspend fun invoke() {
        val liveMapFilterModel = receiver as LiveMapFilterModel
        delay(10000L)
    }
}
