/*
 * Syncs a HistoryStore with a new history list. For every location whose key has dropped out, it
 * launches onLocationRemoved in the owner's lifecycle scope, then replaces store.items with the
 * new key-to-data map.
 */
package talnolor

import de.talnolor.data.history.HistoryItem
import de.talnolor.data.history.SmartLocation
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class HistoryItemsUpdater(val store: HistoryStore) :
    (List<HistoryItem<SmartLocation>>?) -> Unit {

    override fun invoke(p0: List<HistoryItem<SmartLocation>>?) {
        // A null list throws here, and with duplicate keys associate keeps the last item's data.
        val existingItems = p0!!.associate { it.key to it.data }
        // Locations that are no longer part of the history
        for (location in (store.items - existingItems.keys).values) {
            store.owner.lifecycleScope.launch { store.onLocationRemoved(location) }
        }
        store.items = existingItems
    }
}
