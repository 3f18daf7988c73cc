package talnolor

import androidx.lifecycle.Observer as ValueObserver
import de.talnolor.data.MapGeometry
import de.talnolor.maps.flyout.FlyoutContent

/**
 * Observer showing an expanded flyout for a [MapGeometry] that has a URL or an icon
 */
class MapGeometryObserver(private val mapHolder: MapScreenFragment) : ValueObserver<MapGeometry> {

    override fun onChanged(mapGeometry: MapGeometry) {
        // A blank url counts as absent, so such a geometry needs an icon name to open a flyout.
        if (!mapGeometry.url.isNullOrBlank() || mapGeometry.iconResName != null) {
            mapHolder.mapViewModel.showFlyout(FlyoutContent.Geometry(mapGeometry), flyoutState = FlyoutState.EXPANDED)
        }
    }
}
