package talnolor

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** An action below a message box's text: an icon and a text, run on a click. */
data class MessageAction(
    val icon: Icon2?,
    val text: String?,
    val onClick: () -> Unit,
)

/**
 * What a message box shows: its [variant] (colours), an optional [title], the [description], an
 * icon before the text and one after it, the [actions] below the text. A [shortVersion] box shows
 * its description on one line. [onClickAction] runs on a click on the box,
 * [onClickTrailingIconAction] on a click on the trailing icon.
 */
data class MessageBoxState(
    val variant: MessageBoxVariant,
    val title: String?,
    val description: String,
    val leadingIcon: Icon2? = null,
    val trailingIcon: Icon2? = null,
    val actions: List<MessageAction> = emptyList(),
    val shortVersion: Boolean = false,
    val onClickAction: (() -> Unit)? = null,
    val onClickTrailingIconAction: (() -> Unit)? = null,
)

/** The colour of a message box's border and icons for its variant. */
internal val MessageBoxVariant.accent: Color
    get() = when (this) {
        MessageBoxVariant.OVERLINE -> Color(0xFF1A1A1A)
        MessageBoxVariant.INFO -> Color(0xFF0B4A8F)
        MessageBoxVariant.ERROR -> Color(0xFFD7261E)
        MessageBoxVariant.SUCCESS -> Color(0xFF2E7D32)
        MessageBoxVariant.NEUTRAL -> Color(0xFF5C5C5C)
        MessageBoxVariant.WARNING -> Color(0xFFE08A00)
        MessageBoxVariant.ATTRIBUTE -> Color(0xFF5C5C5C)
    }

/** The fill of a message box for its variant; neutral boxes have none. */
internal val MessageBoxVariant.background: Color
    get() = if (this == MessageBoxVariant.NEUTRAL) Color.Transparent else accent.copy(alpha = 0.08f)

/**
 * Draws the message box of [messageBoxState]: the leading icon, the title and description, the
 * trailing icon, then the actions; the whole box is clickable only when it has an onClickAction.
 */
@Composable
fun MessageBoxConfig(messageBoxState: MessageBoxState) {
    val state = messageBoxState
    val accent = state.variant.accent
    val textColor = AppTheme.colors.content.primary
    val shape = RoundedCornerShape(8.dp)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .border(1.dp, accent, shape)
            .background(state.variant.background, shape)
            .let { modifier -> state.onClickAction?.let { modifier.clickable(onClick = it) } ?: modifier }
            .padding(8.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            state.leadingIcon?.let { Icon(it, null, Modifier.size(24.dp), accent) }
            Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                state.title?.let {
                    AppText(it, TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Bold), color = textColor)
                }
                AppText(
                    text = state.description,
                    style = TextStyle(fontSize = 14.sp),
                    color = textColor,
                    maxLines = if (state.shortVersion) 1 else Int.MAX_VALUE,
                    overflow = if (state.shortVersion) TextOverflow.Ellipsis else TextOverflow.Clip,
                )
            }
            state.trailingIcon?.let { icon ->
                val click = state.onClickTrailingIconAction
                Icon(
                    icon,
                    null,
                    Modifier.size(20.dp).let { if (click != null) it.clickable(role = Role.Button, onClick = click) else it },
                    accent,
                )
            }
        }
        for (action in state.actions) {
            Row(
                modifier = Modifier.clickable(role = Role.Button, onClick = action.onClick),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                action.icon?.let { Icon(it, null, Modifier.size(20.dp), accent) }
                action.text?.let { AppText(it, TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium), color = accent) }
            }
        }
    }
}
