package talnolor

import de.talnolor.data.MapGeometry
import de.talnolor.map.viewmodel.MapViewModel

suspend fun MapViewModel.showServiceAreaCoroutine(areas: List<MapGeometry>) {
    // Emits into the view model's service area flow, suspending until collectors accept it.
    MapViewModel.`access$get_serviceAreas$p`(this).emit(areas)
}
