/*
 * Serializes LongArray values one element at a time through the shared primitive-array base.
 * Decoding appends each element to a LongArrayBuilder, and encoding writes elements 0 to size - 1
 * in index order.
 */
package talnolor

object LongArraySerializer : PrimitiveArraySerializer<Long, LongArray, LongArrayBuilder>(LongSerializer) {
    override fun LongArray.collectionSize(): Int = size

    override fun DecodeIterator.decodeElement(index: Int, builder: LongArrayBuilder) {
        builder.append(decodeLongElement(descriptor, index))
    }
    /**
     * The builder uses this same array as its buffer, with position at its end, so later appends
     * follow the existing elements.
     */
    override fun LongArray.toBuilder(): LongArrayBuilder = LongArrayBuilder().also {
        it.buffer = this
        it.position = size
        it.ensureCapacity(10)
    }
    override fun empty(): LongArray = LongArray(0)

    override fun CompositeEncoder.encodeContentSize(content: LongArray, size: Int) = repeat(size) {
        encodeLongElement(descriptor, it, content[it])
    }
}
