package de.talnolor.positioning

import talnolor.LocationStatus

/** The outcome of a position search: its [status] and, on success, the [location] found. */
class LocationResult(
    val location: GeoPositioning?,
    val status: LocationStatus,
)
