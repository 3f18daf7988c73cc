package talnolor

import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class RmvDistributionChannelPropertyAlt(
    request: TripSearchRequest
) : MutablePropertyReference0Impl(
    request,
    TripSearchRequest::class.java,
    "_rmvDistributionChannel",
    "get_rmvDistributionChannel()Ljava/lang/String;",
    0
) {

    /**
     * Reads the property straight from the receiver; set casts to String?, so a value of another
     * type throws ClassCastException.
     */
    override fun get(): Any? = (receiver as TripSearchRequest)._rmvDistributionChannel

    override fun set(value: Any?) {
        (receiver as TripSearchRequest)._rmvDistributionChannel = value as String?
    }
}
