/*
 * Abstract map shape that is both a MapView shape wrapper and a StateHolder2.
 */
package talnolor

import de.talnolor.haconmap.view.MapView
import de.talnolor.maps.marker.MapShapeComponent
import de.talnolor.maps.marker.MapShapeWrapper

internal abstract class MapShapeBase(override val mapObjectComponent: MapShapeComponent) :
    MapShapeWrapper<MapView>,
    StateHolder2
