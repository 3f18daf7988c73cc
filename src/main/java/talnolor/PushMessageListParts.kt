package talnolor

import android.app.Application
import androidx.lifecycle.MediatorLiveData
import de.talnolor.android.R
import de.talnolor.data.PushEvent
import de.talnolor.data.push.PushMessageChannel
import de.talnolor.ui.notification.viewmodel.PushMessageListViewModel

// The mapping steps of PushMessageListViewModel: from the abo's message channel to what its
// screen shows. A `kind` is the mapper's variant as the view model passes it; one variant each is
// used.

/** The channel with its messages newest first. */
class PushMessagesMapper : (PushMessageChannel) -> PushMessageChannel {
    override fun invoke(channel: PushMessageChannel): PushMessageChannel =
        channel.copy(messages = channel.messages.sortedByDescending { it.received })
}

/** Loading: the channel is still being read and no message is shown yet. */
class LoadingStateMapper(val kind: Int, val viewModel: PushMessageListViewModel) : (PushMessageChannel) -> Boolean {
    override fun invoke(channel: PushMessageChannel): Boolean = channel.loading && channel.messages.isEmpty()
}

/** Empty: the channel is read and has no message. */
class EmptyStateMapper(val kind: Int) : (PushMessageChannel) -> Boolean {
    override fun invoke(channel: PushMessageChannel): Boolean = !channel.loading && channel.messages.isEmpty()
}

/** The title: the abo's start and destination, none without an abo. */
class TitleMapper : (PushMessageChannel) -> String? {
    override fun invoke(channel: PushMessageChannel): String? = channel.abo?.let { abo ->
        listOfNotNull(abo.startLocationName, abo.destinationLocationName).joinToString(" – ")
    }
}

/** The messages the list marks: the ones not yet seen. */
class SelectedItemsMapper(val viewModel: PushMessageListViewModel) : (PushMessageChannel) -> List<PushEvent> {
    override fun invoke(channel: PushMessageChannel): List<PushEvent> = channel.messages.filter { it.isNew }
}

/** The subtitle: the number of marked messages, none while nothing is marked. */
class SubtitleMapper(val kind: Int) : (List<PushEvent>) -> String? {
    override fun invoke(items: List<PushEvent>): String? = if (items.isEmpty()) null else items.size.toString()
}

/** The delete action is offered for a stored abo that has messages. */
class DeleteActionMapper(val viewModel: PushMessageListViewModel) : (PushMessageChannel) -> Boolean {
    override fun invoke(channel: PushMessageChannel): Boolean = channel.abo != null && channel.messages.isNotEmpty()
}

/** A shown delete action is enabled. */
class DeleteEnabledMapper : (Boolean) -> Boolean {
    override fun invoke(shown: Boolean): Boolean = shown
}

/** The channels the abo is subscribed to, by name ("Channels: …"); empty when it has none. */
class SubscriptionsStateMapper(val viewModel: PushMessageListViewModel) : (PushMessageChannel?, List<ChannelEntry>?) -> CharSequence {
    override fun invoke(channel: PushMessageChannel?, channels: List<ChannelEntry>?): CharSequence {
        val ids = channel?.abo?.subscribedChannelIds.orEmpty()
        val names = channels.orEmpty().filter { it.id in ids }.map { it.name }
        if (names.isEmpty()) return ""
        return viewModel.getApplication<Application>().getString(R.string.haf_push_active_channel, names.joinToString(", "))
    }
}

/** The abo's name line: the subscription text as plain text. */
class AboNameMapper(val kind: Int) : (CharSequence) -> String {
    override fun invoke(text: CharSequence): String = text.toString()
}

/** A status line: the abo could not be loaded. */
class StatusTextMapper(val viewModel: PushMessageListViewModel) : (PushMessageChannel) -> CharSequence? {
    override fun invoke(channel: PushMessageChannel): CharSequence? =
        if (!channel.loading && channel.abo == null) {
            viewModel.getApplication<Application>().getString(R.string.haf_push_load_failed)
        } else {
            null
        }
}

/** The status line shows when it has a text. */
class StatusTextVisibilityMapper(val kind: Int) : (CharSequence?) -> Boolean {
    override fun invoke(text: CharSequence?): Boolean = !text.isNullOrEmpty()
}

/** The texts of the abo's messages, in the order the store has them. */
class AboMessagesMapper(val viewModel: PushMessageListViewModel) : (PushMessageChannel) -> List<String> {
    override fun invoke(channel: PushMessageChannel): List<String> = channel.messages.map { it.message }
}

class HasAboMessagesMapper(val kind: Int) : (List<String>) -> Boolean {
    override fun invoke(messages: List<String>): Boolean = messages.isNotEmpty()
}

/** Refreshing: the channel is being read (again). */
class RefreshingStateMapper(val kind: Int) : (PushMessageChannel) -> Boolean {
    override fun invoke(channel: PushMessageChannel): Boolean = channel.loading
}

/** Error: the channel is read but its abo is not in the store. */
class ErrorStateMapper(val kind: Int) : (PushMessageChannel) -> Boolean {
    override fun invoke(channel: PushMessageChannel): Boolean = !channel.loading && channel.abo == null
}

/**
 * Sets [combined] to the screen's summary of the view model's state (title, marked count, status
 * and empty text), e.g. for its accessibility description.
 */
class CombinedStateUpdater(
    val combined: MediatorLiveData<String>,
    val viewModel: PushMessageListViewModel,
) : () -> Unit {
    override fun invoke() {
        val parts = mutableListOf<String>()
        viewModel.title.value?.let { parts.add(it) }
        viewModel.selectedItems.value?.takeIf { it.isNotEmpty() }?.let { parts.add(it.size.toString()) }
        viewModel.statusText.value?.let { parts.add(it.toString()) }
        if (viewModel.isEmpty.value == true) {
            parts.add(viewModel.getApplication<Application>().getString(R.string.haf_news_empty))
        }
        combined.value = parts.joinToString(", ")
    }
}

/** Each of these runs [update] when its input changes. */
class EmptyStateListener(val update: () -> Unit) : (Any?) -> Unit {
    override fun invoke(value: Any?) = update()
}

class TitleListener(val kind: Int, val update: () -> Unit) : (Any?) -> Unit {
    override fun invoke(value: Any?) = update()
}

class SelectedItemsListener(val update: () -> Unit) : (Any?) -> Unit {
    override fun invoke(value: Any?) = update()
}

class StatusTextListener(val kind: Int, val update: () -> Unit) : (Any?) -> Unit {
    override fun invoke(value: Any?) = update()
}
