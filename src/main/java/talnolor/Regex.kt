package talnolor

private val WHITESPACE_RUN = Regex("\\s+")

/** [text] with each run of whitespace made one space and the ends trimmed. */
fun clean(text: String): String = text.replace(WHITESPACE_RUN, " ").trim()
