/*
 * Renders one Compose text in the inherited content colour.
 */
package talnolor

import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Label items: a text, dimmed while not enabled. */
object LabelItems {
    @JvmStatic
    @Composable
    fun render(text: String, enabled: Boolean = true) {
        val color = LocalContentColor.current
        // Copying only alpha keeps the inherited hue; 0.38 replaces, not scales, its alpha.
        Text(text = text, color = if (enabled) color else color.copy(alpha = 0.38f))
    }
}
