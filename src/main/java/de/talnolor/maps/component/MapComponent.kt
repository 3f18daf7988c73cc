package de.talnolor.maps.component

import de.talnolor.haconmap.view.MapView
import de.talnolor.maps.TileUrlProvider
import de.talnolor.maps.data.MapData

/** The map of a map screen as the app's code drives it; the app's tile [mapView] draws it. */
class MapComponent(val mapView: MapView) {

    /** Whether the map may show its own indoor plans; off while the app draws a floor layer. */
    var indoorEnabled = true

    /** Takes the locations of [mapData] off the map. */
    fun removeMapData(mapData: MapData) {
        val locations = mapData.locations.map { it.location }
        mapView.markers = mapView.markers.filterNot { it in locations }
    }

    /** Draws the tile [layer] over the map. */
    fun addLayer(layer: TileUrlProvider) {
        mapView.addLayer(layer)
    }

    /** Takes the tile [layer] off the map. */
    fun removeLayer(layer: TileUrlProvider) {
        mapView.removeLayer(layer)
    }
}
