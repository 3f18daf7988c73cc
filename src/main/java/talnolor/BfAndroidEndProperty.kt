/*
 * Bound property reference for _bfAndroidEnd: get and set cast the captured receiver to
 * BfAndroidEndOwner and read or write that field directly.
 */
package talnolor

import kotlin.jvm.internal.MutablePropertyReference0Impl

class BfAndroidEndProperty(owner: BfAndroidEndOwner) : MutablePropertyReference0Impl(
    owner,
    BfAndroidEndOwner::class.java,
    "_bfAndroidEnd",
    "get_bfAndroidEnd()Ljava/lang/String;",
    0
) {

    override fun get(): Any? {
        return (receiver as BfAndroidEndOwner)._bfAndroidEnd
    }

    /**
     * A non-String, non-null value fails the String? cast with ClassCastException before the field
     * changes.
     */
    override fun set(value: Any?) {
        (receiver as BfAndroidEndOwner)._bfAndroidEnd = value as String?
    }
}
