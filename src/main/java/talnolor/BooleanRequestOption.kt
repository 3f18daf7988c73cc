/*
 * Describes an on-or-off request option that returns its constructor values unchanged. It accepts
 * only Boolean values and offers false and true as its choices. Only its constraint can change,
 * and only by being dropped.
 */
package talnolor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An option that is on or off, serialized under the type name "bool".
 */
@Serializable
@SerialName("bool")
class BooleanRequestOption(
    private val key: String,
    private val enabled: Boolean = true,
    private val defaultValue: Boolean? = false,
    private var constraint: OptionConstraint? = null,
    private val trigger: List<OptionTrigger> = listOf(),
) : RequestOption<Boolean>() {

    /**
     * A null or any non-Boolean value is rejected, and the constraint is not consulted here.
     */
    override fun isValid(value: Any?): Boolean = value is Boolean

    override fun getKey(): String = key

    override fun isEnabled(): Boolean = enabled

    override fun getDefaultValue(): Boolean? = defaultValue

    override fun getConstraint(): OptionConstraint? = constraint

    override fun clearConstraint() {
        constraint = null
    }

    override fun getTrigger(): List<OptionTrigger> = trigger

    /**
     * Always false then true, whatever the default or constraint.
     */
    override fun getValues(): List<Boolean> = listOf(false, true)
}
