package talnolor

/**
 * Holds a single immutable string value.
 */
class StringValue(
    val value: String
) : ValueHolder()
