/*
 * Describes an integer-valued request option that kotlinx.serialization reads and writes under the
 * type name "int", with an optional inclusive range and a step. Its getters return the constructor
 * values, and only the constraint can be changed afterwards, by clearing it. Equality, hashing and
 * the string form all cover the same nine properties.
 */
package talnolor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("int")
public class IntRequestOption(
    private val key: String,
    private val enabled: Boolean = true,
    private val defaultValue: Int? = null,
    private var constraint: OptionConstraint? = null,
    private val trigger: List<OptionTrigger> = listOf(),
    private val values: List<Int> = listOf(),
    val minValue: Int? = null,
    val maxValue: Int? = null,
    val step: Int? = null
) : RequestOption<Int>() {

    /**
     * A value passes only if it is an Int, passes the base class check, and lies inside
     * minValue..maxValue inclusive, where a null bound leaves that side open. For example, with
     * min 1 and max 10, both 0 and 11 fail and 10 passes, while the Long 5L fails the type check.
     */
    public override fun isValid(value: Any?): Boolean {
        return value is Int && super.isValid(value) && (minValue == null || value >= minValue) && (maxValue == null || value <= maxValue)
    }

    public override fun getKey(): String {
        return key
    }

    public override fun isEnabled(): Boolean {
        return enabled
    }

    public override fun getDefaultValue(): Int? {
        return defaultValue
    }

    public override fun getConstraint(): OptionConstraint? {
        return constraint
    }

    /**
     * Clearing sets the constraint to null, which changes equals and hashCode for this instance.
     * An option already stored as a set element or map key would then no longer be found under its
     * old hash.
     */
    public override fun clearConstraint() {
        constraint = null
    }

    public override fun getTrigger(): List<OptionTrigger> {
        return trigger
    }

    public override fun getValues(): List<Int> {
        return values
    }

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IntRequestOption) return false

        if (key != other.key) return false
        if (enabled != other.enabled) return false
        if (defaultValue != other.defaultValue) return false
        if (constraint != other.constraint) return false
        if (trigger != other.trigger) return false
        if (values != other.values) return false
        if (minValue != other.minValue) return false
        if (maxValue != other.maxValue) return false
        if (step != other.step) return false

        return true
    }

    /**
     * Combines the fields in the same order as equals, using the multiplier 31 and counting each
     * null nullable field as 0, so options that are equal produce equal hashes.
     */
    public override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31 * result + enabled.hashCode()
        result = 31 * result + (if ((defaultValue != null)) defaultValue.hashCode() else 0)
        result = 31 * result + (if ((constraint != null)) constraint.hashCode() else 0)
        result = 31 * result + trigger.hashCode()
        result = 31 * result + values.hashCode()
        result = 31 * result + (if ((minValue != null)) minValue.hashCode() else 0)
        result = 31 * result + (if ((maxValue != null)) maxValue.hashCode() else 0)
        result = 31 * result + (if ((step != null)) step.hashCode() else 0)
        return result
    }

    public override fun toString(): String {
        return "IntRequestOption(key=" + key + ", enabled=" + enabled + ", defaultValue=" + defaultValue + ", constraint=" + constraint + ", trigger=" + trigger + ", values=" + values + ", minValue=" + minValue + ", maxValue=" + maxValue + ", step=" + step + ")"
    }
}
