package talnolor

import androidx.compose.ui.graphics.Color

/**
 * All four colors default to Unspecified.
 */
data class DesignSystemGlobalColorsChip(
    val selected: DesignSystemGlobalColorsChipSelected = DesignSystemGlobalColorsChipSelected(
        Color.Unspecified,
        Color.Unspecified,
        Color.Unspecified,
        Color.Unspecified,
    )
)
