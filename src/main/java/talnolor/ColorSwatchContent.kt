/*
 * Shows a swatch indicator. When the offset is specified, the indicator sits in a Box that takes
 * the modifier and is padded by the offset's x and y. Otherwise the modifier goes straight to the
 * indicator.
 */
package talnolor

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpOffset

@Composable
fun ColorSwatchContent(color: DpOffset, modifier: Modifier) {
    if (color != DpOffset.Unspecified) {
        Box(
            modifier = modifier
                .padding(start = color.x, top = color.y),
            content = { SwatchIndicator() },
        )
    } else {
        SwatchIndicator(modifier)
    }
}
