package de.talnolor.utils

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import talnolor.MessageItem
import talnolor.RemarkListButton

/** The message items among [messages] as a message group of [scope]; tapping one hands its [RemarkListButton] to [onAction]. */
@Composable
fun MessageBoxGroup(scope: ColumnScope, messages: List<*>, onAction: (RemarkListButton) -> Unit) {
    scope.MessageBoxGroup(messages.filterIsInstance<MessageItem>()) { onAction(RemarkListButton(it)) }
}
