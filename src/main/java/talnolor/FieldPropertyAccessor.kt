/*
 * A mutable property reference serving one of two fields, chosen by the constructor that built it.
 * Kind 0 handles _rmvDistributionChannel on DistributionChannelOptions, and kind 1 handles
 * _fahrrad on BicycleOptions. get and set cast the bound receiver according to the kind.
 */
package talnolor

import kotlin.jvm.internal.MutablePropertyReference0Impl

class FieldPropertyAccessor : MutablePropertyReference0Impl {
    /**
     * Any value other than 0 is treated as the BicycleOptions case.
     */
    val kind: Int

    constructor(typeRef: DistributionChannelOptions) : super(
        typeRef,
        DistributionChannelOptions::class.java,
        "_rmvDistributionChannel",
        "get_rmvDistributionChannel()Ljava/lang/String;",
        0
    ) {
        kind = 0
    }

    constructor(typeRef: BicycleOptions) : super(
        typeRef,
        BicycleOptions::class.java,
        "_fahrrad",
        "get_fahrrad()Ljava/lang/Boolean;",
        0
    ) {
        kind = 1
    }

    override fun get(): Any? = when (kind) {
        0 -> (receiver as DistributionChannelOptions)._rmvDistributionChannel
        else -> (receiver as BicycleOptions)._fahrrad
    }

    override fun set(value: Any?) {
        when (kind) {
            0 -> (receiver as DistributionChannelOptions)._rmvDistributionChannel = value as String?
            else -> (receiver as BicycleOptions)._fahrrad = value as Boolean?
        }
    }
}
