package talnolor

/** Reads and sets one named field of a receiver. */
interface ValueSetter<T, V> {
    val name: String
    fun getValue(receiver: T): V?
    /** Sets the value if none is set; returns a different value already set, else null. */
    fun setIfAbsent(receiver: T, value: V): V?
    fun getValueOrThrow(receiver: T): V
}
