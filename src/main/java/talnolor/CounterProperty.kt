/*
 * Wraps Counter._bfATS as a bound mutable property reference; set narrows any Number to Int, so 2L
 * stores 2.
 */
package talnolor

import kotlin.jvm.internal.MutablePropertyReference0Impl

class CounterProperty(eo: Counter) : MutablePropertyReference0Impl(
    eo, Counter::class.java, "_bfATS", "get_bfATS()I", 0
) {
    override fun get(): Any? {
        return (receiver as Counter)._bfATS
    }

    override fun set(value: Any?) {
        (receiver as Counter)._bfATS = (value as Number).toInt()
    }
}
