package talnolor

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/** The line drawn along the bottom edge of a badge ([BadgeDrawLambda]): its [width] and [color]. */
data class BadgeLineStyle(val width: Dp, val color: Color)
