package talnolor

/**
 * Writes the text of a JSON document piece by piece: single characters, quoted and escaped
 * strings, numbers and raw text that is copied as it is.
 */
interface JsonWriter {
    fun appendChar(c: Char)

    /** Writes [text] as a JSON string: in quotes, with the characters JSON requires escaped. */
    fun writeString(text: String)

    fun writeNumber(l: Long)

    /** Copies [text] unchanged. */
    fun writeRaw(text: String)
}
