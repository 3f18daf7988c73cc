package talnolor

import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

/**
 * The icon button of a level-4 wrapper: the drawable [icon] (none when null), in the content color
 * when [useColorTint], else in its own colors.
 */
@Composable
fun WrapperIconButton(icon: Int?, useColorTint: Boolean, onClick: () -> Unit) {
    IconButton(onClick = onClick) {
        icon?.let { Icon(painterResource(it), null, tint = if (useColorTint) LocalContentColor.current else Color.Unspecified) }
    }
}
