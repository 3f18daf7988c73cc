/*
 * Removes one key from the shared cache store when enabled, and returns the unit result either
 * way.
 */
package talnolor

import kotlin.jvm.internal.Lambda

class CacheEntryRemover(
    @JvmField val enabled: Boolean,
    @JvmField val cache: KeyedCache,
    @JvmField val key: String,
) : Lambda<Any?>(0), Callback {
    override fun invoke(): Any? {
        if (enabled) {
            val store = cache.store
            // Removal runs under the store's lock.
            synchronized(store.lock) {
                store.entries.remove(key)
            }
        }
        return UnitResult.instance
    }
}
