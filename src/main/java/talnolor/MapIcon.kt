package talnolor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.RectF
import android.view.MotionEvent
import de.talnolor.haconmap.view.MapView
import de.talnolor.model.LocationRef

/**
 * An icon at [position] on the map: the [bitmap] centred on the position (a dot without one),
 * with the [title] written below it. A touch on the drawn icon is consumed.
 */
class MapIcon(
    context: Context,
    val position: LocationRef,
    val title: String?,
    val bitmap: Bitmap?,
) : MapOverlay() {

    private val density = context.resources.displayMetrics.density
    private val dotRadius = 6 * density
    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK }
    private val bitmapPaint = Paint(Paint.FILTER_BITMAP_FLAG)
    private val titlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        textSize = 12 * density
        textAlign = Paint.Align.CENTER
    }
    private val point = Point()

    /** Where the icon was last drawn; empty before the first draw. */
    private val bounds = RectF()

    override fun draw(canvas: Canvas, mapView: MapView) {
        val screen = mapView.projection.project(position, point)
        val x = screen.x.toFloat()
        val y = screen.y.toFloat()
        if (bitmap != null) {
            bounds.set(x - bitmap.width / 2f, y - bitmap.height / 2f, x + bitmap.width / 2f, y + bitmap.height / 2f)
            canvas.drawBitmap(bitmap, bounds.left, bounds.top, bitmapPaint)
        } else {
            bounds.set(x - dotRadius, y - dotRadius, x + dotRadius, y + dotRadius)
            canvas.drawCircle(x, y, dotRadius, dotPaint)
        }
        if (!title.isNullOrEmpty()) {
            canvas.drawText(title, x, bounds.bottom + titlePaint.textSize, titlePaint)
        }
    }

    override fun onTouchEvent(motionEvent: MotionEvent?, mapView: MapView?): Boolean {
        val event = motionEvent ?: return false
        return !bounds.isEmpty && bounds.contains(event.x, event.y)
    }
}
