/*
 * Writes integer values as unsigned decimal text, quoted when the hex flag is set and written raw
 * otherwise.
 */
package talnolor

class HexWriter(writer: OutputWriter, val hex: Boolean) : WriterComposer(writer) {
    override fun writeByte(value: Byte) {
        // The byte is read as unsigned before formatting, so -1 becomes 255; the other widths
        // behave the same way.
        val text = value.toUByte().toString()
        if (hex) writeQuoted(text) else writeRaw(text)
    }

    override fun writeInt(value: Int) {
        val text = Integer.toUnsignedString(value)
        if (hex) writeQuoted(text) else writeRaw(text)
    }

    override fun writeLong(value: Long) {
        val text = java.lang.Long.toUnsignedString(value)
        if (hex) writeQuoted(text) else writeRaw(text)
    }

    override fun writeShort(value: Short) {
        val text = value.toUShort().toString()
        if (hex) writeQuoted(text) else writeRaw(text)
    }
}
