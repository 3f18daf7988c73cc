/*
 * Serializes boolean arrays one element at a time through the primitive-array base class. Decoding
 * appends each decoded boolean to a BooleanArrayBuilder, and encoding writes the entries by index;
 * the shared instance wraps BooleanSerializer.
 */
package talnolor

internal class BooleanArraySerializer(elementSerializer: KSerializer<Boolean>) :
    PrimitiveArraySerializer<Boolean, BooleanArray, BooleanArrayBuilder>(elementSerializer) {

    override fun BooleanArray.collectionSize(): Int = size

    override fun BooleanArray.toBuilder(): BooleanArrayBuilder = BooleanArrayBuilder(this)

    override fun empty(): BooleanArray = BooleanArray(0)

    override fun readElement(
        decoder: CompositeDecoder,
        index: Int,
        builder: BooleanArrayBuilder
    ) {
        builder.append(decoder.decodeBooleanElement(descriptor, index))
    }

    override fun writeContent(encoder: CompositeEncoder, content: BooleanArray, size: Int) {
        // Only the first size entries are written, with size supplied by the caller.
        for (i in 0 until size)
            encoder.encodeBooleanElement(descriptor, i, content[i])
    }

    companion object {
        @JvmField
        val instance = BooleanArraySerializer(BooleanSerializer)
    }
}
