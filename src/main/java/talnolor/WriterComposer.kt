package talnolor

/** Where a [WriterComposer] puts the text of a JSON document. */
interface OutputWriter {
    /** Appends [text] as it is. */
    fun write(text: String)

    /** Appends [text] as a JSON string: in quotes, with quotes, backslashes and control characters escaped. */
    fun writeQuoted(text: String)
}

/** Writes JSON values as text to [writer]: numbers in their decimal form, strings quoted. */
open class WriterComposer(@JvmField val writer: OutputWriter) {
    open fun writeByte(value: Byte) = writeRaw(value.toString())

    open fun writeShort(value: Short) = writeRaw(value.toString())

    open fun writeInt(value: Int) = writeRaw(value.toString())

    open fun writeLong(value: Long) = writeRaw(value.toString())

    /** Writes [text] as it is, such as a number. */
    fun writeRaw(text: String) = writer.write(text)

    /** Writes [text] as a quoted JSON string. */
    fun writeQuoted(text: String) = writer.writeQuoted(text)
}
