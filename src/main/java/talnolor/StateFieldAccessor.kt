/*
 * Bound mutable property reference that serves one of two fields, chosen by the constructor:
 * _tbpState on a PriceState or bfIOSStart on a BestPriceSearchRequest.
 */
package talnolor

import kotlin.jvm.internal.MutablePropertyReference0Impl

class StateFieldAccessor : MutablePropertyReference0Impl {
    /**
     * 0 selects PriceState and 1 selects the request. get and set treat any non-zero index as the
     * request case.
     */
    private val index: Int

    constructor(wm: PriceState) :
        super(wm, PriceState::class.java, "_tbpState", "get_tbpState()Ljava/lang/Integer;", 0) {
        index = 0
    }

    constructor(zd: BestPriceSearchRequest) :
        super(zd, BestPriceSearchRequest::class.java, "_bfIOSStart", "get_bfIOSStart()Ljava/lang/String;", 0) {
        index = 1
    }

    override fun get(): Any? {
        val result: Any?
        when (index) {
            0 -> {
                val receiver = receiver as PriceState
                result = receiver._tbpState
            }
            else -> {
                val receiver = receiver as BestPriceSearchRequest
                result = receiver.bfIOSStart
            }
        }
        return result
    }

    /**
     * Values are cast to Int? or String?. null is accepted, but a value of any other type throws.
     */
    override fun set(value: Any?) {
        when (index) {
            0 -> {
                val receiver = receiver as PriceState
                receiver._tbpState = value as Int?
            }
            else -> {
                val receiver = receiver as BestPriceSearchRequest
                receiver.bfIOSStart = value as String?
            }
        }
    }
}
