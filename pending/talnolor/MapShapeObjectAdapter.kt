/*
 * Adapts a MapShapeObjectComponent to MapShapeBase: the overlay comes from the component, building
 * adds that overlay to a MapView's overlay manager, and invalidation and removal are passed to the
 * component.
 */
package talnolor

import android.content.Context
import de.talnolor.haconmap.view.MapView
import de.talnolor.maps.marker.MapShapeComponent

class MapShapeObjectAdapter(
    mapObjectComponent: MapShapeObjectComponent
) : MapShapeBase(mapObjectComponent) {
    private val component: MapShapeObjectComponent = mapObjectComponent

    override fun getOverlay(): MapOverlay {
        return component.overlay
    }

    override fun build(context: Context, map: Any) {
        // Any map object that is not a MapView makes this cast throw ClassCastException.
        val mapView = map as MapView
        mapView.overlayManager.add(this.component.overlay)
    }

    override fun getMapObjectComponent(): MapShapeComponent {
        return this.component
    }

    override fun markInvalid() {
        component.markInvalid()
    }

    override fun remove() {
        component.remove()
    }
}
