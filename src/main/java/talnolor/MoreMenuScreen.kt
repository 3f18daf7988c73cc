package talnolor

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

/**
 * The More menu of the next-generation screens (tag "nxt_more"): the More screen's groups, on a
 * stack of its own.
 */
class MoreMenuScreen : MoreScreenFragment() {

    /** Draws the menu's arrow (a chevron pointing on) with its tip at ([x], [y]), in pixels. */
    @Composable
    fun drawArrow(x: Float, y: Float) {
        val color = MaterialTheme.colorScheme.onSurfaceVariant
        Canvas(Modifier.fillMaxSize()) {
            val arm = 6.dp.toPx()
            val path = Path().apply {
                moveTo(x - arm, y - arm)
                lineTo(x, y)
                lineTo(x - arm, y + arm)
            }
            drawPath(path, color, style = Stroke(width = 2.dp.toPx(), cap = StrokeCap.Round))
        }
    }
}
