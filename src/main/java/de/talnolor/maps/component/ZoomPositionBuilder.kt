package de.talnolor.maps.component

import de.talnolor.maps.MapAnimationCallback
import de.talnolor.model.BoundingBox
import de.talnolor.model.LocationRef
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Describes where the map camera should go: the points to show ([bounds]; one point is a center,
 * several are framed together), or the current position, with optional zoom, bearing, tilt and
 * padding, animated or not. Setters return the builder, so calls can be chained. It is serializable
 * (without its [callback]) so that a stored map behaviour can carry it.
 */
@Serializable
class ZoomPositionBuilder {
    var bounds: Array<LocationRef> = emptyArray()
        private set
    var zoom: Float? = null
        private set
    var bearing: Float? = null
        private set
    var tilt: Float? = null
        private set
    /** Padding around framed bounds in pixels; null takes the map's default padding. */
    var padding: Int? = null
        private set
    var isAnimated: Boolean = true
        private set
    @Transient
    var callback: MapAnimationCallback? = null
        private set
    /** Set when the camera change comes from the user, not from the app. */
    var userInteraction: Boolean = false
        private set
    /** Set when the bounds restore an earlier camera, which then needs no extra padding. */
    var isBoundingBoxRecreation: Boolean = false
        private set
    private var zoomToCurrentPosition: Boolean = false

    fun setBoundsValue(vararg points: LocationRef): ZoomPositionBuilder {
        bounds = arrayOf(*points)
        return this
    }

    @JvmName("setBoundsArray")
    fun setBoundsValue(points: Array<out LocationRef>): ZoomPositionBuilder = setBoundsValue(*points)

    fun setZoomValue(zoom: Float?): ZoomPositionBuilder {
        this.zoom = zoom
        return this
    }

    fun setBearingValue(bearing: Float?): ZoomPositionBuilder {
        this.bearing = bearing
        return this
    }

    fun setTiltValue(tilt: Float?): ZoomPositionBuilder {
        this.tilt = tilt
        return this
    }

    fun setPadding(padding: Int?): ZoomPositionBuilder {
        this.padding = padding
        return this
    }

    fun setIsAnimated(animated: Boolean): ZoomPositionBuilder {
        isAnimated = animated
        return this
    }

    fun setCallback(callback: MapAnimationCallback?): ZoomPositionBuilder {
        this.callback = callback
        return this
    }

    fun setZoomCurrentPosition(zoomCurrentPosition: Boolean): ZoomPositionBuilder {
        zoomToCurrentPosition = zoomCurrentPosition
        return this
    }

    /** Whether the camera should go to the device's current position. */
    fun zoomCurrentPosition(): Boolean = zoomToCurrentPosition

    /** Takes every value of [other]. */
    fun applyFrom(other: ZoomPositionBuilder) {
        bounds = other.bounds.copyOf()
        zoom = other.zoom
        bearing = other.bearing
        tilt = other.tilt
        padding = other.padding
        isAnimated = other.isAnimated
        callback = other.callback
        userInteraction = other.userInteraction
        isBoundingBoxRecreation = other.isBoundingBoxRecreation
        zoomToCurrentPosition = other.zoomToCurrentPosition
    }

    /** A copy of this builder. */
    fun toZoomPositionBuilder(): ZoomPositionBuilder = ZoomPositionBuilder().also { it.applyFrom(this) }

    /** The smallest box holding all [bounds], or null without points. */
    fun boundingBox(): BoundingBox? {
        if (bounds.isEmpty()) return null
        return BoundingBox(
            LocationRef(bounds.minOf { it.y }, bounds.minOf { it.x }),
            LocationRef(bounds.maxOf { it.y }, bounds.maxOf { it.x }),
        )
    }
}
