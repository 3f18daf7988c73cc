package talnolor

import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * Mutable property reference to _bfATS; set accepts any Number and stores it truncated to Int.
 */
class BfAtsPropertyReference(receiver: ResultData) :
    MutablePropertyReference0Impl(receiver, ResultData::class.java, "_bfATS", "get_bfATS()I", 0) {

    override fun get(): Any? = (receiver as ResultData)._bfATS

    override fun set(value: Any?) {
        (receiver as ResultData)._bfATS = (value as Number).toInt()
    }
}
