package talnolor

/**
 * An iterator over all elements of an [ElementArray], from first to last.
 */
class ReverseIterator<T>(private val source: ElementArray<T>) : kotlin.collections.Iterator<T> {

    // number of elements not yet returned
    private var index = source.size
    override fun hasNext() = index > 0
    override fun next(): T {
        // size - index runs 0, 1, ... size-1, so despite the name elements come out in forward
        // order.
        return source.elements[source.size - index--]
    }
}
