package talnolor

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

/**
 * Lays out an outlined design-system button in the resolved [colors]: an optional [icon] (described
 * by [iconDescription]), the [text] and a [secondaryText] under it, [secondaryTextSpacing] dp apart.
 * The button is as high as its [size] asks; it reacts to clicks only when [onClick] is given, with
 * the highlight colour as its press feedback.
 */
@Composable
fun StyledTextLayout(
    modifier: Modifier,
    colors: ColorSet2,
    textStyle: TextStyle,
    size: ButtonIcon,
    type: ButtonIconTint,
    icon: Icon2?,
    iconDescription: String?,
    text: String,
    secondaryText: String?,
    secondaryTextSpacing: Float?,
    maxLines: Int,
    onClick: (() -> Unit)?,
) {
    val shape = RoundedCornerShape(8.dp)
    val clickModifier = if (onClick != null) {
        Modifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = ripple(color = colors.highlight),
            role = Role.Button,
            onClick = onClick,
        )
    } else {
        Modifier
    }
    Row(
        modifier = modifier
            .heightIn(min = size.minHeight)
            .border(1.dp, colors.border, shape)
            .background(colors.background, shape)
            .then(clickModifier)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (icon != null) {
            Icon(icon, iconDescription, Modifier.size(20.dp), colors.icon)
        }
        Column(verticalArrangement = Arrangement.spacedBy((secondaryTextSpacing ?: 0f).dp)) {
            Text(text, color = colors.content, style = textStyle, maxLines = maxLines, overflow = TextOverflow.Ellipsis)
            if (secondaryText != null) {
                Text(secondaryText, color = colors.content, style = textStyle, maxLines = maxLines, overflow = TextOverflow.Ellipsis)
            }
        }
    }
}

/** The least height of an outlined button of this size. */
private val ButtonIcon.minHeight
    get() = when (this) {
        ButtonIcon.SMALL -> 32.dp
        ButtonIcon.MEDIUM -> 40.dp
        ButtonIcon.DEFAULT -> 48.dp
    }
