package talnolor

import android.graphics.Paint
import android.text.Layout

object EllipsisDefaults {
    const val ellipsis = "\u2026"
}

/** Pixel position and width of the ellipsis on an ellipsized line. */
object EllipsisMetrics {
    fun getEllipsisStart(layout: Layout, line: Int, paint: Paint): Float =
        layout.getPrimaryHorizontal(layout.getLineStart(line) + layout.getEllipsisStart(line))

    fun getEllipsisWidth(layout: Layout, line: Int, paint: Paint): Float = paint.measureText(EllipsisDefaults.ellipsis)
}
