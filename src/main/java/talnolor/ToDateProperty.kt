/*
 * Reads and writes PriceState._toDate or CmzeData._cMZE through one property object, with each
 * constructor setting kind to 0 or 1.
 */
package talnolor

import kotlin.jvm.internal.MutablePropertyReference0Impl

// Bound mutable property reference shared by two receiver types; kind selects which one.
class ToDateProperty : MutablePropertyReference0Impl {
    val kind: Int

    constructor(priceState: PriceState) : super(
        priceState, PriceState::class.java, "_toDate", "get_toDate()Ljava/lang/String;", 0
    ) {
        kind = 0
    }

    constructor(cmzeData: CmzeData) : super(
        cmzeData, CmzeData::class.java, "_cMZE", "get_cMZE()I", 0
    ) {
        kind = 1
    }

    override fun get(): Any? {
        return when (kind) {
            // Any kind other than 0 is handled as CmzeData.
            0 -> (receiver as PriceState)._toDate
            else -> (receiver as CmzeData)._cMZE
        }
    }

    override fun set(value: Any?) {
        when (kind) {
            // _toDate takes a String or null, while _cMZE narrows any Number, so 7L stores 7.
            0 -> (receiver as PriceState)._toDate = value as String?
            else -> (receiver as CmzeData)._cMZE = (value as Number).toInt()
        }
    }
}
