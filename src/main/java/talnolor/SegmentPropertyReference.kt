package talnolor

import kotlin.jvm.internal.MutablePropertyReference0Impl

class SegmentPropertyReference : MutablePropertyReference0Impl {

    // 0 refers to PriceState._segmentHeightIndicator, any other value to BfSettings._bfIOSEnd
    val kind: Int

    /**
     * Kind 0 binds the Integer-typed _segmentHeightIndicator on the given PriceState.
     */
    constructor(priceState: PriceState) : super(priceState, PriceState::class.java, "_segmentHeightIndicator", "get_segmentHeightIndicator()Ljava/lang/Integer;", 0) {
        kind = 0
    }

    constructor(request: BfSettings) : super(request, BfSettings::class.java, "_bfIOSEnd", "get_bfIOSEnd()Ljava/lang/String;", 0) {
        kind = 1
    }

    /**
     * Any kind other than 0 is treated as the BfSettings case, so kind must match the
     * receiver type.
     */
    override fun get(): Any? =
        when (kind) {
            0 ->
                (receiver as PriceState)._segmentHeightIndicator
            else ->
                (receiver as BfSettings)._bfIOSEnd
        }

    override fun set(value: Any?) {
        when (kind) {
            0 ->
                (receiver as PriceState)._segmentHeightIndicator = value as Int?
            else ->
                (receiver as BfSettings)._bfIOSEnd = value as String?
        }
    }

}
