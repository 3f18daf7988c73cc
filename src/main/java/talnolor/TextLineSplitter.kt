/*
 * Appends a value as key-prefixed lines, splitting on CRLF, CR or LF and ending each line with
 * CRLF; a null value adds nothing.
 */
package talnolor

object TextLineSplitter {
    val NEWLINE_REGEX = Regex("\r\n|\r|\n")

    fun <T> appendIndented(buffer: StringBuilder, key: String, value: T?) {
        if (value != null) {
            val string = value.toString()
            // For key X and value "a\nb", this appends "X: a\r\n" and then "X: b\r\n". A trailing
            // newline adds a last line "X: \r\n".
            for (line in NEWLINE_REGEX.split(string)) {
                buffer.append("$key: $line\r\n")
            }
        }
    }
}
