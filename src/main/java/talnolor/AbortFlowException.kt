package talnolor

import kotlin.coroutines.cancellation.CancellationException

/**
 * Thrown by a collector to stop a flow early once it has what it needs; [owner] is the collector
 * that threw it, so the catching side can tell its own abort from another one.
 */
class AbortFlowException(@JvmField val owner: Any) : CancellationException("Flow was aborted, no more elements needed") {
    // No stack trace is needed for this control-flow exception.
    override fun fillInStackTrace(): Throwable {
        stackTrace = emptyArray()
        return this
    }
}
