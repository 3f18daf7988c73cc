/*
 * Lifecycle observer that passes each emitted ZoomPositionBuilder straight to
 * mapViewModel.zoomToBuilder.
 */
package talnolor

import androidx.lifecycle.Observer as Observer2
import de.talnolor.map.viewmodel.MapViewModel
import de.talnolor.maps.component.ZoomPositionBuilder

class MapZoomObserver(
    private val mapViewModel: MapViewModel
) : Observer2<ZoomPositionBuilder> {

    override fun onChanged(it: ZoomPositionBuilder) = mapViewModel.zoomToBuilder(it)

}
