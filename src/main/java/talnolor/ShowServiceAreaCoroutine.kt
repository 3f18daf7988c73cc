package talnolor

import de.talnolor.data.MapGeometry
import de.talnolor.map.viewmodel.MapViewModel

suspend fun MapViewModel.showServiceAreaCoroutine(areas: List<MapGeometry>) {
    // Hands the areas to the view model's service areas, which the map shows.
    updateServiceArea(areas)
}
