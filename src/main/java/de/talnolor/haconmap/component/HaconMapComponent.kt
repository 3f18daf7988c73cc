package de.talnolor.haconmap.component

import de.talnolor.haconmap.view.MapView
import de.talnolor.model.Location2

/** The map component of a screen: its [mapView] and what is handed to it. */
class HaconMapComponent(val mapView: MapView) {

    /** Shows [location] on the map as a marker, after those it shows already. */
    fun handleLocation(location: Location2) {
        mapView.markers = mapView.markers + location
    }

    companion object {
        /** Hands [location] to [component]. */
        @JvmStatic
        fun handleLocation(component: HaconMapComponent, location: Location2) = component.handleLocation(location)
    }
}
