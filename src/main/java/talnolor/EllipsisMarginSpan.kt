/*
 * Leading-margin span that adds no indent. On the last line of an ellipsized layout it shifts the
 * canvas right by the end position of the ellipsis.
 */
package talnolor

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.style.LeadingMarginSpan

/**
 * A LeadingMarginSpan that shifts its text with the amount of space needed to
 * compensate the ellipsis text.
 */
class EllipsisMarginSpan : LeadingMarginSpan {
    override fun drawLeadingMargin(
        canvas: Canvas?,
        paint: Paint?,
        x: Int,
        dir: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence?,
        start: Int,
        end: Int,
        first: Boolean,
        layout: Layout?,
    ) {
        // Both are needed to measure the ellipsis. Without them nothing is shifted.
        if (layout == null || paint == null) return
        val line: Int = layout.getLineForOffset(start)
        val lastLine = layout.lineCount - 1
        // Only the last line is considered, and only when the layout actually ellipsized that
        // line.
        if (line == lastLine) {
            val ellipsis = EllipsisDefaults.ellipsis
            if (layout.getEllipsisCount(line) > 0) {
                val ellipsisStart = EllipsisMetrics.getEllipsisStart(layout, line, paint)
                val ellipsisEnd = EllipsisMetrics.getEllipsisWidth(layout, line, paint) + ellipsisStart
                // An end position of zero needs no shift.
                if (ellipsisEnd == 0f) return
                canvas!!.translate(ellipsisEnd, 0f)
            }
        }
    }

    /**
     * No space is reserved, so the shift comes only from the canvas translation above.
     */
    override fun getLeadingMargin(first: Boolean): Int {
        return 0
    }
}
