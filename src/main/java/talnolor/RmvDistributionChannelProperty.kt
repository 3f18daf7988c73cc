/*
 * Mutable property reference bound to one SearchOnTripRequest that reads and writes its
 * rmvDistributionChannel. set accepts only a String or null; any other value fails the cast.
 */
package talnolor

import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class RmvDistributionChannelProperty(
    request: SearchOnTripRequest
) : MutablePropertyReference0Impl(
    request,
    SearchOnTripRequest::class.java,
    "rmvDistributionChannel",
    "getRmvDistributionChannel()Ljava/lang/String;",
    0
) {

    override fun get(): Any? = (receiver as SearchOnTripRequest).rmvDistributionChannel

    override fun set(value: Any?) {
        (receiver as SearchOnTripRequest).rmvDistributionChannel = value as String?
    }
}
