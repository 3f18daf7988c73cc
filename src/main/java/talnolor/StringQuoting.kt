package talnolor

/**
 * Appends [value] in double quotes, escaping quotes, backslashes and control characters as a JSON
 * string literal does.
 */
fun StringBuilder.appendQuoted(value: String) {
    append('"')
    for (c in value) {
        when (c) {
            '"' -> append("\\\"")
            '\\' -> append("\\\\")
            '\n' -> append("\\n")
            '\r' -> append("\\r")
            '\t' -> append("\\t")
            '\b' -> append("\\b")
            '\u000C' -> append("\\f")
            else -> if (c < ' ') {
                append("\\u")
                append(String.format("%04x", c.code))
            } else {
                append(c)
            }
        }
    }
    append('"')
}
