/*
 * Draws a 20 dp button icon tinted with the state's background colour. When checked, it shows the
 * library's checkmark drawable. Otherwise it shows the supplied icon, or the drawable resource if
 * no icon was given, or nothing if neither is set.
 */
package talnolor

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.talnolor.android.nxtcomponents.R

class CheckmarkIcon(
    private val icon: Icon2? = null,
    @DrawableRes private val iconResId: Int = 0
) : ButtonIconBase() {
    @Composable
    override fun Content(state: ButtonState, statefulColors: ColorSet, checked: Boolean) {
        if (!checked) {
            // A passed icon takes precedence over the resource id, and an id of 0 means no
            // resource, so icon stays null when neither constructor argument is given.
            val icon = icon ?: if (iconResId != 0) ImageResources.icon(iconResId) else null
            if (icon != null || iconResId != 0) {
                Icon(
                    painter = icon!!,
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = statefulColors.backgroundColor
                )
            }
        } else {
            // The checked state ignores both constructor arguments, so every checked instance
            // looks the same apart from the tint.
            val checkmark2 = ImageResources.icon(R.drawable.nxt_checkmark)
            Icon(
                painter = checkmark2,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = statefulColors.backgroundColor
            )
        }
    }
}
