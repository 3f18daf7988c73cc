package talnolor

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import de.talnolor.utils.MessageBoxGroup

/*
 * The parts of the fare overview screen (TariffDetailsFragment): the route header, the header and
 * footer of a fare set, the screen's footer messages and the loading panel.
 */

/**
 * The head of the fare overview: the route from [departure] to [arrival] (through [via]) when
 * [hasRoute], then the [headerMessages] when [hasMessages]; a tap on a message calls
 * [onMessageClick].
 */
@Composable
fun SectionScope.FareHeaderContent(
    hasRoute: Boolean,
    headerMessages: List<MessageItem>,
    departure: String?,
    arrival: String?,
    via: String?,
    hasMessages: Boolean,
    onMessageClick: (MessageItem) -> Unit,
) {
    val theme = LocalNxtTheme.current
    if (hasRoute) {
        Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(2.dp)) {
            Text(departure.orEmpty(), color = theme.colors.text.primary, style = theme.typography.text.headline.bold.style)
            via?.let { Text(it, color = theme.colors.text.secondary, style = theme.typography.text.body.regular.style) }
            Text(arrival.orEmpty(), color = theme.colors.text.primary, style = theme.typography.text.headline.bold.style)
        }
    }
    if (hasMessages) {
        MessageBoxGroup(headerMessages, onMessageClick)
    }
}

/**
 * The head of a fare set: the [extraMessages] (the messages of the first set) when
 * [hasExtraMessages], the [title] with the icon of [infoMessage] when [hasTitle], then the
 * [headerMessages] when [hasHeaderMessages]; a tap on a message or on the icon calls
 * [onMessageClick].
 */
@Composable
fun CanvasLvl2Scope.FareSetHeaderContent(
    extraMessages: List<MessageItem>,
    hasTitle: Boolean,
    headerMessages: List<MessageItem>,
    hasExtraMessages: Boolean,
    title: String?,
    infoMessage: MessageItemPresenter?,
    hasHeaderMessages: Boolean,
    onMessageClick: (MessageItem) -> Unit,
) {
    val theme = LocalNxtTheme.current
    if (hasExtraMessages) {
        Section { MessageBoxGroup(extraMessages, onMessageClick) }
    }
    if (hasTitle) {
        Section {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(title.orEmpty(), Modifier.weight(1f), theme.colors.text.primary, style = theme.typography.text.headline.bold.style)
                messageIconPainter(infoMessage?.message?.iconName)?.let { icon ->
                    Icon(
                        icon,
                        infoMessage?.head(),
                        Modifier.size(24.dp).clickable { infoMessage?.let(onMessageClick) },
                        Color.Unspecified,
                    )
                }
            }
        }
    }
    if (hasHeaderMessages) {
        Section { MessageBoxGroup(headerMessages, onMessageClick) }
    }
}

/**
 * The foot of a fare set: its [footerMessages], the [lastGroupMessages] (under the last set) and
 * the screen's [messages], each list shown when its flag is set; a tap on a message calls
 * [onMessageClick].
 */
@Composable
fun SectionScope.FareSetFooterContent(
    footerMessages: List<MessageItem>,
    lastGroupMessages: List<MessageItem>,
    messages: List<MessageItem>,
    hasFooterMessages: Boolean,
    hasLastGroupMessages: Boolean,
    hasMessages: Boolean,
    onMessageClick: (MessageItem) -> Unit,
) {
    if (hasFooterMessages) MessageBoxGroup(footerMessages, onMessageClick)
    if (hasLastGroupMessages) MessageBoxGroup(lastGroupMessages, onMessageClick)
    if (hasMessages) MessageBoxGroup(messages, onMessageClick)
}

/** The footer [messages] of the screen; a tap on a message calls [onMessageClick]. */
@Composable
fun SectionScope.FooterMessagesContent(messages: List<MessageItem>, onMessageClick: (MessageItem) -> Unit) {
    MessageBoxGroup(messages, onMessageClick)
}

/** The panel content shown while the screen loads: a progress indicator. */
@Composable
fun SectionScope.LoadingContent() {
    Box(Modifier.fillMaxWidth().padding(vertical = 16.dp), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(Modifier.size(32.dp))
    }
}
