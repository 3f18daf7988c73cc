package talnolor

import de.talnolor.maps.component.ZoomPositionBuilder
import de.talnolor.model.Location2

/**
 * What the map planner shows first: the map section ([zoomPosition]) or, with [useLocation], the
 * [location].
 */
class MapPlannerRequest {
    var zoomPosition: ZoomPositionBuilder? = null
    var location: Location2? = null
    var useLocation: Boolean = false
}
