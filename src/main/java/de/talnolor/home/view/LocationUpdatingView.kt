package de.talnolor.home.view

import de.talnolor.positioning.GeoPositioning

/** A home module that follows the current position. */
interface LocationUpdatingView {
    enum class Mode

    fun updateLocation(location: GeoPositioning?, mode: Mode?, fetch: Boolean)
}
