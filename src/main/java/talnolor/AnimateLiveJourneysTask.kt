package talnolor

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import de.talnolor.maps.component.MapComponent
import de.talnolor.model.BoundingBox
import de.talnolor.model.LiveJourney
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Shows the journeys under way in the map's shown area ([boundingBox], set as the camera moves) on
 * the map of [mapComponent]: while started, it asks the server for them (`JOURNEY_GEO_POS`) when the
 * area changes and every 10 seconds, and places each at its position.
 */
class AnimateLiveJourneysTask(private val context: Context, private val mapComponent: MapComponent) {
    private val area = MutableStateFlow<BoundingBox?>(null)
    private var job: Job? = null

    /** The step of the running animation, set from its animated value. */
    @JvmField var currentStep: Int? = null

    var boundingBox: BoundingBox?
        get() = area.value
        set(value) { area.value = value }

    /** Starts showing the journeys until [stop] or the end of [owner]'s lifecycle. */
    fun start(owner: LifecycleOwner) {
        if (job?.isActive == true) return
        job = owner.lifecycleScope.launch {
            area.filterNotNull().collectLatest { box ->
                while (true) {
                    mapComponent.mapView.vehicles = load(box)
                    delay(10_000)
                }
            }
        }
    }

    /** Stops showing the journeys and takes them off the map. */
    fun stop() {
        job?.cancel()
        job = null
        mapComponent.mapView.vehicles = emptyList()
    }

    /** The journeys under way in [box]; none when the server cannot be asked. */
    private suspend fun load(box: BoundingBox): List<LiveJourney> = withContext(Dispatchers.IO) {
        runCatching {
            JourneyRequestProvider(HciServiceFactory.createConfiguration(context))
                .fetchJourneys(JourneyBoundingBoxRequestParams(box, null, null, null, null, null, null))
        }.getOrDefault(emptyList())
    }
}
