package talnolor

import de.talnolor.model.Event2
import de.talnolor.model.Location2

/** Locations with the [events] that take place at them. */
data class LocationsResult(
    val locations: List<Location2>,
    val events: List<Event2>,
)
