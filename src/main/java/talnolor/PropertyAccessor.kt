package talnolor

import kotlin.reflect.KMutableProperty1

/** Reads and writes one field of a field holder through its property. */
class PropertyAccessor<in Target, Value>(private val property: KMutableProperty1<in Target, Value?>) {
    /** The field's name, as the property has it. */
    val name: String get() = property.name

    fun getter(container: Target): Value? = property.get(container)

    /**
     * Sets the field when it is unset and returns null; when it already holds a value, keeps it and returns it
     * (the caller then compares it with the new one).
     */
    fun trySetWithoutReassigning(container: Target, newValue: Value): Value? {
        val oldValue = property.get(container)
        return if (oldValue == null) {
            property.set(container, newValue)
            null
        } else {
            oldValue.takeIf { it != newValue }
        }
    }
}
