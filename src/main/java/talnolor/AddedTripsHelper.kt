package talnolor

import de.talnolor.model.Connection
import kotlinx.coroutines.flow.MutableStateFlow

/** The trips the user added to the planner and that have not ended yet (feature ADDED_TRIPS_ENABLED). */
object AddedTripsHelper {
    val activeTrips = MutableStateFlow<List<Connection>>(emptyList())
}
