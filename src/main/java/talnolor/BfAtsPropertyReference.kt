/*
 * A mutable property reference bound to one Counter, reading and writing its _bfATS field
 * directly; set accepts any Number and narrows it to Int.
 */
package talnolor

import kotlin.jvm.internal.MutablePropertyReference0Impl

class BfAtsPropertyReference(receiver: Counter) :
    MutablePropertyReference0Impl(receiver, Counter::class.java, "_bfATS", "get_bfATS()I", 0) {

    override fun get(): Any? = (receiver as Counter)._bfATS

    override fun set(value: Any?) {
        (receiver as Counter)._bfATS = (value as Number).toInt()
    }
}
