/*
 * Turns a ZoomPositionBuilder into a CameraEvent. When the builder asks for the current position,
 * that position is awaited first. Without a fix, the builder's own settings are used. A fix inside
 * the optional bounds, or with no bounds given, becomes the camera target. A fix outside the
 * bounds is ignored in favour of the bounds' centre. buildFromBuilder makes a plain event for a
 * single point, and a BoundsCameraEvent around the box of several points.
 */
package talnolor

import android.content.Context
import de.talnolor.haconmap.R
import de.talnolor.maps.component.ZoomPositionBuilder
import de.talnolor.model.GeoBounds
import de.talnolor.model.LocationRef
import de.talnolor.positioning.LocationServiceFactory
import de.talnolor.positioning.awaitCurrentPosition

class HaconCameraEventFromZoomBuilder(
    val builder: ZoomPositionBuilder,
    val bounds: GeoBounds?
) : CameraEventBuilder() {
    override suspend fun build(context: Context): CameraEvent? {
        if (!builder.zoomCurrentPosition()) {
            return buildFromBuilder(context, builder)
        }

        val geoPositioning = awaitCurrentPosition(LocationServiceFactory.getLocationService(context))

        if (geoPositioning == null) {
            // A fresh builder copies the settings, so the caller's builder is left unchanged.
            return buildFromBuilder(context, ZoomPositionBuilder().apply {
                applyFrom(builder)
                setZoomCurrentPosition(false)
            })
        } else {
            if (bounds == null || bounds.contains(geoPositioning.point)) {
                return buildFromBuilder(context, ZoomPositionBuilder().apply {
                    applyFrom(builder)
                    setZoomCurrentPosition(false)
                    setBoundsValue(geoPositioning.point)
                })
            } else {
                // Example: topLeft (10,40) and bottomRight (31,20) give the centre (20,30), since
                // integer division truncates.
                val topLeft = bounds.topLeft
                val bottomRight = bounds.bottomRight
                // the user's position is ignored if it is not within the bounds;
                // the camera is centered on the bounds instead
                return ZoomPositionBuilder()
                    .setBoundsValue(
                        arrayOf(
                            LocationRef(
                                x = ((topLeft.x + bottomRight.x) / 2),
                                y = ((topLeft.y + bottomRight.y) / 2)
                            )
                        )
                    )
                    .setBearingValue(0f)
                    .setTiltValue(0f)
                    .setIsAnimated(builder.isAnimated)
                    .setPadding(0)
                    .setCallback(builder.callback).run {
                        // The extents are passed as left x, right x, top y and bottom y, in the
                        // same order as in buildFromBuilder.
                        BoundsCameraEvent(
                            this,
                            topLeft.x,
                            bottomRight.x,
                            topLeft.y,
                            bottomRight.y
                        )
                    }
            }
        }
    }

    companion object {
        fun buildFromBuilder(
            context: Context,
            builder: ZoomPositionBuilder,
        ): CameraEvent? {
            // A single null point matches neither branch and yields null, as do empty bounds.
            return if (builder.bounds.size == 1 && builder.bounds[0] != null) {
                CameraEvent(builder)
            } else if (builder.bounds.size > 1) {
                // Starting at the opposite extremes lets the first non-null point set all four
                // values. Example: points (2,5) and (8,1) give x 2..8, y 1..5 and the centre
                // (5,3).
                var minLon = kotlin.Int.MAX_VALUE
                var minLat = Int.MAX_VALUE
                var maxLon = Int.MIN_VALUE
                var maxLat = Int.MIN_VALUE
                for (p in builder.bounds) {
                    if (p != null) {
                        minLon = minOf(minLon, p.x)
                        minLat = minOf(minLat, p.y)
                        maxLon = maxOf(maxLon, p.x)
                        maxLat = maxOf(maxLat, p.y)
                    }
                }
                // The caller's padding wins, and the dimension resource is the fallback.
                val padding =
                    builder.padding ?: context.resources.getDimensionPixelOffset(R.dimen.haf_map_padding)

                val targetBuilder = ZoomPositionBuilder()
                    .setBoundsValue(arrayOf(LocationRef(x = ((minLon + maxLon) / 2), y = ((minLat + maxLat) / 2))))
                    .setBearingValue(builder.bearing ?: 0f)
                    .setTiltValue(0f)
                    .setIsAnimated(builder.isAnimated)
                    .setPadding(if (builder.isBoundingBoxRecreation) null else padding)
                    .setCallback(builder.callback)

                BoundsCameraEvent(targetBuilder, minLon, maxLon, minLat, maxLat)
            } else null
        }
    }
}
