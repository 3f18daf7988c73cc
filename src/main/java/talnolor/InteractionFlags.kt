package talnolor

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

/** Whether a control is pressed or focused. */
class InteractionFlags(val isPressed: State<Boolean>, val isFocused: State<Boolean>)

/** Covers the drawing area with a light highlight; [cornerRadius] is a packed CornerRadius. */
fun DrawScope.drawHighlight(cornerRadius: Long) {
    drawRoundRect(
        Color.Black.copy(alpha = 0.12f),
        cornerRadius = CornerRadius(Float.fromBits((cornerRadius shr 32).toInt()), Float.fromBits(cornerRadius.toInt())),
    )
}
