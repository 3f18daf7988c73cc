/*
 * Draws a line shape component onto a MapAdapter. It adds the main line and, when the component
 * asks for one, a separate outline line. Each created line is stored back on the component, so a
 * later build skips it. Invalidation and removal are passed on to the component.
 */
package talnolor

import android.content.Context
import de.talnolor.maps.ShapeStyle
import de.talnolor.maps.marker.MapShapeComponent

internal class MapShapeRenderer(mapObjectComponent: LineShapeComponent) : MapObjectAdapterBase(mapObjectComponent) {

    private val component = mapObjectComponent

    override fun build(context: Context, map: Any) {
        map as MapAdapter
        // The line is added only once; building again while it exists changes nothing.
        if (component.line == null) {
            component.line = map.addLine(LineOptions().apply {
                color = component.color
                setPoints(component.getPoints())
                width = component.width
                zIndex = component.zIndex
                visible = component.isVisible
                val style: ShapeStyle? = component.style
                // Without a style the pattern stays null.
                pattern = style?.let { createStrokePattern(it) }
            })
        }
        // The outline takes the main line's points and visibility but has its own colour, width
        // and z-index.
        if (component.outline == null && component.hasOutline) {
            component.outline = map.addLine(LineOptions().apply {
                color = component.outlineColor
                setPoints(component.getPoints())
                width = component.outlineWidth
                zIndex = component.outlineZIndex
                visible = component.isVisible
            })
        }
    }

    override fun getMapObjectComponent(): MapShapeComponent = component

    override fun markInvalid() {
        component.markInvalid()
    }

    override fun remove() {
        component.remove()
    }
}
