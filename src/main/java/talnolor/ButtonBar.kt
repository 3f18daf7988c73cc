/*
 * Lays out an optional secondary button and a primary button side by side. ButtonRow unpacks a
 * config and hands its fields to a ButtonContent renderer. ResponsiveButtonBar reads the width
 * available so that the secondary button gets a third of it and the primary takes the rest.
 */
package talnolor

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

@Composable
fun ButtonRow(config: ButtonConfig, modifier: Modifier, content: ButtonContent) {
    content(
        modifier,
        config.state,
        config.icon,
        config.label,
        config.description,
        config.scale,
        config.onClick
    )
}

@Composable
fun ResponsiveButtonBar(
    modifier: Modifier = Modifier,
    primaryButtonConfig: PrimaryButtonConfig,
    secondaryButtonConfig: ButtonConfig? = null
) {
    BoxWithConstraints {
        // The row becomes one traversal group only when two buttons are shown, so accessibility
        // focus moves through both before leaving the row.
        Row(
            modifier.then(
                if (secondaryButtonConfig != null) Modifier.semantics { isTraversalGroup = true } else Modifier
            ),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The secondary button takes a third of the available width
            secondaryButtonConfig?.let { config ->
                ButtonRow(config, Modifier.width(this@BoxWithConstraints.maxWidth / 3), ButtonContent.secondary)
            }
            // Comes after the secondary button, so it fills the width left over after the third
            // and the 8 dp gap.
            ButtonRow(primaryButtonConfig, Modifier.fillMaxWidth(), ButtonContent.primary)
        }
    }
}
