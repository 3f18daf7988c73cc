package talnolor

/**
 * Base of the growable builders used while decoding a primitive array: a builder keeps a
 * backing array, grows it on demand and hands out the filled part.
 */
abstract class PrimitiveArrayBuilderBase {
    /** The number of values written so far. */
    abstract fun currentPosition(): Int

    /** Grows the backing array so it holds at least [requiredCapacity] values. */
    abstract fun ensureCapacity(requiredCapacity: Int)

    /** Grows the backing array by one more value than are written now. */
    fun ensureCapacity() = ensureCapacity(currentPosition() + 1)

    /** Returns an array of exactly the filled values. */
    abstract fun build(): Any
}
