package talnolor

import kotlin.collections.AbstractCollection as AbstractCollectionBase

/**
 * Base class for read-only [Set] implementations that compares and hashes by set semantics.
 *
 * @param E the type of elements contained in the set.
 */
public abstract class AbstractSetBase<E> : AbstractCollectionBase<E>(), Set<E> {
    final override fun equals(other: Any?): Boolean {
		if (other === this) return true
		if (other !is Set<*>) return false
		if (size != other.size) return false
		@Suppress("UNCHECKED_CAST")
		return containsAll(other as Collection<E>)
	}
    /**
     * Sums the element hashes with null counted as 0, so equal sets hash equally regardless of
     * order.
     */
    final override fun hashCode(): Int = this.sumBy { it?.hashCode() ?: 0 }
}
