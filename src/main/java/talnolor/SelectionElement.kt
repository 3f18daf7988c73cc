package talnolor

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

/** The extra marker of an info card that is a selection: [selected], and what a click does. */
class SelectionState(val selected: Boolean, val onClick: () -> Unit) : ExtraMarker

/** The info card preview whose extra marker is a selection the user can switch on and off. */
object SelectionElement : SignetPropertyBase("Selection") {
    @Composable
    override fun rememberState(): ExtraMarker {
        val selected = remember { mutableStateOf(false) }
        return SelectionState(selected.value) { selected.value = !selected.value }
    }
}
