package talnolor

/**
 * An iterator which iterates over all code points in a string.
 * A high surrogate is combined with a following low surrogate.
 */
class CodePointIterator(private val text: String) : Iterator<CodePoint> {
    private var index: Int = 0
    override fun hasNext() = index < text.length
    override fun next(): CodePoint {
        val c: Char = text[index]
        return if (Character.isHighSurrogate(c) && index + 1 < text.length && Character.isLowSurrogate(text[index + 1])) {
            // Standard UTF-16 decoding: 0xD83D followed by 0xDE00 gives 0x1F600.
            val code: Int = (65536 + (c.code - 55296 shl 10)) + (text[index + 1].code - 56320)
            index += 2
            CodePoint(code)
        } else {
            index++
            CodePoint(c.code)
        }
    }
}
