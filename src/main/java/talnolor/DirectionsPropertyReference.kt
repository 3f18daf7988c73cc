/*
 * Exposes DirectionsHolder's _directions field as a mutable property reference that reads and
 * writes directly on the receiver.
 */
package talnolor

import kotlin.jvm.internal.MutablePropertyReference0Impl

class DirectionsPropertyReference(holder: DirectionsHolder) : MutablePropertyReference0Impl(
    holder, DirectionsHolder::class.java, "_directions", "get_directions()Ljava/lang/String;", 0
) {
    override fun get(): Any? {
        return (receiver as DirectionsHolder)._directions
    }

    /**
     * The value must be a String or null, otherwise the cast throws.
     */
    override fun set(value: Any?) {
        (receiver as DirectionsHolder)._directions = value as String?
    }
}
