package talnolor

import androidx.compose.ui.graphics.Color

/**
 * Look of a string of pearls: its variant, the styles of the lines above and below,
 * the icon variant and optional tints. The bottom line uses the top line's style by default.
 */
data class StringOfPearlsConfig(
    val variant: StringOfPearlsVariant,
    val topLineStyle: StringOfPearlsLineStyle,
    val bottomLineStyle: StringOfPearlsLineStyle = topLineStyle,
    val iconVariant: StringOfPearlsIconVariant,
    val topLineTint: Color? = null,
    val bottomLineTint: Color? = null,
    val iconTint: Color? = null
)
