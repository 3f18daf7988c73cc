package talnolor

/** A non-negative integer date-format field whose value lies in [minValue]..[maxValue]. */
class UnsignedField<in Target>(
    accessor: PropertyAccessor<Target, Int>,
    val minValue: Int,
    val maxValue: Int,
    name: String = accessor.name,
    defaultValue: Int? = null,
) : GenericField<Target, Int>(accessor, name, defaultValue) {
    /** Most digits that a value of this field can have. */
    val maxDigits: Int = maxValue.toString().length

    /** Tells whether [value] is in the field's range. */
    fun isValid(value: Int): Boolean = value in minValue..maxValue
}
