/*
 * Stores five lookup tables keyed by KClass and answers serializer queries from them. h asks the
 * factory stored in a to build a serializer. k resolves a deserializer from a base class and a
 * class name, and m resolves a serializer for a runtime value under a base class. k and m each try
 * the exact registered entry first and then fall back to the base class's provider function. s
 * replays the tables a, b, c and e into a collector, one call per entry.
 */
package talnolor

import kotlin.reflect.KClass
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy

class w8b(
    class2ContextualFactory: Map<KClass<*>, g02>,
    polyBase2Serializers: Map<KClass<*>, Map<KClass<*>, KSerializer<*>>>,
    polyBase2DefaultSerializerProvider: Map<KClass<*>, Function1<*, SerializationStrategy<*>?>>,
    polyBase2NamedSerializers: Map<KClass<*>, Map<String, KSerializer<*>>>,
    polyBase2DefaultDeserializerProvider: Map<KClass<*>, (String?) -> DeserializationStrategy<*>?>,
    @JvmField val f: Boolean,
) : l0() {
    @JvmField
    val a: Map<KClass<*>, g02> = class2ContextualFactory

    @JvmField
    val b: Map<KClass<*>, Map<KClass<*>, KSerializer<*>>> = polyBase2Serializers

    @JvmField
    val c: Map<KClass<*>, Function1<*, SerializationStrategy<*>?>> = polyBase2DefaultSerializerProvider

    @JvmField
    val d: Map<KClass<*>, Map<String, KSerializer<*>>> = polyBase2NamedSerializers

    @JvmField
    val e: Map<KClass<*>, (String?) -> DeserializationStrategy<*>?> = polyBase2DefaultDeserializerProvider

    /**
     * Returns null when no factory is stored for kClass or when the factory's result is not a
     * KSerializer. The generic T is erased, so the cast does not check it.
     */
    override fun <T : Any> h(kClass: KClass<T>, typeArgumentsSerializers: List<KSerializer<*>>): KSerializer<T>? =
        a[kClass]?.a(typeArgumentsSerializers) as? KSerializer<T>

    override fun j(): Boolean = f

    /**
     * A null className looks up the null key in the name map. It matches before the provider only
     * if an entry was stored under null.
     */
    override fun <T : Any> k(baseClass: KClass<in T>, className: String?): DeserializationStrategy<T>? {
        val registered = d[baseClass]?.get(className) as? KSerializer<T>
        if (registered != null) return registered
        // Falls back to the default deserializer provider of the base class
        val provider = e[baseClass] as? (String?) -> DeserializationStrategy<T>?
        return provider?.invoke(className)
    }

    override fun <T : Any> m(baseClass: KClass<in T>, value: T): SerializationStrategy<T>? {
        // When value is not an instance of baseClass, neither table is consulted and null is
        // returned. Lookup in b uses the exact runtime class of value, so an unregistered subclass
        // falls through to the provider in c.
        if (baseClass.isInstance(value)) {
            val registered = b[baseClass]?.get(value::class) as? SerializationStrategy<T>
            if (registered != null) return registered
            // Falls back to the default serializer provider of the base class
            val provider = c[baseClass] as? (T) -> SerializationStrategy<T>?
            if (provider != null) return provider(value)
        }
        return null
    }

    /**
     * Walks a, b, c and e in that order. Nested maps in b give one collector call per base and
     * subclass pair, and a value in a that is neither g02.a nor g02.b throws
     * NoWhenBranchMatchedException.
     */
    fun s(collector: s9b) {
        for ((key, value) in a) {
            when (value) {
                is g02.a -> collector.a(key as KClass<Any>, value.a as KSerializer<Any>)
                is g02.b -> collector.d(key, value.a)
                else -> throw NoWhenBranchMatchedException()
            }
        }
        for ((key, serializers) in b) {
            for ((key1, value) in serializers) {
                collector.b(key as KClass<Any>, key1 as KClass<Any>, value as KSerializer<Any>)
            }
        }
        for ((key, value) in c) {
            collector.e(key as KClass<Any>, value as (Any) -> SerializationStrategy<Any>?)
        }
        for ((key, value) in e) {
            collector.c(key as KClass<Any>, value as (String?) -> DeserializationStrategy<Any>?)
        }
    }
}
