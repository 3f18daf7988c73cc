/*
 * Serializes sets through a LinkedHashSet builder, which keeps insertion order and drops
 * duplicates; the builder itself is returned as the result.
 */
package talnolor

import java.util.LinkedHashSet

internal class LinkedSetSerializer<E>(
    eSerializer: ElementSerializer<E>
) : CollectionTypeSerializer<E, Set<E>, LinkedHashSet<E>>(eSerializer) {

    override val descriptor: TypeDescriptor =
        LinkedHashSetType(eSerializer.descriptor)

    override fun toBuilder(s: Set<E>): LinkedHashSet<E> {
        // An input that is already a LinkedHashSet is reused rather than copied, so inserting into
        // the builder changes that set.
        return if (s is LinkedHashSet<E>) s else LinkedHashSet(s)
    }

    override fun toResult(builder: LinkedHashSet<E>): LinkedHashSet<E> = builder

    override fun insert(
        index: Int,
        builder: LinkedHashSet<E>,
        element: E
    ) {
        // index is ignored, since a set has no positions.
        builder.add(element)
    }

    override fun builder(): LinkedHashSet<E> = LinkedHashSet()

    override fun builderSize(builder: LinkedHashSet<E>): Int = builder.size

    override fun builderInit(size: Int, builder: LinkedHashSet<E>) {
        // nothing to prepare for a set
    }
}
