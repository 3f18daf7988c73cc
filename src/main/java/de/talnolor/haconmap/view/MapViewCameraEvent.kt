package de.talnolor.haconmap.view

import de.talnolor.maps.MapAnimationCallback
import de.talnolor.maps.component.ZoomPositionBuilder
import de.talnolor.maps.events.CameraEvent
import de.talnolor.model.LocationRef

/**
 * The camera the stand-in [MapView] shows: its [center], whole-number [zoom] level and the two
 * corners of its visible area; the view does not rotate or tilt and moves without animation.
 */
class MapViewCameraEvent(
    private val center: LocationRef,
    private val zoom: Float,
    private val corners: Array<LocationRef>,
    private val userInteraction: Boolean,
) : CameraEvent {
    override fun getAnimationCallback(): MapAnimationCallback? = null

    override fun getBearing(): Float? = null

    override fun getBounds(): Array<LocationRef> = corners

    override fun getCenter(): LocationRef = center

    override fun getTilt(): Float? = null

    override fun getUserInteraction(): Boolean = userInteraction

    override fun getZoom(): Float? = zoom

    override fun isAnimated(): Boolean = false

    override fun toZoomPositionBuilder(): ZoomPositionBuilder =
        ZoomPositionBuilder().setBoundsValue(center).setZoomValue(zoom).setIsAnimated(false)
}
