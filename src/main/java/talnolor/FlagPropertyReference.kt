/*
 * Exposes the Boolean hasImpRem of a HimMatchJourney receiver as a mutable property reference,
 * reading and writing it through a cast of the bound receiver.
 */
package talnolor

import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class FlagPropertyReference(receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) : MutablePropertyReference0Impl(receiver, owner, name, signature, flags) {
    override fun get(): Any? {
        return (receiver as HimMatchJourney).hasImpRem
    }

    override fun set(value: Any?) {
        (receiver as HimMatchJourney).hasImpRem = value as Boolean
    }
}
