package talnolor

import de.talnolor.model.Event2
import de.talnolor.model.Location2

/** Locations with the [events] that take place at them. */
data class LocationsResult(
    val locations: List<Location2>,
    val events: List<Event2>,
) {
    /** The id of the event category these results are filtered to, or null for all. */
    @JvmField
    var category: String? = null
}
