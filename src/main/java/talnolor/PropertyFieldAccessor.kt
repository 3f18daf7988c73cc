/*
 * ValueSetter that reads and writes a nullable mutable Kotlin property on a given receiver through
 * reflection. An unset property is a null value.
 */
package talnolor

import kotlin.reflect.KMutableProperty1

class PropertyFieldAccessor<T : Any, V : Any>(
    private val property: KMutableProperty1<T, V?>,
) : ValueSetter<T, V> {
    override val name: String
        get() = property.name

    override fun getValue(receiver: T): V? = property.get(receiver)
    /**
     * Writes only when the property is null and then returns null. Otherwise it returns the
     * existing value if it differs, or null if it equals the given value.
     */
    override fun setIfAbsent(receiver: T, value: V): V? {
        val existingValue = property.get(receiver)
        return if (existingValue == null) {
            property.set(receiver, value)
            null
        } else {
            existingValue.takeIf { it != value }
        }
    }

    override fun getValueOrThrow(receiver: T): V {
        return property.get(receiver)
            ?: throw IllegalStateException("Field ${property.name} is not set")
    }
}
