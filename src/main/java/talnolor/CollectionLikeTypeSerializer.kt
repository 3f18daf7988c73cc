package talnolor

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.listSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeCollection
import kotlin.reflect.KClass

/** The descriptor of a serialized type. */
typealias TypeDescriptor = SerialDescriptor

/** The serializer of the elements of a collection. */
typealias ElementSerializer<E> = KSerializer<E>

/** The class of the elements of an array. */
typealias TypeClass<T> = KClass<T>

/** The Java class of a Kotlin class, to make arrays of the right component type. */
object JavaClassMapping {
    @JvmStatic
    fun <T : Any> javaClassOf(kClass: KClass<T>): Class<T> = kClass.java
}

/**
 * Serializes a collection-like value (an array, a list, a set) as a list of its elements, each with [elementSerializer].
 * Decoding collects the elements in a [Builder] and makes the value from it at the end. [ElementKlass] is the class the
 * elements are of.
 */
abstract class CollectionLikeTypeSerializer<ElementKlass, Element, Collection, Builder>(
    private val elementSerializer: ElementSerializer<Element>,
) : KSerializer<Collection> {
    abstract override val descriptor: TypeDescriptor

    abstract fun collectionSize(collection: Collection): Int
    abstract fun iterator(array: Collection): Iterator<Element>
    abstract fun toBuilder(collection: Collection): Builder
    abstract fun toResult(builder: Builder): Collection
    abstract fun insert(index: Int, builder: Builder, element: Element)
    abstract fun builder(): Builder
    abstract fun builderSize(builder: Builder): Int
    abstract fun builderInit(size: Int, builder: Builder)

    override fun serialize(encoder: Encoder, value: Collection) {
        val size = collectionSize(value)
        encoder.encodeCollection(descriptor, size) {
            val elements = iterator(value)
            for (index in 0 until size) encodeSerializableElement(descriptor, index, elementSerializer, elements.next())
        }
    }

    override fun deserialize(decoder: Decoder): Collection {
        val builder = builder()
        val startIndex = builderSize(builder)
        val composite = decoder.beginStructure(descriptor)
        if (composite.decodeSequentially()) {
            // The format gives the size first and then every element in order.
            val size = composite.decodeCollectionSize(descriptor)
            builderInit(size, builder)
            for (index in 0 until size) {
                insert(startIndex + index, builder, composite.decodeSerializableElement(descriptor, startIndex + index, elementSerializer))
            }
        } else {
            while (true) {
                val index = composite.decodeElementIndex(descriptor)
                if (index == CompositeDecoder.DECODE_DONE) break
                insert(startIndex + index, builder, composite.decodeSerializableElement(descriptor, startIndex + index, elementSerializer))
            }
        }
        composite.endStructure(descriptor)
        return toResult(builder)
    }
}

/** The descriptor of an array: a list named "kotlin.Array" whose elements are described by [elementDescriptor]. */
@OptIn(ExperimentalSerializationApi::class)
fun ArrayTypeDescriptor(elementDescriptor: TypeDescriptor): TypeDescriptor =
    SerialDescriptor("kotlin.Array", listSerialDescriptor(elementDescriptor))

/** A [CollectionLikeTypeSerializer] of a Kotlin [Collection]: its size and elements come from the collection itself. */
abstract class CollectionTypeSerializer<Element, Collection : kotlin.collections.Collection<Element>, Builder>(
    elementSerializer: ElementSerializer<Element>,
) : CollectionLikeTypeSerializer<Element, Element, Collection, Builder>(elementSerializer) {
    override fun collectionSize(collection: Collection): Int = collection.size

    override fun iterator(array: Collection): Iterator<Element> = array.iterator()
}
