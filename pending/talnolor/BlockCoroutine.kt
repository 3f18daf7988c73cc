@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package talnolor

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl

/**
 * Continuation that invokes [block] with [receiver] when it is resumed the first time
 * and returns the result when it is resumed the second time.
 */
@Suppress("UNCHECKED_CAST")
class BlockCoroutine(
    completion: Continuation<*>,
    val receiver: Continuation<*>,
    val block: Function2<Continuation<*>, Continuation<Any?>, Any?>,
) : RestrictedContinuationImpl(completion as Continuation<Any?>) {

    /**
     * State of the continuation: 0 before the first resume, 1 while the block is suspended, 2 once
     * done.
     */
    var label = 0

    /**
     * Each resume first rethrows a failed result, so an error passed in on either step ends the
     * continuation instead of running or returning.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("This coroutine had already completed")
            }
            // A third resume reaches the throw above, because label only ever moves forward.
            label = 2
            return result.getOrThrow()
        }
        label = 1
        result.getOrThrow()
        // The block gets this continuation, so if it suspends, its later resume comes back here
        // with label 1 and its value is returned.
        return block.invoke(receiver, this)
    }
}
