/*
 * Handles two kinds of observed value, chosen by mode: mode 0 stores an ExtendedGestureDetector on
 * the fragment, and any other mode treats the value as a CameraEvent. For a camera event with
 * bounds, when the view model holds a bounding box, the observer checks whether half the view
 * exceeds the area in both directions or the view lies entirely outside it. If so, it asks the
 * view model to move the camera back and shows a message. Otherwise it forwards the event: it
 * posts it, stores the box of its corners, posts a rounded zoom, stamps lastCameraTime and
 * refreshes mobility layers when a mode is set.
 */
package talnolor

import androidx.lifecycle.Observer
import de.talnolor.android.R
import de.talnolor.map.viewmodel.postEventOnUiThread
import de.talnolor.map.viewmodel.postValueOnUiThread
import de.talnolor.maps.component.ZoomPositionBuilder
import de.talnolor.maps.events.CameraEvent
import de.talnolor.model.BoundingBox
import de.talnolor.model.LocationRef
import de.talnolor.utils.ExtendedGestureDetector
import kotlin.math.roundToInt

class MapViewObserver(  val owner: MapScreenFragment, val mode: Int) : Observer<Any?> {

    override fun onChanged(any: Any?) {
        if (mode == 0) {
            // A mode 0 observer fed any other type fails here with ClassCastException.
            val extendedGestureDetector = any as ExtendedGestureDetector
            (owner as MapScreenFragment).gestureDetector =
                extendedGestureDetector
        } else {
            val event = any as CameraEvent
            val value = owner.mapViewModel
            // Events without bounds are dropped: nothing is posted and lastCameraTime is not
            // updated.
            val bounds = event.bounds ?: return
            val locationRefs = bounds.toList()
            var result = false
            val zoom = event.zoom
            // With fewer than two corners, or with no area in the view model, the area checks are
            // skipped and the event is forwarded.
            if (locationRefs.toTypedArray().size > 1) {
                val areaData: BoundingBox? = value.boundingBoxSourceData.value
                if (areaData != null) {
                    val areaMinX: Int = areaData.min.x
                    val areaMinY: Int = areaData.min.y
                    val areaMaxX: Int = areaData.max.x
                    val areaMaxY: Int = areaData.max.y
                    val areaWidth = areaMaxX - areaMinX
                    val areaHeight = areaMaxY - areaMinY
                    // Only the first two corners are used, and `!!` throws if either is null.
                    val ref1 = locationRefs.toTypedArray()[0]!!
                    val ref2: LocationRef = locationRefs.toTypedArray()[1]!!
                    // Orders the first two corners into min and max; e.g. (10,50) and (30,20) give
                    // x 10..30 and y 20..50.
                    val currentMinX = if (ref1.x > ref2.x) ref2.x else ref1.x
                    val currentMaxX = if (ref1.x < ref2.x) ref2.x else ref1.x
                    val currentMinY = if (ref1.y > ref2.y) ref2.y else ref1.y
                    val currentMaxY = if (ref1.y < ref2.y) ref2.y else ref1.y
                    val currentWidth = currentMaxX - currentMinX
                    val currentHeight = currentMaxY - currentMinY
                    // Bring the camera back to the area when the view is far larger than it or lies outside of it
                    if (currentWidth / 2 > areaWidth && currentHeight / 2 > areaHeight) {
                        // Reached when half the view exceeds the area on both axes; because of
                        // integer division, a 201-wide view over a 100-wide area gives 100 and
                        // does not qualify. The camera then fits the whole area with no padding.
                        value.zoomToBuilder(
                            ZoomPositionBuilder()
                                .setBoundsValue(LocationRef(x = areaMinX, y = areaMinY), LocationRef(x = areaMaxX, y = areaMaxY))
                                .setPadding(0)
                        )
                        result = true
                    } else if (currentMaxX < areaMinX || currentMinX > areaMaxX || currentMaxY < areaMinY || currentMinY > areaMaxY) {
                        // Reached when the view lies wholly beyond the area on at least one side.
                        val centerX = currentMinX + currentWidth / 2
                        val centerY = currentMinY + currentHeight / 2
                        var posX = centerX
                        var posY = centerY
                        // Each axis whose center lies outside the area is pulled a tenth of the
                        // view size inside the nearest edge; e.g. with area x 0..1000 and view x
                        // 1200..1400, posX becomes 980.
                        if (centerX < areaMinX)
                            posX = areaMinX + currentWidth / 10
                        if (centerX > areaMaxX)
                            posX = areaMaxX - currentWidth / 10
                        if (centerY < areaMinY)
                            posY = areaMinY + currentHeight / 10
                        if (centerY > areaMaxY)
                            posY = areaMaxY - currentHeight / 10
                        // Moves only if a coordinate changed, keeping the current zoom and
                        // skipping animation.
                        if (centerX != posX || centerY != posY) {
                            value.zoomToBuilder(
                                ZoomPositionBuilder()
                                    .setBoundsValue(LocationRef(x = posX, y = posY))
                                    .setZoomValue(zoom)
                                    .setIsAnimated(false)
                                    .setPadding(0)
                            )
                            result = true
                        }
                    }
                    // The message appears only when a camera reset was requested.
                    if (result) {
                        value.showMessage(R.string.haf_map_reset_to_area)
                    }
                }
            }
            if (!result) {
                postEventOnUiThread(value.cameraEventData, event)
                // If building the box throws, null is stored instead.
                val geoRect = runCatching { BoundingBox.from(locationRefs.toTypedArray().filterNotNull()) }
                value.geoRectMaxData.value = geoRect.getOrNull()

                // Rounds to two decimals, with 14.5 when the event has no zoom; e.g. 12.3456
                // becomes 12.35.
                val newZoomLevel: Float = ((event.zoom ?: 14.5f) * 100.0).roundToInt() / 100.0f
                postValueOnUiThread(value.zoomLevelData, newZoomLevel)

                value.lastCameraTime.set(System.currentTimeMillis())
                // Without a mode value the mobility layers are left as they are.
                if (value.modeSource.value == null) return
                value.updateMobilityLayers()
            }
        }
    }
}
