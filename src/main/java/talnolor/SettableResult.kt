package talnolor

/**
 * A result that is completed once from outside, either with a value or with an exception.
 * Later completions are ignored.
 */
class SettableResult<V> {
    private val lock = Object()
    private var done = false
    private var value: V? = null
    private var error: Throwable? = null

    val isDone: Boolean
        get() = synchronized(lock) { done }

    /** Completes the result with [value]; returns false when it was already completed. */
    fun set(value: V?): Boolean = synchronized(lock) {
        if (done) return false
        this.value = value
        done = true
        lock.notifyAll()
        true
    }

    /** Completes the result with [throwable]; returns false when it was already completed. */
    fun setException(throwable: Throwable): Boolean = synchronized(lock) {
        if (done) return false
        error = throwable
        done = true
        lock.notifyAll()
        true
    }

    /** Waits for completion and returns the value, or throws the exception it was completed with. */
    fun get(): V? = synchronized(lock) {
        while (!done) lock.wait()
        error?.let { throw it }
        value
    }
}
