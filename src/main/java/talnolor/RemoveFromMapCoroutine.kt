/*
 * Removes every map data entry whose key matches both item and style, and returns false without
 * changing anything when item is null.
 */
package talnolor

import de.talnolor.map.viewmodel.MapViewModel
import kotlinx.coroutines.flow.update

suspend fun MapViewModel.removeFromMap(item: Any?, style: MapDataStyling): Boolean {
    item ?: return false
    val mapDataKey = MapObjectKey(item, style)
    // update may rerun this lambda if another writer changes the value in between, so the filter
    // must stay pure.
    _mapDataObjects.update { items ->
        items.filter { it.key != mapDataKey }.toSet()
    }
    return true
}
