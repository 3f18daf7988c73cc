package talnolor

import android.content.Context
import de.talnolor.maps.MapAnimationCallback
import de.talnolor.maps.component.ZoomPositionBuilder
import de.talnolor.model.LocationRef

/**
 * Builds the camera move of the map for a context; null when there is nothing to show.
 * [HaconCameraEventFromZoomBuilder] builds it from a [ZoomPositionBuilder].
 */
abstract class CameraEventBuilder {
    abstract suspend fun build(context: Context): CameraEvent?
}

/**
 * A camera move of the map taken from [builder]: it centers the builder's first point, with the
 * builder's zoom, bearing, tilt and animation.
 */
open class CameraEvent(protected val builder: ZoomPositionBuilder) : de.talnolor.maps.events.CameraEvent {
    override fun getAnimationCallback(): MapAnimationCallback? = builder.callback

    override fun getBearing(): Float? = builder.bearing

    override fun getBounds(): Array<LocationRef> = builder.bounds

    override fun getCenter(): LocationRef = builder.bounds[0]

    override fun getTilt(): Float? = builder.tilt

    override fun getUserInteraction(): Boolean = builder.userInteraction

    override fun getZoom(): Float? = builder.zoom

    override fun isAnimated(): Boolean = builder.isAnimated

    override fun toZoomPositionBuilder(): ZoomPositionBuilder = builder.toZoomPositionBuilder()
}

/**
 * A camera move that shows the area from [minLon]/[minLat] to [maxLon]/[maxLat] (micro degrees)
 * around the builder's center point.
 */
class BoundsCameraEvent(
    builder: ZoomPositionBuilder,
    val minLon: Int,
    val maxLon: Int,
    val minLat: Int,
    val maxLat: Int,
) : CameraEvent(builder) {
    override fun getBounds(): Array<LocationRef> =
        arrayOf(LocationRef(minLat, minLon), LocationRef(maxLat, maxLon))

    override fun toZoomPositionBuilder(): ZoomPositionBuilder =
        builder.toZoomPositionBuilder().setBoundsValue(*getBounds())
}
