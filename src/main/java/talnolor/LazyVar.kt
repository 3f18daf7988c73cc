package talnolor

/** A value built by [initializer] on first read, unless one was set before. */
class LazyVar<T>(private val initializer: () -> T) {
    private var initialized = false
    private var current: T? = null

    var value: T
        get() {
            if (!initialized) {
                current = initializer()
                initialized = true
            }
            return current as T
        }
        set(v) {
            current = v
            initialized = true
        }
}

fun <T> lazyVar(initializer: () -> T): LazyVar<T> = LazyVar(initializer)
