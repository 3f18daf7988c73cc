/*
 * One reference class serves two receivers: a PriceState's nullable Boolean and a BfSettings'
 * nullable String. The constructor you call fixes kind. get and set then branch on kind to cast
 * the receiver and reach the matching field.
 */
package talnolor

import kotlin.jvm.internal.MutablePropertyReference0Impl

class MutableFieldReference : MutablePropertyReference0Impl {
    // Selects which receiver property this reference reads and writes
    val kind: Int
    constructor(priceState: PriceState) : super(
        priceState,
        PriceState::class.java,
        "_isCompletePrice",
        "get_isCompletePrice()Ljava/lang/Boolean;",
        0,
    ) {
        kind = 0
    }

    constructor(request: BfSettings) : super(
        request,
        BfSettings::class.java,
        "_bfAndroidStart",
        "get_bfAndroidStart()Ljava/lang/String;",
        0,
    ) {
        kind = 1
    }

    /**
     * Any kind other than 0 is treated as BfSettings, and the constructors only set 0 or 1.
     */
    override fun get(): Any? {
        return (
            when (kind) {
                0 -> {
                    (receiver as PriceState)._isCompletePrice
                }
                else -> {
                    (receiver as BfSettings)._bfAndroidStart
                }
            }
            )
    }

    /**
     * The value is cast to the field's type, so a String passed to a price reference throws. Null
     * is accepted for both kinds.
     */
    override fun set(value: Any?) {
        when (kind) {
            0 -> {
                (receiver as PriceState)._isCompletePrice = value as Boolean?
            }
            else -> {
                (receiver as BfSettings)._bfAndroidStart = value as String?
            }
        }
    }
}
