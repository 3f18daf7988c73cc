/*
 * Looks up a serializer for a class and its type arguments, resolving the argument serializers
 * against the empty module set and wrapping the result as nullable, or returning null when no
 * parametrized serializer exists.
 */
package haf

import kotlinx.serialization.KSerializer
import kotlin.reflect.KClass
import kotlin.reflect.KType

class SerializerLookup : Function2<KClass<*>, List<KType>, KSerializer<*>?> {
    override fun invoke(clazz: KClass<*>, types: List<KType>): KSerializer<*>? {
        val serializers = SerializerResolution.forParameters(EmptyModules.instance, types, true)!!
        val element = SerializerResolution.parametrizedOrNull(clazz, serializers, ElementClassifier(types)) ?: return null
        return SerializerWrappers.nullable(element)
    }
}
