/*
 * Declares registration hooks for building a serialization module: contextual serializers keyed by
 * class, polymorphic subclasses under a base class, and fallback serializers or deserializers for
 * a base class. Only registerSerializer has a body, which wraps a fixed serializer as a provider
 * that ignores the type-argument serializers.
 */
package talnolor

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlin.reflect.KClass

interface SerializersModuleBuilder {
    fun <T : Any> registerSerializer(kClass: KClass<T>, serializer: KSerializer<T>) {
        registerProvider(kClass) { serializer }
    }

    fun <Base : Any, Subclass : Base> registerPolymorphic(
        baseClass: KClass<Base>,
        actualClass: KClass<Subclass>,
        serializer: KSerializer<Subclass>
    )

    fun <Base : Any> registerDefaultDeserializer(
        baseClass: KClass<Base>,
        defaultDeserializer: (name: String?) -> DeserializationStrategy<Base>?
    )

    fun registerProvider(klass: KClass<*>, provider: (typeArgumentsSerializers: List<KSerializer<*>>) -> KSerializer<*>)

    fun <Base : Any> registerDefaultSerializer(
        baseClass: KClass<Base>,
        defaultSerializer: (value: Base) -> SerializationStrategy<Base>?
    )
}
