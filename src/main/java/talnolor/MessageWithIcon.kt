/*
 * Renders a row marked as a heading for accessibility, with icons placed inline in one annotated
 * string after the text. When a config is given, the message icon comes right after the text and
 * before the end icon, which is always shown. Each icon is mapped by key to an InlineTextContent
 * whose square placeholder is sized in sp from the body text style, so both icons scale with the
 * font.
 */
package talnolor

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun MessageWithIcon(
    modifier: Modifier = Modifier,
    text: String,
    messageIconConfig: MessageIconConfig? = null,
    endIcon: Icon2
) {
    Row(
        modifier = modifier.padding(end = 12.dp).semantics { heading() },
        verticalAlignment = Alignment.CenterVertically
    ) {
        StyledText(
            text = buildAnnotatedString {
                append(text)
                // The message icon key is added only when a config exists, matching the
                // conditional entry in inlineContent below; the keys must stay identical in both
                // places.
                if (messageIconConfig != null) {
                    // The single space is the alternate text that stands in for the icon.
                    appendInlineContent("start_destination_message_icon_key", " ")
                }
                appendInlineContent("end_icon_key", " ")
            },
            style = AppTheme.typography.text.body.regular.medium,
            color = AppTheme.colors.content.primary,
            inlineContent = buildMap {
                messageIconConfig?.let {
                    // The message icon is drawn slightly larger than the text
                    val iconSize = (AppTheme.typography.text.body.regular.medium.textStyle.fontSize.value + 4).sp
                    put(
                        "start_destination_message_icon_key",
                        InlineTextContent(
                            placeholder = Placeholder(
                                width = iconSize,
                                height = iconSize,
                                PlaceholderVerticalAlign.TextCenter
                            )
                        ) {
                            MessageIcon(messageIconConfig)
                        }
                    )
                }
                // The end icon is a square as wide and tall as the body font size.
                val endIconSize = AppTheme.typography.text.body.regular.medium.textStyle.fontSize
                put(
                    "end_icon_key",
                    InlineTextContent(
                        placeholder = Placeholder(
                            width = endIconSize,
                            height = endIconSize,
                            PlaceholderVerticalAlign.TextCenter
                        )
                    ) {
                        InlineIcon(endIcon)
                    }
                )
            }
        )
    }
}
