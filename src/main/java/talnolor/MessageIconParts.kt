package talnolor

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** A message's icon and the colour variant it is shown in. */
data class MessageIconConfig(val icon: Icon2, val variant: MessageIconVariant)

/** Draws a message icon tinted after its variant. */
@Composable
fun MessageIcon(config: MessageIconConfig) {
    val tint = when (config.variant) {
        MessageIconVariant.INFO -> Color(0xFF0B4A8F)
        MessageIconVariant.ERROR -> Color(0xFFD7261E)
        MessageIconVariant.WARNING -> Color(0xFFE08A00)
        MessageIconVariant.SUCCESS -> Color(0xFF2E7D32)
        MessageIconVariant.NEUTRAL -> Color(0xFF5C5C5C)
        MessageIconVariant.DEFAULT -> AppTheme.colors.content.primary
    }
    Icon(config.icon, null, Modifier.fillMaxSize(), tint)
}

/** Draws an icon inside a line of text, filling the text's placeholder. */
@Composable
fun InlineIcon(icon: Icon2) {
    Icon(icon, null, Modifier.fillMaxSize(), AppTheme.colors.content.primary)
}
