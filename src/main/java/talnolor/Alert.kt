package talnolor

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp

/** A small alert sign: the [icon], tinted in the colour of its [level]. */
@Composable
fun Alert(icon: Painter, modifier: Modifier = Modifier, level: AlertLevel = AlertLevel.INFO, contentDescription: String? = null) {
    Icon(icon, contentDescription = contentDescription, modifier = modifier.size(16.dp), tint = level.color)
}
