/*
 * Draws two gradient lines, the first spanning 0 to 1 in color at startWidth, then a second
 * spanning 0 to fraction in color2 at endWidth.
 */
package talnolor

import androidx.compose.ui.graphics.drawscope.DrawScope

class GradientDrawer(
    val fraction: Float,
    val color: Long,
    val color2: Long
) : Function1<DrawScope, Unit> {

    override fun invoke(scope: DrawScope) {
        drawGradientLine(
            scope,
            0f,
            1f,
            color,
            scope.run { startWidth.toPx() }
        )
        drawGradientLine(
            scope,
            0f,
            fraction,
            color2,
            scope.run { endWidth.toPx() }
        )
    }
}
