@file:JvmName("MessageBanners")

package talnolor

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Draws a message banner: the [message] in a box coloured by [iconStyle], with the [icon] before
 * it; a [shortVersion] banner shows the message on one line. [onClick] runs on a click on the
 * banner. [layout] tells whether the banner fills its parent's width.
 */
@Composable
fun messageBanner(
    modifier: Modifier = Modifier,
    iconStyle: MessageIconStyle,
    message: String,
    icon: Icon2?,
    layout: MessageLayout,
    shortVersion: Boolean = false,
    onClick: (() -> Unit)?,
) {
    val width = when (layout) {
        MessageLayout.FULL_WIDTH -> modifier.fillMaxWidth()
        MessageLayout.WRAP_CONTENT -> modifier.wrapContentWidth()
    }
    Box(width) {
        MessageBoxConfig(
            MessageBoxState(
                variant = MessageBoxVariant.valueOf(iconStyle.name),
                title = null,
                description = message,
                leadingIcon = icon,
                shortVersion = shortVersion,
                onClickAction = onClick,
            )
        )
    }
}
