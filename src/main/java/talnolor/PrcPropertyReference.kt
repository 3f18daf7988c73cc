/*
 * A bound, mutable property reference that reads and writes _prc directly on its TripLeg receiver
 * as a nullable Int.
 */
package talnolor

import kotlin.jvm.internal.MutablePropertyReference0Impl

class PrcPropertyReference(
    receiver: TripLeg
) : MutablePropertyReference0Impl(receiver, TripLeg::class.java, "_prc", "get_prc()Ljava/lang/Integer;", 0) {
    override fun get(): Any? = (boundReceiver as TripLeg)._prc
    override fun set(value: Any?) {
        (boundReceiver as TripLeg)._prc = value as Int?
    }
}
