package talnolor

import androidx.lifecycle.LifecycleOwner
import de.talnolor.data.history.SmartLocation

/**
 * Follows the locations of a location history by their history key ([items], kept up to date by
 * [HistoryItemsUpdater] from the history's items) and is told of each location that leaves the
 * history ([onLocationRemoved], run in the lifecycle scope of [owner]), so that it can drop what it
 * keeps for that location.
 */
abstract class HistoryStore(val owner: LifecycleOwner) {

    /** The history's locations by history key, as last seen. */
    var items: Map<String, SmartLocation> = emptyMap()

    /** Called once for each location that is no longer part of the history. */
    abstract suspend fun onLocationRemoved(location: SmartLocation)
}
