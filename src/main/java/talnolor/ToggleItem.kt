package talnolor

import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** A switch showing [selected]; a tap hands the new state to [onToggle]. */
@Composable
fun ToggleItem(enabled: Boolean, onToggle: (Boolean) -> Unit, modifier: Modifier = Modifier, selected: Boolean = false) {
    Switch(checked = selected, onCheckedChange = onToggle, modifier = modifier, enabled = enabled)
}
