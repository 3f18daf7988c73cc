/*
 * Writes integer values as unsigned decimal strings, each stored in the tree writer as a primitive
 * literal under the one key given at construction.
 */
package talnolor

class NumberStringWriter(
    val sink: ElementTreeWriter,
    val key: String
) : ValueEncoder() {

    val valueType = sink.config.valueType

    override fun type(): ValueEncoder = valueType

    /**
     * Negative values print in unsigned form, so -1 becomes "4294967295".
     */
    override fun writeInt(i: Int) {
        writeString(Integer.toUnsignedString(i))
    }

    override fun writeLong(j: Long) {
        writeString(java.lang.Long.toUnsignedString(j))
    }

    override fun writeShort(s: Short) {
        writeString(ShortFormat.toUnsignedString(s))
    }

    override fun writeByte(b: Byte) {
        writeString(ByteFormat.toUnsignedString(b))
    }

    fun writeString(value: String) {
        val literal = PrimitiveLiteral(value, false, null)
        sink.put(literal, key)
    }
}
