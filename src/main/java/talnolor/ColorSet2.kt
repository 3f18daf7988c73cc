/*
 * Holds a set of Compose colors where Unspecified marks an unset slot, so one set can be layered
 * over another.
 */
package talnolor

import androidx.compose.ui.graphics.Color

data class ColorSet(
    val backgroundColor: Color = Color.Unspecified, val borderColor: Color = Color.Unspecified,
    val contentColor: Color = Color.Unspecified,
    val mutedColor: Color = Color.Unspecified,
    val overlayColor: Color = Color.Unspecified
) {
    /**
     * Each set color in the argument wins over this one's; e.g. an argument with only contentColor
     * red returns this set with contentColor replaced by red.
     */
    operator fun invoke(colorSet: ColorSet): ColorSet {
        val notSpecified = Color.Unspecified
        return ColorSet(
            if (colorSet.backgroundColor != notSpecified) colorSet.backgroundColor else this.backgroundColor,
            if (colorSet.borderColor != notSpecified) colorSet.borderColor else this.borderColor,
            if (colorSet.contentColor != notSpecified) colorSet.contentColor else this.contentColor,
            if (colorSet.mutedColor != notSpecified) colorSet.mutedColor else this.mutedColor,
            if (colorSet.overlayColor != notSpecified) colorSet.overlayColor else this.overlayColor
        )
    }

}
