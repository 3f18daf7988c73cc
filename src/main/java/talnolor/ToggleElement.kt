package talnolor

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

/** The extra marker of an info card that is a switch: [checked], and what a change does. */
class ToggleMarker(val checked: Boolean, val onCheckedChange: (Boolean) -> Unit) : ExtraMarker

/** The info card preview whose extra marker is a switch. */
object ToggleElement : SignetPropertyBase("Toggle") {
    @Composable
    override fun rememberState(): ExtraMarker {
        val checked = remember { mutableStateOf(false) }
        return ToggleMarker(checked.value) { checked.value = it }
    }
}
