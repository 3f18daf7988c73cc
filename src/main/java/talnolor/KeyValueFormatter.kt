package talnolor

/**
 * Formats a Pair as key=value, or just the key when the value is null; for example, ("a", 1) gives
 * a=1.
 */
class KeyValueFormatter : (Any?) -> Any? {
    override fun invoke(entry: Any?): Any? {
        val (key, value) = entry as Pair<*, *>
        val name = key as String?
        return if (value == null) {
            name
        } else {
            "$name=$value"
        }
    }
}
