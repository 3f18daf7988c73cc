/*
 * Composable section content, invoked within a SectionScope. It shows the message boxes only when
 * messages exist, then always a divider and a wrapper with the badge count, highlight flag and
 * click handler.
 */
package talnolor

import androidx.compose.runtime.Composable
import de.talnolor.utils.MessageBoxGroup

class MessageSectionLambda(
    val messages: List<MessageItem>,
    val listener: MessageListener,
    val badgeCount: Int?,
    val highlighted: Boolean,
    val onClick: () -> Unit
    ) {

    @Composable
    operator fun SectionScope.invoke() {
        if (messages.isNotEmpty()) {
            MessageBoxGroup(
                messages,
                listener
            )
        }

        SectionDivider()

        WrapperLvl4(0L) {
            WrapperLvl4Content(badgeCount, highlighted, onClick)
        }
    }
}
