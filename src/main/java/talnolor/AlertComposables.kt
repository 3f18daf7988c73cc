/*
 * Draws an alert box in the level's colour, with up to three rows: the icon with the text, the
 * support line, and a row of text buttons. Only the parts passed in are shown, so a call with only
 * text gives a one-row box.
 */
@file:JvmName("AlertComposables")

package talnolor

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * An alert box in the colour of its [type]: the [icon] before the [text], below it the [support] line (led by
 * [supportIcon] when given), then the [primaryButton] and the link buttons [urlButton] and [urlButtonSecondary],
 * each shown only when given.
 */
@Composable
fun Alert(
    modifier: Modifier = Modifier,
    text: String,
    support: String? = null,
    supportIcon: String? = null,
    icon: Icon2? = null,
    type: AlertLevel = AlertLevel.INFO,
    primaryButton: ButtonItem? = null,
    urlButton: ButtonItem? = null,
    urlButtonSecondary: ButtonItem? = null,
) {
    // One shape is shared by the border and the background, so the fill stays inside the rounded
    // outline.
    val shape = RoundedCornerShape(8.dp)
    // The border and fill come before the padding, so the 12 dp gap lies inside the outline; the
    // fill is the level's colour at 8 % alpha.
    Column(
        modifier = modifier
            .border(1.dp, type.color, shape)
            .background(type.color.copy(alpha = 0.08f), shape)
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
            if (icon != null) {
                Alert(icon = icon, level = type)
            }
            AppText(text = text, style = TextStyle(fontSize = 14.sp), color = AppTheme.colors.content.primary)
        }
        if (support != null) {
            // The support icon is plain text put before the support line with a space: supportIcon
            // "i" and support "Delay" give "i Delay".
            val supportLine = if (supportIcon != null) "$supportIcon $support" else support
            AppText(text = supportLine, style = TextStyle(fontSize = 12.sp), color = AppTheme.colors.content.secondary)
        }
        // Buttons keep the order primary, link, second link, and any not given are skipped. With
        // none, the button row is left out.
        val buttons = listOfNotNull(primaryButton, urlButton, urlButtonSecondary)
        if (buttons.isNotEmpty()) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                for (button in buttons) {
                    TextButton(onClick = button.clickAction) {
                        // A button whose text is null shows an empty label.
                        AppText(
                            text = button.text.orEmpty(),
                            style = TextStyle(fontSize = 14.sp),
                            color = type.color,
                        )
                    }
                }
            }
        }
    }
}
