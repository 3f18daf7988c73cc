/*
 * Mutable property reference bound to one RmvSettings instance that reads and writes its
 * _rmvDistributionChannel directly.
 */
package talnolor

import kotlin.jvm.internal.MutablePropertyReference0Impl

class RmvDistributionChannelProperty2(receiver: RmvSettings) : MutablePropertyReference0Impl(
    receiver,
    RmvSettings::class.java,
    "_rmvDistributionChannel",
    "get_rmvDistributionChannel()Ljava/lang/String;",
    0
) {
    override fun get(): Any? = (receiver as RmvSettings)._rmvDistributionChannel

    /**
     * The value is cast to String?, so null is accepted but any other type throws
     * ClassCastException.
     */
    override fun set(
        value: Any?,
    ) {
        (receiver as RmvSettings)._rmvDistributionChannel = value as String?
    }
}
