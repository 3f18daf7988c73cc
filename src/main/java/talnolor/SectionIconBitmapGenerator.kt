/*
 * Produces a start-marker bitmap with a section icon inset inside the marker's outline, and runs
 * as a suspending function. By default the marker is drawn beneath the icon. It is drawn over the
 * icon only when both the config flag and locationMarkerOnTop are set. In that case the marker can
 * be larger than the start diameter, so the icon is centred within the diameter-sized area.
 */
package talnolor

import kotlinx.coroutines.CoroutineScope
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF

import de.talnolor.app.MainConfig
import de.talnolor.mapcore.R
import de.talnolor.utils.AppUtils
import de.talnolor.utils.GraphicUtils

/**
 * Draws the section icon into the start marker, with the marker either below or on top of the icon.
 */
class SectionIconBitmapGenerator(
    @JvmField val locationMarkerOnTop: Boolean,
    @JvmField val context: Context,
    @JvmField val markerAttr: Int,
    @JvmField val iconResId: Int,
) : suspend (CoroutineScope) -> Bitmap? {

    override suspend fun invoke(scope: CoroutineScope): Bitmap? {
        val onTop = MainConfig.instance.getBoolean("MAP_ROUTE_SHOW_LOCATION_MARKER_ON_TOP", false) && locationMarkerOnTop
        val dimensionPixelSize = context.resources.getDimensionPixelSize(R.dimen.haf_map_marker_start_diameter)
        val dimensionPixelSize2 = context.resources.getDimensionPixelSize(R.dimen.haf_map_marker_start_outline)
        val attr = if (onTop) markerAttr else R.attr.mapLocationMarkerStartBlanko
        // If the marker bitmap is missing, nothing is returned. A missing icon, in contrast, still
        // yields the bare marker.
        val marker = GraphicUtils.getScaledBitmapOrNull(
            context,
            AppUtils.obtainResourceIdFromAttribute(context.applicationContext, attr),
            if (onTop) context.resources.getDimensionPixelSize(R.dimen.haf_map_marker_start_marker_diameter) else dimensionPixelSize
        ) ?: return null
        // The icon is scaled to fit inside the outline on both sides: a diameter of 40 with an
        // outline of 4 gives 32.
        val scaledBitmapOrNull = GraphicUtils.getScaledBitmapOrNull(context, iconResId, dimensionPixelSize - (dimensionPixelSize2 * 2))
        // When the marker is on top, these insets centre the diameter-sized area in the larger
        // marker: a width of 60 with a diameter of 40 gives 10.
        val f = if (onTop) (marker.width - dimensionPixelSize) / 2.0f else 0.0f
        val height = if (onTop) (marker.height - dimensionPixelSize) / 2.0f else 0.0f
        val rectF = RectF(f + dimensionPixelSize2, dimensionPixelSize2 + height, marker.width - dimensionPixelSize2 - f, marker.height - dimensionPixelSize2 - height)
        val bitmapCreateBitmap = Bitmap.createBitmap(marker.width, marker.height, marker.config ?: Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmapCreateBitmap)
        if (!onTop) {
            canvas.drawBitmap(marker, 0.0f, 0.0f, null)
        }
        if (scaledBitmapOrNull != null) {
            canvas.drawBitmap(scaledBitmapOrNull, null, rectF, Paint(1))
        }
        if (onTop) {
            canvas.drawBitmap(marker, 0.0f, 0.0f, null)
        }
        return bitmapCreateBitmap
    }
}
