package talnolor

import de.talnolor.model.LocationRef

/** A search for the geo features in [area], given as its upper left and lower right corners. */
data class GeoFeatureSearchRequest(val area: Pair<LocationRef, LocationRef>)
