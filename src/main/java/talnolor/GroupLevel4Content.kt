/*
 * Lays out one column of group content as a fixed series of boxed sections: header, description,
 * an optional description list, optional messages and an action. Each section is wrapped in
 * ComposeBoxLayout with the same column scope. ButtonSemantics is called with the DOTTED role
 * before the description and with the BUTTON role before the action. The header, description and
 * message sections all share one onShowFullDetailsLevel2Intent callback.
 */
package talnolor

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import de.talnolor.utils.Text
import de.talnolor.utils.UiText

class GroupLevel4Content(
    val description: DescriptionText?,
    val descriptionItems: ArrayList<*>?,
    val messages: List<MessageItem>,
    val state: TextStyleProvider,
    val messageItem: MessageItem,
    val onShowFullDetailsLevel2Intent: (MessageItem) -> Unit,
    val headingType2: List<MessageItem>,
    val pagerState: TextStyleProvider,
    val connectionSelectorSheetMode: MessageItem,
    val onDraggingButtonTapIntent: List<MessageItem>,
    val tag: String,
    val stableId: String,
    val onChangeModeIntent: MessageAction2,
    val mode: UiText,
    val headingType: List<MessageItem>,
    val text: Text.FromString,
    val descriptionText: LabelStyle,
    val onButtonIntent: () -> Unit
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        ComposeBoxLayout(scope, 0L) {
            HeaderSection(state, messageItem, onShowFullDetailsLevel2Intent, headingType2, pagerState, connectionSelectorSheetMode, onDraggingButtonTapIntent, tag, stableId, onChangeModeIntent, mode, headingType)
        }
        ButtonSemantics(ButtonRole.DOTTED)
        ComposeBoxLayout(scope, 0L) {
            DescriptionSection(text, descriptionText, onShowFullDetailsLevel2Intent)
        }
        // The list section appears only when both the description and its items are non-null.
        // Either one alone renders nothing.
        if (description != null && descriptionItems != null) {
            ComposeBoxLayout(scope, 0L) {
                DescriptionListSection(description, descriptionItems)
            }
        }
        // An empty message list skips the whole section rather than drawing an empty box.
        if (messages.isNotEmpty()) {
            ComposeBoxLayout(scope, 0L) {
                MessagesSection(messages, onShowFullDetailsLevel2Intent)
            }
        }
        ButtonSemantics(ButtonRole.BUTTON)
        ComposeBoxLayout(scope, 0L) {
            ActionSection(onButtonIntent)
        }
    }
}
