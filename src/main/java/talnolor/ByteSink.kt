package talnolor

/** Takes bytes: the first [count] of [bytes]. */
interface ByteSink {
    fun write(count: Int, bytes: ByteArray)
}
