/*
 * Caches one serializer per Java class, reading the stored entry first and calling compute for
 * that class only when the entry is empty.
 */
package talnolor

import kotlin.reflect.KClass

import kotlinx.serialization.KSerializer

class KeyedCache<T>(
    val compute: (KClass<*>) -> KSerializer<T>,
) : e9b<T> {
    val cache = io0<if0<T>>()

    @Suppress("UNCHECKED_CAST")
    override fun a(key: KClass<Any>): KSerializer<T> {
        val reference = cache.get(key.java) as eu8<if0<T>>
        val entry = reference.a.get() ?: reference.a { if0(compute(key)) }
        return entry.a
    }
}
