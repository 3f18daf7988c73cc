/*
 * Property reference bound to one ReconContextHolder. Its get and set read and write that holder's
 * _trfCtxRecon string field directly.
 */
package talnolor

import kotlin.jvm.internal.MutablePropertyReference0Impl

class TrfCtxReconProperty(
    receiver: ReconContextHolder,
) : MutablePropertyReference0Impl(
        receiver,
        ReconContextHolder::class.java,
        "_trfCtxRecon",
        "get_trfCtxRecon()Ljava/lang/String;",
        0,
    ) {
    override fun get(): Any? {
        return ((receiver as ReconContextHolder)._trfCtxRecon)
    }

    override fun set(value: Any?) {
        val owner = receiver as ReconContextHolder
        owner._trfCtxRecon = value as String?
    }
}
