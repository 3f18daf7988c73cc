package talnolor

/**
 * A value source whose observers receive every emitted value, in the order they were added.
 */
open class MappedObservable<T> {
    private val observers = mutableListOf<(T) -> Unit>()

    fun observe(observer: (T) -> Unit) {
        observers += observer
    }

    fun removeObserver(observer: (T) -> Unit) {
        observers -= observer
    }

    fun emit(value: T) {
        observers.toList().forEach { it(value) }
    }

    /**
     * Maps each value it collects with [transform] and hands the result to [sink].
     */
    inner class Collector<A, B>(private val transform: (A) -> B, private val sink: (B) -> Unit) {
        fun collect(value: A) {
            sink(transform(value))
        }
    }
}

/**
 * Receiver of a mapping block; it carries no state of its own.
 */
class MappingScope

/**
 * Connects [collector] to [source] while alive: every value the source emits is collected.
 * [dispose] disconnects it.
 */
class ObservedMapping(val source: MappedObservable<Any>, val collector: MappedObservable<Any>.Collector<Any, Any>) {
    private val observer: (Any) -> Unit = { collector.collect(it) }

    init {
        source.observe(observer)
    }

    fun dispose() {
        source.removeObserver(observer)
    }
}
