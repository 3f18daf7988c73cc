package talnolor

/**
 * Month field formatted by name, using the given list of month names.
 */
public class MonthNameField(public val names: MonthNames) :
    NamedUnsignedIntField<DateFieldContainer>(DateFields.month, names.names, "monthName") {

    /**
     * Equality and hash use only the name list, so fields with equal names compare equal.
     */
    override fun equals(other: Any?) = other is MonthNameField && names.names == other.names.names

    override fun hashCode() = names.names.hashCode()
}
