/*
 * Mutable property reference bound to one TripSearchRequest that reads and writes its
 * rmvDistributionChannel. set accepts only a String or null; any other value fails the cast.
 */
package talnolor

import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class RmvDistributionChannelPropertyAlt(
    request: TripSearchRequest
) : MutablePropertyReference0Impl(
    request,
    TripSearchRequest::class.java,
    "rmvDistributionChannel",
    "getRmvDistributionChannel()Ljava/lang/String;",
    0
) {

    override fun get(): Any? = (receiver as TripSearchRequest).rmvDistributionChannel

    override fun set(value: Any?) {
        (receiver as TripSearchRequest).rmvDistributionChannel = value as String?
    }
}
