package talnolor

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import de.talnolor.maps.data.MapData
import de.talnolor.model.Location2

/**
 * A source of locations for the map that follows a lifecycle. Once bound, every new value of
 * [itemsFlow] is reported as the locations added and the locations removed since the value before;
 * [release] stops the reports. [createMapData] makes the map content of one location.
 */
abstract class LocationMapDataProvider {

    /** The locations the provider currently offers. */
    abstract val itemsFlow: LiveData<List<Location2>>

    private var shown: List<Location2> = emptyList()
    private var observer: Observer<List<Location2>>? = null

    /** Whether the provider has something selected to show. */
    abstract fun hasSelection(): Boolean

    /** The map content of [item], one of the provider's locations. */
    abstract suspend fun createMapData(item: Any, context: Context): MapData

    /**
     * Reports the changes of [itemsFlow] while [lifecycleOwner] is active: the locations new in a
     * value to [onItemsAdded], the ones no longer in it to [onItemsRemoved].
     */
    open fun bindLifecycle(
        context: Context,
        lifecycleOwner: LifecycleOwner,
        onItemsAdded: (List<Location2>) -> Unit,
        onItemsRemoved: (List<Location2>) -> Unit
    ) {
        release()
        val itemObserver = Observer<List<Location2>> { items ->
            val removed = shown.filter { it !in items }
            val added = items.filter { it !in shown }
            shown = items
            if (removed.isNotEmpty()) onItemsRemoved(removed)
            if (added.isNotEmpty()) onItemsAdded(added)
        }
        observer = itemObserver
        itemsFlow.observe(lifecycleOwner, itemObserver)
    }

    /** Stops reporting changes; the locations reported so far count as removed for a later bind. */
    open fun release() {
        observer?.let { itemsFlow.removeObserver(it) }
        observer = null
        shown = emptyList()
    }
}
