/*
 * Exposes the einfachRaus flag of one TripSearchRequest as a mutable property reference; set casts
 * its argument to Boolean, so a non-boolean throws.
 */
package talnolor

import kotlin.jvm.internal.MutablePropertyReference0Impl

class EinfachRausReference(request: TripSearchRequest) : MutablePropertyReference0Impl(
    request, TripSearchRequest::class.java, "einfachRaus", "getEinfachRaus()Z", 0
) {
    override fun get(): Any? {
        return (receiver as TripSearchRequest).einfachRaus
    }

    override fun set(value: Any?) {
        (receiver as TripSearchRequest).einfachRaus = value as Boolean
    }


}
