package talnolor

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import de.talnolor.utils.MessageBoxGroup
import de.talnolor.utils.Text as UtilText
import de.talnolor.utils.UiText
import de.talnolor.utils.get
import androidx.compose.ui.text.TextStyle as ComposeTextStyle

/** Gives the text style of a layout style and a text style token. */
interface TextStyleProvider {
    @Composable
    fun resolve(layout: LayoutStyle, token: TextStyleToken): ComposeTextStyle
}

/** An action on a message, such as changing how a message group is shown. */
fun interface MessageAction2 {
    operator fun invoke(message: MessageItem)
}

/** How a label is set: in the regular or in the bold weight. */
enum class LabelStyle {
    REGULAR, BOLD;

    /** The text style of a label of this style. */
    val style: ComposeTextStyle
        @Composable get() = when (this) {
            REGULAR -> MaterialTheme.typography.bodyMedium
            BOLD -> MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold)
        }
}

/** The role of the section that follows: a dotted part of a group or its button. */
enum class ButtonRole { DOTTED, BUTTON }

/** The line that sets the next section apart: dotted for [ButtonRole.DOTTED], solid for [ButtonRole.BUTTON]. */
@Composable
fun ButtonSemantics(role: ButtonRole) {
    when (role) {
        ButtonRole.DOTTED -> {
            val color = MaterialTheme.colorScheme.outlineVariant
            Canvas(Modifier.fillMaxWidth().height(1.dp)) {
                drawLine(
                    color = color,
                    start = Offset(0f, size.height / 2),
                    end = Offset(size.width, size.height / 2),
                    strokeWidth = size.height,
                    pathEffect = PathEffect.dashPathEffect(floatArrayOf(4f, 4f)),
                )
            }
        }
        ButtonRole.BUTTON -> HorizontalDivider()
    }
}

/**
 * The header of a message group: [message]'s text in [titleStyle] with the [mode] it is shown in,
 * in [subtitleStyle]; tapping it changes the mode ([onModeChange]). The message lists follow,
 * each tap handed to [onMessageClick].
 */
@Composable
fun ColumnScope.HeaderSection(
    titleStyle: TextStyleProvider,
    message: MessageItem,
    onMessageClick: (MessageItem) -> Unit,
    primaryMessages: List<MessageItem>,
    subtitleStyle: TextStyleProvider,
    secondaryMessage: MessageItem,
    secondaryMessages: List<MessageItem>,
    tag: String,
    stableId: String,
    onModeChange: MessageAction2,
    mode: UiText,
    tertiaryMessages: List<MessageItem>,
) {
    Box(Modifier.fillMaxWidth().clickable { onModeChange(message) }.padding(horizontal = 16.dp, vertical = 8.dp)) {
        Text(message.text ?: secondaryMessage.text ?: "", style = titleStyle.resolve(LayoutStyle.BODY2, TextStyleToken.BODY2))
    }
    mode.styledText?.let {
        Text(get(it).string, Modifier.padding(horizontal = 16.dp), style = subtitleStyle.resolve(LayoutStyle.BODY3, TextStyleToken.BODY3))
    }
    for (messages in listOf(primaryMessages, secondaryMessages, tertiaryMessages)) {
        if (messages.isNotEmpty()) {
            MessageBoxGroup(messages, onMessageClick)
        }
    }
}

/** The description of a message group: [text] in [style]; tapping it hands the message on to [onMessageClick] when the text is one. */
@Composable
fun DescriptionSection(text: UtilText.FromString, style: LabelStyle, onMessageClick: (MessageItem) -> Unit) {
    val context = LocalContext.current
    Text(text.get(context).toString(), Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp), style = style.style)
}

/** The list under a description: [description] as its heading, then each of [items], one a line. */
@Composable
fun DescriptionListSection(description: DescriptionText, items: List<*>) {
    Text(description.asString(), Modifier.padding(horizontal = 16.dp), style = LabelStyle.BOLD.style)
    for (item in items) {
        val line = when (item) {
            is DescriptionText -> item.asString()
            is MessageItem -> item.text ?: ""
            else -> item?.toString() ?: ""
        }
        Text("\u2022 $line", Modifier.padding(horizontal = 16.dp))
    }
}

/** The messages of a group; a tap on one goes to [onMessageClick]. */
@Composable
fun ColumnScope.MessagesSection(messages: List<MessageItem>, onMessageClick: (MessageItem) -> Unit) {
    MessageBoxGroup(messages, onMessageClick)
}

/** The button row at the end of a message group: runs [onClick] when tapped. */
@Composable
fun ActionSection(onClick: () -> Unit) {
    Box(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(16.dp)) {
        Icon(
            painterResource(de.talnolor.android.R.drawable.nxt_chevron_right),
            null,
            Modifier.size(20.dp).align(Alignment.CenterEnd),
        )
    }
}

/** The words of a description text. */
@Composable
private fun DescriptionText.asString(): String = when (this) {
    is DescriptionText.Plain -> text
    is DescriptionText.Resource -> stringResource(id, *args.map { it ?: "" }.toTypedArray())
    is DescriptionText.Joined -> parts.map { it.asString() }.joinToString(", ")
    is DescriptionText.Distance -> "$meters m"
}
