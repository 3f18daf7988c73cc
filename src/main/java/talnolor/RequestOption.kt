package talnolor

/**
 * The definition of one request option (a key of [RequestParams.options]): whether it is offered,
 * its default, the values it may take, the option it depends on ([getConstraint]) and the options
 * it sets ([getTrigger]). Read from the options file by its `type` (`int`, `bool`, `enum`).
 */
sealed class RequestOption<T> {
    abstract fun getKey(): String

    abstract fun isEnabled(): Boolean

    abstract fun getDefaultValue(): T?

    abstract fun getConstraint(): OptionConstraint?

    abstract fun clearConstraint()

    abstract fun getTrigger(): List<OptionTrigger>

    abstract fun getValues(): List<T>

    /**
     * Any value is valid for an option without a list of values; otherwise it must be one of them.
     */
    open fun isValid(value: Any?): Boolean = getValues().isEmpty() || getValues().contains(value)
}
