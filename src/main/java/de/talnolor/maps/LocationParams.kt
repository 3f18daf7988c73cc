package de.talnolor.maps

import android.graphics.Bitmap
import de.talnolor.model.Location2

/**
 * A marker of [location] on the map: its icon as a drawable resource ([drawableIcon]) or a
 * bitmap ([drawableBitmap]), its [paramsType], whether the camera zooms to it, and its priority
 * when markers overlap (higher wins).
 */
class LocationParams(
    val location: Location2,
    val drawableIcon: Int = 0,
    val paramsType: LocationParamsType = LocationParamsType.NORMAL,
    val drawableBitmap: Bitmap? = null,
    val zoomToMarker: Boolean = false,
    private var iconPriority: Int = 0,
) {
    /** The z index of the marker, over the map's own markers by this offset. */
    var zIndex = 0f
        private set

    fun getIconPriority(): Int = iconPriority

    fun setIconPriority(priority: Int) {
        iconPriority = priority
    }

    fun setZIndexOffset(offset: Number): LocationParams {
        zIndex = offset.toFloat()
        return this
    }

    fun incZIndex(step: Float) {
        zIndex += step
    }
}
