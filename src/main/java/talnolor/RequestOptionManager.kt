package talnolor

/**
 * The request options of [store] read through their [definitions]: a value the request holds
 * counts when its option is offered and the value is valid for it, else the option's default.
 */
class RequestOptionManager(val definitions: ConnectionRequestOptions, val store: RequestParams) {

    /**
     * The value in effect for [key]; null for an option that is not offered. A key without a
     * definition gives the request's value as it is.
     */
    fun getStoredOption(key: String): Any? {
        val option = definitions[key] ?: return store.options[key]
        if (!option.isEnabled()) return null
        val value = store.options[key]?.let { option.read(it) }
        return if (value != null && option.isValid(value)) value else option.getDefaultValue()
    }

    /**
     * The value in effect for [key]; without [includeDefault] null while it is the option's
     * default, so only a value the user chose is returned.
     */
    fun getOption(key: String, includeDefault: Boolean): Any? {
        val value = getStoredOption(key)
        return if (includeDefault || value != definitions[key]?.getDefaultValue()) value else null
    }

    fun getBoolean(key: String): Boolean = getStoredOption(key) == true

    /** A request value in the option's type; values come as they were set or as request-string text. */
    private fun RequestOption<*>.read(value: Any): Any? = when (this) {
        is IntRequestOption -> value as? Int ?: value.toString().toIntOrNull()
        is BooleanRequestOption -> value as? Boolean ?: value.toString().toBooleanStrictOrNull()
        is EnumRequestOption -> value.toString()
    }
}
