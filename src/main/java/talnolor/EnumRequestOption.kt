/*
 * A serializable request option whose value is one of the strings in values. Each getter returns
 * its constructor value. The constraint is the only mutable part, and clearConstraint sets it to
 * null.
 */
package talnolor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An option that takes one of a list of named values, serialized under the type name "enum".
 */
@Serializable
@SerialName("enum")
class EnumRequestOption(
    private val key: String,
    private val enabled: Boolean = true,
    private val defaultValue: String? = null,
    private var constraint: OptionConstraint? = null,
    private val trigger: List<OptionTrigger> = listOf(),
    private val values: List<String> = listOf(),
) : RequestOption<String>() {

    /**
     * Non-strings are rejected first, so the base check only ever sees strings.
     */
    override fun isValid(value: Any?): Boolean = value is String && super.isValid(value)

    override fun getKey(): String = key

    override fun isEnabled(): Boolean = enabled

    override fun getDefaultValue(): String? = defaultValue

    override fun getConstraint(): OptionConstraint? = constraint

    override fun clearConstraint() {
        constraint = null
    }

    override fun getTrigger(): List<OptionTrigger> = trigger

    override fun getValues(): List<String> = values
}
