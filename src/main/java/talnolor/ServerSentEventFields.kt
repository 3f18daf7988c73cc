package talnolor

/** Appends one "name: value" line per line of [value]; nothing when it is null. */
internal fun StringBuilder.appendEventField(name: String, value: Any?) {
    value?.toString()?.split(Regex("\r\n|\r|\n"))?.forEach { append("$name: $it\r\n") }
}
