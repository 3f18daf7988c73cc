package de.talnolor.model

import talnolor.RaStatus

/**
 * What the server says about a location asked for: its [text], [status] and, when it has one, the
 * [location] as it is now.
 */
data class LocationStatus(
    val text: String,
    val status: RaStatus,
    val location: Location2?,
)
