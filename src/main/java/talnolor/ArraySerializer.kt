/*
 * Serializes typed arrays through an ArrayList builder. The array is copied into the list,
 * elements are inserted by index, and the list becomes an array again whose element class comes
 * from kClass.
 */
package talnolor

import java.util.ArrayList

internal class ArraySerializer<ElementKlass : Any, Element : ElementKlass>(
    private val kClass: TypeClass<ElementKlass>,
    eSerializer: ElementSerializer<Element>
) : CollectionLikeTypeSerializer<ElementKlass, Element, Array<Element>, ArrayList<Element>>(eSerializer) {

    override val descriptor: TypeDescriptor = ArrayTypeDescriptor(eSerializer.descriptor)

    override fun collectionSize(collection: Array<Element>): Int = collection.size

    override fun toBuilder(collection: Array<Element>): ArrayList<Element> {
        // The ArrayList constructor copies the elements, so changes to the builder leave the input
        // array untouched.
        return ArrayList(collection.asList())
    }

    override fun toResult(builder: ArrayList<Element>): Array<Element> {
        val arrayT = JavaClassMapping.javaClassOf(kClass)
        @Suppress("UNCHECKED_CAST")
        val arr = (java.lang.reflect.Array.newInstance(arrayT, builder.size) as Array<Element>)
        return builder.toArray(arr)
    }

    override fun insert(
        index: Int,
        builder: ArrayList<Element>,
        element: Element
    ) {
        // index must lie between 0 and the builder size; otherwise add throws
        // IndexOutOfBoundsException.
        builder.add(index, element)
    }

    override fun builder(): ArrayList<Element> = arrayListOf()

    override fun builderSize(builder: ArrayList<Element>): Int = builder.size

    override fun builderInit(size: Int, builder: ArrayList<Element>) {
        builder.ensureCapacity(size)
    }

    override fun iterator(array: Array<Element>): Iterator<Element> =
        array.iterator()
}
