/*
 * Streams the map view model's geoRectSourceData into the service-area display. The stream is
 * collected in the view model's scope through a GeoFeatureCollector that wraps a
 * ServiceAreaCollector.
 */
package talnolor

import android.content.Context
import de.talnolor.map.viewmodel.MapViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class GeoJsonServiceArea(
    val context: Context,
    private val query: String,
) {
    /**
     * Kept so the collection can be cancelled; calling attach again overwrites it and leaves the
     * earlier job running.
     */
    var attachJob: Job? = null
    fun attach(mapViewModel: MapViewModel) {
        // The query fills both leading fields, and the rest stay null.
        val options = GeoFeature(query, query, null, null, null)
        attachJob = mapViewModel.viewModelScope.launch {
            mapViewModel.geoRectSourceData.asFlow().collect(
                GeoFeatureCollector(
                    FlowOperators.DelegatingCollector(ServiceAreaCollector(mapViewModel)),
                    this@GeoJsonServiceArea,
                    options
                )
            )
        }
    }

}
