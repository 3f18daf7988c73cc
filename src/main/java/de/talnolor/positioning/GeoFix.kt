package de.talnolor.positioning

/** The name under which the location search reads a [GeoPositioning]. */
typealias GeoFix = GeoPositioning
