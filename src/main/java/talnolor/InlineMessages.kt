@file:JvmName("InlineMessages")

package talnolor

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.talnolor.utils.toMessageIconVariant

/**
 * A message shown inline: the [icon] (tinted after [iconStyle]) before the [text], in a box coloured after
 * [variant] (by default the one of [iconStyle]). [content] runs on a click on the message while it is [enabled];
 * a disabled message shows its text in the secondary colour.
 */
@Composable
fun InlineMessage(
    modifier: Modifier = Modifier,
    iconStyle: MessageIconStyle = MessageIconStyle.DEFAULT,
    text: String,
    icon: Icon2? = null,
    variant: MessageBoxVariant = MessageBoxVariant.valueOf(iconStyle.name),
    enabled: Boolean = true,
    content: () -> Unit = {},
) {
    val shape = RoundedCornerShape(8.dp)
    Row(
        modifier = modifier
            .border(1.dp, variant.accent, shape)
            .background(variant.background, shape)
            .clickable(enabled = enabled, onClick = content)
            .padding(8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        icon?.let {
            Box(Modifier.size(20.dp)) {
                MessageIcon(MessageIconConfig(it, iconStyle.toMessageIconVariant()))
            }
        }
        AppText(
            text = text,
            style = TextStyle(fontSize = 14.sp),
            color = if (enabled) AppTheme.colors.content.primary else AppTheme.colors.content.secondary,
        )
    }
}
