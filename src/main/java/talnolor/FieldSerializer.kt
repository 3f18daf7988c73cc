package talnolor

/**
 * Reads and writes one field of a [Target] whose value has the type [Value].
 */
interface FieldSerializer<Target, Value>
