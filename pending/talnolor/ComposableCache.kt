package talnolor

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

/**
 * Caches composables for a set of nodes.
 */
class ComposableCache(
    private val scope: ColumnScope,
    private val slotProvider: () -> SlotIndex,
) {
    /**
     * Cache of composable results, keyed by the node key.
     */
    private val cache = ScatterMapHolder.create<Any, CacheEntry>()

    /**
     * Returns a composable function for the given node with tag and value. If a composable
     * was previously created for the node with the same tag and value, it will reuse it,
     * otherwise it will create a new one.
     */
    fun composableFor(tag: Int, key: Any, value: Any?): @Composable () -> Unit {
        // Reuse needs the same key, tag and value; if any differ, the entry is replaced.
        val existingEntry = cache[key]
        if (existingEntry != null && existingEntry.tag == tag && existingEntry.value == value) {
            // The content is built once per entry and stored, so later calls with equal inputs
            // return the same instance.
            return existingEntry.content ?: ComposableContent(
                1403994769,
                true,
                ComposableBlock(this@ComposableCache, existingEntry),
            ).also {
                existingEntry.content = it
            }
        }

        val cacheEntry = CacheEntry(tag, key, value)
        // Overwrites any older entry for this key, dropping its cached content.
        cache[key] = cacheEntry
        return cacheEntry.content ?: ComposableContent(
            1403994769,
            true,
            ComposableBlock(this, cacheEntry),
        ).also { cacheEntry.content = it }
    }

    /**
     * Looks in the cache first, then in the current slots; returns null for a null key or when
     * neither holds it.
     */
    fun lookup(o: Any?): Any? {
        if (o == null) return null
        val entry = cache[o]
        if (entry != null) return entry.value
        val slots = slotProvider()
        val index = slots.indexOf(o)
        if (index == -1) return null
        return slots.valueAt(index)
    }

    inner class CacheEntry(var tag: Int, val key: Any, val value: Any?) {
        var content: ComposableContent? = null
    }
}
