/*
 * Handles a tap on a walking instruction row in the map flyout. It logs a tracking event and
 * computes the points of the chosen step, scaled by the header's height ratio. When there are
 * points, it stops following the current position, zooms to fit them without animation, triggers
 * the zoom event and selects the step's start point.
 */
package talnolor

import android.view.View
import android.view.ViewGroup
import de.talnolor.map.viewmodel.trigger
import de.talnolor.maps.component.ZoomPositionBuilder
import de.talnolor.tracking.Webbug
import de.talnolor.ui.view.CustomListView
import de.talnolor.utils.GeoUtils

class FlyoutQuickWalkClickListener(val owner: WalkDirectionsFlyout) : CustomListView.OnItemClickListener {
    override fun onItemClick(position: Int, view: View?, parent: ViewGroup?) {
        Webbug.trackEvent("mapflyout-quickwalk-instruction-selected")
        val navigationSectionPoints = GeoUtils.getNavigationSectionPoints(
            owner.section,
            position,
            heightRatio = owner.headerHeightRatio()
        )
        // With no points, the camera and selection stay unchanged, although the tracking event has
        // already been sent.
        if (navigationSectionPoints != null) {
            val startPoint = GeoUtils.getStartPoint(owner.section, position)
            val currentPositionHandler = owner.followCurrentPositionHandler
            currentPositionHandler.stop()
            val builder = ZoomPositionBuilder()
                .setIsAnimated(false)
                .setBoundsValue(*navigationSectionPoints)
            owner.mapViewModel.zoomToBuilder(builder)
            owner.mapViewModel.zoomEventData.trigger()
            owner.mapViewModel.selectedMapObject = startPoint
        }
    }
}
