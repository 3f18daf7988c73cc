/*
 * Backs a mutable property reference bound to a receiver, reading and writing the segL list of a
 * HimMatchJourney; any other receiver type fails with a ClassCastException.
 */
package talnolor

import kotlin.jvm.internal.MutablePropertyReference0Impl

public class MutableReceiverProperty(
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : MutablePropertyReference0Impl(receiver, owner, name, signature, flags) {
    override fun get(): Any? {
        return (receiver as HimMatchJourney).segL
    }

    @Suppress("UNCHECKED_CAST")
    override fun set(value: Any?) {
        (receiver as HimMatchJourney).segL = value as List<Segment>
    }
}
