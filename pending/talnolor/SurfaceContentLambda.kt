/*
 * Keeps the arguments of one toggle call so that Compose can run it again: invoking it forwards
 * the stored values, with the lowest changed bit set, and ignores the Int.
 */
package talnolor

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

class SurfaceContentLambda(
    val enabled: Boolean,
    val onCheckedChange: (Boolean) -> Unit,
    val modifier: Modifier,
    val checked: Boolean,
    val colors: ToggleColors,
    val changed: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, i: Int) {
        androidx.compose.material3.a.a(
            enabled, onCheckedChange, modifier, checked, colors, composer, updateChangedFlags(changed or 1)
        )
    }
}
