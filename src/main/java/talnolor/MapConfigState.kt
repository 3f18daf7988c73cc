package talnolor

import de.talnolor.map.viewmodel.MapViewModel
import de.talnolor.maps.data.MapConfiguration

/** A map screen's view model together with the map configuration it shows (null until loaded). */
class MapConfigState(
    val mapViewModel: MapViewModel,
    val configuration: MapConfiguration?,
)
