package talnolor

import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * Bound reference to the `_dirLocX` property of a [DirLocState].
 */
class DirLocXProperty(state: DirLocState) : MutablePropertyReference0Impl(
    state, DirLocState::class.java, "_dirLocX", "get_dirLocX()Ljava/lang/Integer;", 0
) {
    /**
     * Reads and writes go to the bound receiver's _dirLocX, which may be null.
     */
    override fun get(): Any? = (receiver as DirLocState)._dirLocX

    /**
     * A non-null value that is not an Int fails the cast with ClassCastException.
     */
    override fun set(value: Any?) {
        (receiver as DirLocState)._dirLocX = value as Int?
    }
}
