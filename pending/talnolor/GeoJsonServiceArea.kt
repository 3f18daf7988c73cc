package talnolor

import android.content.Context
import de.talnolor.map.viewmodel.MapViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class GeoJsonServiceArea(
    private val context: Context,
    private val query: String,
) {
    private var attachJob: Job? = null
    /**
     * The query serves as both feature id and source. Every other filter stays null.
     */
    fun attach(mapViewModel: MapViewModel) {
        val options = GeoFeature(
            id = query,
            source = query,
            sourceLayer = null,
            attribute = null,
            filter = null,
        )
        // Runs in the view model scope, so collection stops when the view model is cleared. The
        // job is kept in attachJob.
        attachJob = mapViewModel.viewModelScope.launch {
            // Each emission of the source data is filtered by the options before reaching
            // ServiceAreaCollector.
            LiveDataExtensions.asFlow(mapViewModel.geoRectSourceData).collect(
                GeoFeatureCollector(
                    FlowOperators.DelegatingCollector(ServiceAreaCollector(mapViewModel)),
                    this@GeoJsonServiceArea,
                    options
                )
            )
        }
    }

}
