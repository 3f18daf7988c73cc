/*
 * Draws the swatch mark as a grey circle 12 dp across; callers can place it through the modifier,
 * but the colour stays fixed.
 */
package talnolor

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** The round mark of a colour swatch. */
@Composable
fun SwatchIndicator(modifier: Modifier = Modifier) {
    // The caller's modifier comes before size and background, so any padding it adds lies outside
    // the grey circle.
    Box(modifier.size(12.dp).background(Color.Gray, CircleShape))
}
