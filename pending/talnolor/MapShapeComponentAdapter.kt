package talnolor

import android.content.Context

import com.google.android.gms.maps.model.LatLng

import de.talnolor.maps.marker.MapShapeComponent

/**
 * This class is responsible for adapting data from a [ShapeComponentImpl]
 * into a circle on a target map.
 *
 * It maps the properties of the ShapeComponentImpl instance to the circle
 * options: alpha, z-index, stroke pattern, color, center and radius.
 */
class MapShapeComponentAdapter(
    mapObjectComponent: ShapeComponentImpl
) : MapObjectAdapterBase(mapObjectComponent) {
    private val component = mapObjectComponent

    override fun build(context: Context, map: Any) {
        map as MapHolder
        // Reads the property into a local so all options below come from one reference.
        val component = this.component
        // The shape returned by the map is kept on the component so that remove and markInvalid
        // can reach it.
        component.remoteShape = map.addShape(
            ShapeOptions()
                .setAlpha(component.alpha)
                .setZIndex(component.zIndex)
                .setStrokePattern(component.style?.createStrokePattern())
                .setColor(component.color)
                .setCenter(
                    LatLng(
                        component.shapeData.latitude,
                        component.shapeData.longitude
                    )
                )
                .radius(component.radius)
        )
    }

    override fun getMapObjectComponent(): MapShapeComponent {
        return component
    }

    override fun remove() {
        component.remove()
    }

    override fun markInvalid() {
        component.markInvalid()
    }
}
