/*
 * Bound property reference to a ShortIdOwner's _shortId: get reads it, and set casts the value to
 * String? before writing it.
 */
package talnolor

import kotlin.jvm.internal.MutablePropertyReference0Impl

class ShortIdProperty(owner: ShortIdOwner) : MutablePropertyReference0Impl(owner, ShortIdOwner::class.java, "_shortId", "get_shortId()Ljava/lang/String;", 0) {
    override fun get(): Any? {
        return (receiver as ShortIdOwner)._shortId
    }

    override fun set(value: Any?) {
        (receiver as ShortIdOwner)._shortId = value as String?
    }
}
