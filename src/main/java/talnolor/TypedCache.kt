/*
 * Concurrent cache of maps keyed by serial descriptor. get finds the descriptor's map and then the
 * key within it, returning null if either lookup misses.
 */
package talnolor

import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.descriptors.SerialDescriptor

class TypedCache {

    @JvmField
    val cache = ConcurrentHashMap<SerialDescriptor, Map<Key<*>, Any?>>()

    @Suppress("UNCHECKED_CAST")
    operator fun <T> get(descriptor: SerialDescriptor, key: Key<T>): T? =
        cache[descriptor]?.get(key) as? T

    /**
     * Key defines no equals, so each instance matches only itself.
     */
    class Key<T>
}
