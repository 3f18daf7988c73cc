package talnolor

/**
 * The option values an options screen edits: starts from the request options of [params], read
 * through their [definitions] (an option's value counts while the option is offered and the value
 * is valid for it, else its default).
 */
class OptionsSource(val definitions: ConnectionRequestOptions, params: RequestParams) {

    private val values = LinkedHashMap<String, Any?>(params.options)

    /** The option definitions by key. */
    val options: Map<String, RequestOption<*>>
        get() = definitions.options

    /**
     * Sets [value] for [key]; with [applyTriggers] the options that this value triggers
     * ([RequestOption.getTrigger]) are set too.
     */
    fun put(key: String, value: Any?, applyTriggers: Boolean) {
        values[key] = value
        if (applyTriggers && value != null) {
            definitions[key]?.getTrigger()?.filter { it.value == value.toString() }?.forEach { trigger ->
                put(trigger.option, parse(trigger.option, trigger.setValue), false)
            }
        }
    }

    /**
     * Selects [value] for [key]; null keeps the stored value. A stored value the option no longer
     * takes falls back to the option's default.
     */
    fun select(value: Any?, key: String) {
        if (value != null) {
            put(key, value, true)
        } else if (definitions[key]?.isValid(values[key]) == false) {
            values[key] = definitions[key]?.getDefaultValue()
        }
    }

    /** All stored option values, to be set on the request. */
    fun requestOptions(): Map<String, Any?> = LinkedHashMap(values)

    /** The value in effect for [key]: the stored one while the option takes it, else its default. */
    fun getValue(key: String): Any? {
        val option = definitions[key] ?: return values[key]
        if (!option.isEnabled()) return null
        val value = values[key]?.let { parse(key, it.toString()) }
        return if (value != null && option.isValid(value)) value else option.getDefaultValue()
    }

    fun getInt(key: String): Int? = getValue(key) as? Int

    fun getBoolean(key: String): Boolean = getValue(key) == true

    /** Whether the option [key] is defined and offered. */
    fun isOffered(key: String): Boolean = definitions[key]?.isEnabled() == true

    /** Whether the option that [key] depends on has one of the values it requires; true without a constraint. */
    fun isConstraintMet(key: String): Boolean {
        val constraint = definitions[key]?.getConstraint() ?: return true
        return constraint.values.contains(getValue(constraint.option)?.toString())
    }

    /** [text] in the type of the option [key]; as it is for an option without a definition. */
    private fun parse(key: String, text: String): Any? = when (definitions[key]) {
        is IntRequestOption -> text.toIntOrNull()
        is BooleanRequestOption -> text.toBooleanStrictOrNull()
        else -> text
    }
}
