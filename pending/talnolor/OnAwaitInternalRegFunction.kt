/*
 * Registers a select clause on a deferred value in a lock-free loop. If the state is already
 * complete, the result goes straight to the select. Otherwise, once h0 accepts the state, a handle
 * is set to be disposed when the select finishes.
 */
package talnolor

import kotlinx.coroutines.selects.SelectInstance

object OnAwaitInternalRegFunction : Function3<dv6, Any?, Any?, Unit> {
    override fun invoke(deferred: dv6, select: Any?, ignoredParam: Any?) {
        val sel = select as SelectInstance<*>
        while (true) { // lock-free loop on deferred.state
            val state: Any? = deferred.state
            when (state) {
                // A completed state of type uv0 is passed on as it is, and any other state is
                // unboxed first.
                !is Incomplete -> sel.selectInRegistrationPhase(
                    if (state is uv0)
                        state
                    else
                        unboxState(state)
                )

                else -> {
                    // A negative h0 result means the state changed, so the loop reads it again.
                    if (deferred.h0(state) < 0) continue // retry on h0 failure

                    sel.disposeOnCompletion(g<Any?>(deferred, deferred.d<Any?>(sel)))
                }
            }
            break // done
        }
    }
}
