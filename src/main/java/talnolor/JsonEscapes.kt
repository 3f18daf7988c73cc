package talnolor

/**
 * How each character up to the backslash is escaped in a JSON string. [flags] holds 0 for a
 * character copied as it is, 1 for one written as its [replacements] string (the control
 * characters, as `\u00XX`), or else the letter written after a backslash (`"`, `\`, and the
 * short escapes b, t, n, f, r). Characters beyond the table are copied as they are.
 */
object JsonEscapes {
    private const val SIZE = '\\'.code + 1

    @JvmField
    val replacements: Array<String?> = arrayOfNulls(SIZE)

    @JvmField
    val flags: ByteArray = ByteArray(SIZE)

    init {
        for (code in 0 until 0x20) {
            replacements[code] = "\\u" + code.toString(16).padStart(4, '0')
            flags[code] = 1
        }
        for ((c, letter) in listOf('"' to '"', '\\' to '\\', '\b' to 'b', '\t' to 't', '\n' to 'n', '\u000C' to 'f', '\r' to 'r')) {
            replacements[c.code] = "\\" + letter
            flags[c.code] = letter.code.toByte()
        }
    }
}
