package talnolor

import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * A mutable reference to _ctLocX on one SotContext; values pass through as nullable Int.
 */
class CtLocXPropertyReference(pc: SotContext) :
    MutablePropertyReference0Impl(pc, SotContext::class.java, "_ctLocX", "get_ctLocX()Ljava/lang/Integer;", 0) {

    override fun get(): Any? {
        return (receiver as SotContext)._ctLocX
    }

    override fun set(value: Any?) {
        (receiver as SotContext)._ctLocX = value as Int?
    }
}
