package talnolor

import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * Property reference for ResultDetail._jid bound to one receiver.
 */
class JidPropertyReference(receiver: ResultDetail) :
    MutablePropertyReference0Impl(receiver, ResultDetail::class.java, "_jid", "get_jid()Ljava/lang/String;", 0) {
    override fun get(): Any? {
        return (receiver as ResultDetail)._jid
    }

    /**
     * Only String values are accepted; anything else fails the cast.
     */
    override fun set(value: Any?) {
        (receiver as ResultDetail)._jid = value as String
    }
}
