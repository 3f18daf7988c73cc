package talnolor

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Stroke width of the full-width line of a [GradientDrawer]. */
val startWidth: Dp = 2.dp

/** Stroke width of the line that covers the fraction of a [GradientDrawer]. */
val endWidth: Dp = 4.dp

/**
 * Draws a horizontal line across the middle of [scope], from [start] to [end] (fractions of its width), fading
 * from a lighter [color] (ARGB value of a Compose color) to the full one, [width] pixels thick.
 */
fun drawGradientLine(scope: DrawScope, start: Float, end: Float, color: Long, width: Float) {
    val lineColor = Color(color.toULong())
    val y = scope.size.height / 2f
    val from = Offset(scope.size.width * start, y)
    val to = Offset(scope.size.width * end, y)
    if (from.x >= to.x) return
    scope.drawLine(
        brush = Brush.horizontalGradient(listOf(lineColor.copy(alpha = lineColor.alpha * 0.4f), lineColor), from.x, to.x),
        start = from,
        end = to,
        strokeWidth = width,
        cap = StrokeCap.Round,
    )
}
