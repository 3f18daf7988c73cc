package talnolor

/**
 * Collects the options of a connection request: only the options the configured request options
 * ([ConnectionRequestOptions]) know are taken, over the [base] values.
 */
class OptionsBuilder(private val requestOptions: ConnectionRequestOptions?, base: Map<String, Any?>?) {
    private val values = LinkedHashMap<String, Any?>(base ?: emptyMap())

    /** Whether the request options know [key]. */
    fun isSupported(key: String): Boolean = requestOptions?.get(key) != null

    /** Sets option [key] to [value]; an option the request options do not know is left out. */
    fun put(value: Any, key: String): OptionsBuilder = apply {
        if (isSupported(key)) values[key] = value
    }

    fun build(): Map<String, Any?> = LinkedHashMap(values)
}
