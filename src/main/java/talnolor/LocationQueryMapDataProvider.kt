/*
 * Supplies map locations that match a text query inside the visible map area. bindLifecycle
 * observes the view model's zoom-level and geo-rect LiveData through handlers and keeps the
 * owner's lifecycle scope. update then launches a search in that scope, but only once the query,
 * rect and zoom are all known. Searches go through one shared ControlledRunner via
 * cancelPreviousThenRun, and any result they return replaces the items exposed by itemsFlow.
 * bindLifecycle must run before update; until it has, job is null and no search is launched.
 */
package talnolor

import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import de.talnolor.map.viewmodel.MapViewModel
import de.talnolor.maps.LocationParamsType
import de.talnolor.maps.data.MapData
import de.talnolor.model.Location2
import de.talnolor.utils.concurrency.ControlledRunner
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class LocationQueryMapDataProvider(private val mapViewModel: MapViewModel) : LocationMapDataProvider() {

    /**
     * Stays null until bindLifecycle stores the owner's lifecycleScope.
     */
    var job: LifecycleCoroutineScope? = null
    /**
     * A non-null query is what hasSelection reports as a selection.
     */
    var query: String? = null
    private val runner: ControlledRunner<Unit> = ControlledRunner()
    /**
     * Starts empty and is replaced only when a search returns a result.
     */
    private val items = MutableLiveData<List<Location2>>(emptyList())

    override val itemsFlow: LiveData<List<Location2>> = items

    override fun hasSelection(): Boolean {
        return query != null
    }

    override fun release() {
        super.release()
        // Cancelling this scope ends every coroutine in the owner's lifecycleScope, not only the
        // searches launched here.
        job?.cancel()
    }

    override fun bindLifecycle(
        context: Context,
        lifecycleOwner: LifecycleOwner,
        onItemsAdded: (List<Location2>) -> Unit,
        onItemsRemoved: (List<Location2>) -> Unit
    ) {
        super.bindLifecycle(context, lifecycleOwner, onItemsAdded, onItemsRemoved)
        mapViewModel.zoomLevelSourceData.observe(lifecycleOwner, ZoomLevelHandler(this, context))
        mapViewModel.geoRectSourceData.observe(lifecycleOwner, GeoRectHandler(this, context))
        job = lifecycleOwner.lifecycleScope
    }

    override suspend fun createMapData(item: Any, context: Context): MapData {
        // Any item that is not a Location2 makes the cast throw.
        return MapData.create(context, item as Location2, LocationParamsType.NORMAL, true)
    }

    fun update(context: Context) {
        val query = this.query
        val geoRect = mapViewModel.geoRectSourceData.value
        val zoomLevel = mapViewModel.zoomLevelSourceData.value
        // If any of the three values is still missing, such as before the first geo rect arrives,
        // no search starts.
        if (query != null && geoRect != null && zoomLevel != null) {
            job?.launch {
                runner.cancelPreviousThenRun {
                    val requestFactory = RequestFactory.create(context)
                    val searchArea = LocationGeoPosSearchAreaBoundingBox(geoRect.lowerLeft, geoRect.upperRight)
                    // toFloat().toInt() truncates the zoom, so 12.7 becomes 12. A failed request
                    // gives null from getOrNull, which leaves the current items unchanged.
                    requestFactory
                        .locationGeoPosQuerySearch(query, zoomLevel.toFloat().toInt(), searchArea)
                        .getOrNull()
                        ?.let { items.value = it }
                }
            }
        }
    }
}
