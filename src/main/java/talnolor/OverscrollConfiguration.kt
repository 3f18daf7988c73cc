/*
 * Fixed overscroll settings with a set glow color and zero padding on every side; since neither
 * property can be given a different value, every two instances compare equal and share one hash
 * code.
 */
package talnolor

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Stable
class OverscrollConfiguration {

    val glowColor: Color = Color(0xFF666666)
    val drawPadding: PaddingValues = PaddingValues(0.dp, 0.dp, 0.dp, 0.dp)

    override fun equals(other: Any?) =
        this === other ||
                other is OverscrollConfiguration &&
                glowColor == other.glowColor &&
                drawPadding == other.drawPadding

    override fun hashCode(): Int =
        glowColor.hashCode() * 31 + drawPadding.hashCode()

    override fun toString(): String =
        "OverscrollConfiguration(glowColor=$glowColor, drawPadding=$drawPadding)"
}
