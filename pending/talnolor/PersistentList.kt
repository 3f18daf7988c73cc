/*
 * Base for persistent lists, where "changing" calls return a collection and leave this one as it
 * was. Membership and removal are built on indexOf, iteration on listIterator(Int), and subList
 * wraps this list in ImmutableList.SubList. Subclasses supply indexOf, removeAt,
 * removeAll(predicate), builder and listIterator(Int).
 */
package talnolor

abstract class PersistentList<E> : AbstractList<E>(), PersistentCollection<E> {
    override fun addAll(elements: Collection<E>): PersistentCollection<E> {
        // Copies into a builder, adds there, and builds a new collection.
        val rr = builder()
        rr.addAll(elements)
        return rr.build()
    }

    final override fun contains(element: E): Boolean {
        return indexOf(element) != -1
    }

    final override fun containsAll(elements: Collection<E>): Boolean {
        if (elements.isEmpty()) return true
        for (element in elements) {
            if (!contains(element)) return false
        }
        return true
    }

    final override fun iterator(): Iterator<E> {
        return listIterator(0)
    }

    final override fun listIterator(): ListIterator<E> {
        return listIterator(0)
    }

    final override fun remove(element: E): PersistentCollection<E> {
        val index = indexOf(element)
        // Only the first matching element is removed; a missing element returns this same
        // instance.
        if (index != -1) return removeAt(index)
        return this
    }

    final override fun removeAll(elements: Collection<E>): PersistentCollection<E> {
        // Each element is tested with elements.contains, so a hash-based argument keeps this check
        // cheap.
        return removeAll { elements.contains(it) }
    }

    final override fun subList(fromIndex: Int, toIndex: Int): List<E> {
        return ImmutableList.SubList(this, fromIndex, toIndex)
    }
}
