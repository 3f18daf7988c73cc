package talnolor

/** An element of a [FactoryIterable] pass together with its index. */
typealias FactoryItem<T> = IndexedValue<T>

/** Gives a new iterator over [array] on each call; [FactoryIterable] starts each pass with it. */
class FactoryIteratorFactory(@JvmField val array: Array<*>) : () -> Iterator<Any?> {
    override fun invoke(): Iterator<Any?> = array.iterator()
}

/** Yields the elements of [iterator] as [FactoryItem]s, numbered from 0 in the order they come. */
class FactoryIterator<T>(private val iterator: Iterator<*>) : Iterator<FactoryItem<T>> {
    private var index = 0

    override fun hasNext(): Boolean = iterator.hasNext()

    override fun next(): FactoryItem<T> {
        val i = index
        // An index past Int.MAX_VALUE cannot be given.
        if (i < 0) throw ArithmeticException("Index overflow has happened.")
        index = i + 1
        return IndexedValue(i, iterator.next() as T)
    }
}
