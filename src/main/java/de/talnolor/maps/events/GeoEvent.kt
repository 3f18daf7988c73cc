package de.talnolor.maps.events

import de.talnolor.model.LocationRef

/** A point the user picked on the map (a tap or a long press), at [geoPoint]. */
data class GeoEvent(val geoPoint: LocationRef)
