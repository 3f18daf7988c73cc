/*
 * Makes a factory's array usable in for-loops, with each iterator() call wrapping a fresh iterator
 * over that array.
 */
package talnolor

class FactoryIterable<T>(private val iteratorFactory: FactoryIteratorFactory): Iterable<FactoryItem<out T>> {
    override fun iterator(): Iterator<FactoryItem<T>> = FactoryIterator(iteratorFactory.array.iterator())
}
