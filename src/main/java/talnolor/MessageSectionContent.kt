/*
 * Composable section body that always draws the title box and then the message box group.
 */
package talnolor

import androidx.compose.runtime.Composable
import de.talnolor.utils.MessageBoxGroup

class MessageSectionContent(
    private val messages: List<*>?,
    private val onAction: (RemarkListButton) -> Unit,
    private val messageContent: RealtimeStopText
) {

    @Composable
    operator fun invoke(scope: SectionScope) {
        ComposeBoxLayout(scope, 0L) {
            MessageSectionTitle(messageContent)
        }
        // A null or empty list draws only the title, so the group is never given an empty list.
        if (!messages.isNullOrEmpty()) {
            MessageBoxGroup(scope, messages, onAction)
        }
    }
}
