/*
 * Composable that lays out content in a full-width, horizontally centered column acting as a
 * selectable tab: the selected flag, indication, enabled state and click handler go straight to
 * the selectable modifier with the tab role.
 */
package talnolor

import androidx.compose.foundation.Indication
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.selection.selectable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role

@Composable
fun ScaffoldContentLambda(
    modifier: Modifier,
    selected: Boolean,
    indication: Indication?,
    enabled: Boolean,
    onClick: () -> Unit,
    content: @Composable ColumnScope.() -> Unit
) {
    // The given modifier comes first, so the caller's modifiers apply before selection and width.
    Column(
        modifier = modifier
            .selectable(
                selected = selected,
                interactionSource = null,
                indication = indication,
                enabled = enabled,
                role = Role.Tab,
                onClick = onClick
            )
            .fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        content()
    }
}
