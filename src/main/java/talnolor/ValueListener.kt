package talnolor

/** Receives each value that its source delivers. */
fun interface ValueListener<T> {
    fun onValue(value: T)
}
