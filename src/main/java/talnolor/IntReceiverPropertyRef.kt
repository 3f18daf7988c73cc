/*
 * A bound mutable property reference that reads and writes minChgDur on a HimMatchJourney
 * receiver.
 */
package talnolor

import kotlin.jvm.internal.MutablePropertyReference0Impl

class IntReceiverPropertyRef(
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : MutablePropertyReference0Impl(receiver, owner, name, signature, flags) {
    override fun get(): Any? {
        return (receiver as HimMatchJourney).minChgDur
    }

    override fun set(value: Any?) {
        (receiver as HimMatchJourney).minChgDur = (value as Number).toInt()
    }
}
