package talnolor

/**
 * Tracks the copies of a segment that share one byte array: each copy acquires the token once,
 * and while any copy holds it the array must not be moved or written.
 */
interface SharedToken {
    /** Counts one more copy sharing the array. */
    fun acquire()

    /** Whether any copy still shares the array. */
    fun isShared(): Boolean
}
