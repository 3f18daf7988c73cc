package talnolor

import de.talnolor.haconmap.view.MapView

/**
 * One update of a [mapView]: the changes are made on the view, and [finish] ends the update by
 * having the view drawn again with them.
 */
class UpdateScope(val mapView: MapView) {
    fun finish() {
        mapView.invalidate()
    }
}
