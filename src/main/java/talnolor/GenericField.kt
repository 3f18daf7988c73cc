package talnolor

/** A date-format field of any value type, without bounds. */
open class GenericField<in Target, Value>(
    val accessor: PropertyAccessor<Target, Value>,
    val name: String = accessor.name,
    val defaultValue: Value? = null,
)
