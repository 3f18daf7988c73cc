package talnolor

import de.talnolor.map.viewmodel.MapViewModel
import de.talnolor.model.Journey

/**
 * Adds [journey] to the screen's map and publishes the resulting map data.
 * Does nothing when there is no journey.
 */
class JourneyDetailsMapLoader(
    private val journey: Journey?,
    private val fragment: JourneyDetailsScreen,
) {
    suspend fun load() {
        val j = journey ?: return
        val mapViewModel: MapViewModel = fragment.mapViewModel
        // Suspends until the map data is ready. If the caller is cancelled, mapDataState is left
        // unchanged.
        val data = mapViewModel.addToMapAsync(j).await()
        mapViewModel.mapDataState.value = data
    }
}
