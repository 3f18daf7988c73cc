/*
 * Describes a list-shaped collection to kotlinx.serialization: subclasses supply only
 * serialName(), and every element index maps to the one element descriptor. Element names are
 * decimal index strings. The element lookups reject only negative indexes, since no upper bound is
 * kept.
 */
package talnolor

import kotlinx.serialization.SealedSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind

/**
 * The descriptor of a list-like collection of [elementDescriptor] elements: a LIST whose one
 * element kind stands for every element, the elements named by their indexes.
 */
@OptIn(SealedSerializationApi::class)
abstract class CollectionLikeDescriptor(val elementDescriptor: SerialDescriptor) : SerialDescriptor {
    /** The name the collection is serialized under. */
    abstract fun serialName(): String

    override val serialName: String
        get() = serialName()

    override val kind: SerialKind
        get() = StructureKind.LIST

    /**
     * One declared element stands for all positions, yet decoders still pass any index, such as 5,
     * to the element methods below.
     */
    override val elementsCount: Int
        get() = 1

    override fun getElementName(index: Int): String = index.toString()

    /**
     * A name like "3" gives 3; a non-numeric name throws rather than returning an unknown-element
     * marker.
     */
    override fun getElementIndex(name: String): Int =
        name.toIntOrNull() ?: throw IllegalArgumentException("$name is not a valid list index")

    override fun isElementOptional(index: Int): Boolean {
        require(index >= 0) { "Illegal index $index, $serialName expects only non-negative indices" }
        return false
    }

    override fun getElementAnnotations(index: Int): List<Annotation> {
        require(index >= 0) { "Illegal index $index, $serialName expects only non-negative indices" }
        return emptyList()
    }

    override fun getElementDescriptor(index: Int): SerialDescriptor {
        require(index >= 0) { "Illegal index $index, $serialName expects only non-negative indices" }
        return elementDescriptor
    }

    /**
     * Equality and hashCode use the same two parts, so equal descriptors hash alike.
     */
    override fun equals(other: Any?): Boolean =
        other is CollectionLikeDescriptor && elementDescriptor == other.elementDescriptor && serialName == other.serialName

    override fun hashCode(): Int = elementDescriptor.hashCode() * 31 + serialName.hashCode()

    override fun toString(): String = "$serialName($elementDescriptor)"
}
