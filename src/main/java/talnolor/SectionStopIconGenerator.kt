/*
 * Draws a square bitmap, sized from a dimension resource, holding a white-filled circle outlined
 * in the given color.
 */
package talnolor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import de.talnolor.mapcore.R

class SectionStopIconGenerator(private val context: Context, private val color: Int) {

    fun createSectionStopIcon(): Bitmap {
        val res = context.resources
        val iconSize = res.getDimensionPixelSize(R.dimen.haf_map_marker_stopover_diameter)
        val bitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(bitmap)

        val center = iconSize.toFloat() / 2
        val strokeWidth = res.getDimension(R.dimen.haf_map_marker_stopover_outline)
        val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = Color.WHITE
        }
        val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            this.strokeWidth = strokeWidth
        }
        // The radius is shrunk by half the stroke width, since a stroke is centered on the path;
        // for example a 40 px icon with a 4 px stroke gives radius 18, so the outline's outer edge
        // reaches exactly 20 px.
        val radius = (iconSize - strokeWidth) / 2
        canvas.drawCircle(center, center, radius, fillPaint)
        strokePaint.color = color
        canvas.drawCircle(center, center, radius, strokePaint)
        return bitmap
    }
}
