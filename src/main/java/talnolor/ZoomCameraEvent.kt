/*
 * Describes a camera move centred on one location, with bearing, tilt, zoom, bounds and animation
 * settings read from a ZoomPositionBuilder. applyCameraUpdate turns these into a Google Maps
 * CameraPosition and passes the resulting CameraUpdate to the caller's callback. The getters
 * return the builder's raw values.
 */
package talnolor

import android.content.Context
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import de.talnolor.maps.MapAnimationCallback
import de.talnolor.maps.component.ZoomPositionBuilder
import de.talnolor.maps.events.CameraEvent
import de.talnolor.model.BoundingBox
import de.talnolor.model.LocationRef

class ZoomCameraEvent(
    private val center: LocationRef,
    private val builder: ZoomPositionBuilder
) : CameraEvent, CameraUpdateEvent {
    override fun getAnimationCallback(): MapAnimationCallback? {
        return builder.callback
    }

    override fun applyCameraUpdate(
        context: Context,
        bounds: BoundingBox?,
        width: Int,
        height: Int,
        cameraUpdateCallback: CameraUpdateCallback
    ) {
        val latLng = LatLng(center.latitude, center.longitude)
        // Unset values stay at 0. A builder with only zoom 12 gives a camera at the centre with
        // zoom 12, no tilt and a north-up bearing.
        var bearing = 0.0f
        var tilt = 0.0f
        var zoom = 0.0f

        builder.bearing?.let { b ->
            bearing = b.toFloat()
        }
        builder.tilt?.let { t ->
            tilt = t.toFloat()
        }
        // Negative zoom levels are ignored
        builder.zoom?.takeIf { it >= 0 }?.let { z ->
            zoom = z.toFloat()
        }
        // CameraPosition takes zoom before tilt and bearing. A tilt outside 0 to 90 degrees makes
        // this constructor throw.
        val cameraPosition = CameraPosition(latLng, zoom, tilt, bearing)
        cameraUpdateCallback.onCameraUpdate(CameraUpdateFactory.newCameraPosition(cameraPosition))
    }

    override fun getBearing(): Float? {
        return builder.bearing
    }

    override fun getBounds(): Array<LocationRef> {
        return builder.bounds
    }

    override fun getCenter(): LocationRef {
        return center
    }

    override fun getTilt(): Float? {
        return builder.tilt
    }

    override fun getUserInteraction(): Boolean {
        return builder.userInteraction
    }

    /**
     * Returns the builder's zoom unchanged. A negative value is still reported here, even though
     * applyCameraUpdate replaces it with 0.
     */
    override fun getZoom(): Float? {
        return builder.zoom
    }

    override fun isAnimated(): Boolean {
        return builder.isAnimated
    }

    override fun toZoomPositionBuilder(): ZoomPositionBuilder {
        return builder.toZoomPositionBuilder()
    }
}
