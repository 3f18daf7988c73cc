package talnolor

import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * A mutable reference to _ctLocX on one ResultDetail; values pass through as nullable Int.
 */
class CtLocXPropertyReference(pc: ResultDetail) :
    MutablePropertyReference0Impl(pc, ResultDetail::class.java, "_ctLocX", "get_ctLocX()Ljava/lang/Integer;", 0) {

    override fun get(): Any? {
        return (receiver as ResultDetail)._ctLocX
    }

    override fun set(value: Any?) {
        (receiver as ResultDetail)._ctLocX = value as Int?
    }
}
