/*
 * Chip colour settings whose four selected colours default to Color.Unspecified's packed value as
 * Long.
 */
package talnolor

import androidx.compose.ui.graphics.Color

data class DesignSystemGlobalColorsChip(
    val selected: ChipSelectedColors = ChipSelectedColors(
        Color.Unspecified.value.toLong(),
        Color.Unspecified.value.toLong(),
        Color.Unspecified.value.toLong(),
        Color.Unspecified.value.toLong(),
    )
)
