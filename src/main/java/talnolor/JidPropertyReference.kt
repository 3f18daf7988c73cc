/*
 * Exposes the `_jid` field of one `SotContext` as a mutable property reference, with reads and
 * writes going straight to that receiver.
 */
package talnolor

import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * Property reference for SotContext._jid bound to one receiver.
 */
class JidPropertyReference(receiver: SotContext) :
    MutablePropertyReference0Impl(receiver, SotContext::class.java, "_jid", "get_jid()Ljava/lang/String;", 0) {
    override fun get(): Any? {
        return (receiver as SotContext)._jid
    }

    override fun set(value: Any?) {
        (receiver as SotContext)._jid = value as String
    }
}
