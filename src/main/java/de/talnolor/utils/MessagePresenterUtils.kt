/*
 * Turns filtered messages into UI configuration for message boxes and routes clicks on them to
 * navigation. Messages flow from a MessageHolder through a MessageFilter built from a
 * MessageHolderConfig into MessageItem lists, either once or on each emission of a Flow. Each item
 * is either a MessageItemPresenter, holding one message, or a MessageItemGroup, holding several
 * messages under an optional heading message. The composable converters map severity to a box or
 * icon style, resolve icon names to drawables and wrap click callbacks in remember, while clicks
 * reach navigation through MessageClickHandler2 and a MapContextHolder.
 */
package de.talnolor.utils

import androidx.compose.foundation.layout.ColumnScope
import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.Fragment
import de.talnolor.model.Message
import de.talnolor.android.R
import de.talnolor.model.TariffLinkModel
import talnolor.FragmentUtils
import talnolor.TalnolorActivity
import talnolor.Icon2
import talnolor.IconResolver
import talnolor.MapContextHolder
import talnolor.MessageAction
import talnolor.MessageBoxConfig
import talnolor.MessageBoxState
import talnolor.MessageBoxVariant
import talnolor.MessageClickHandler2
import talnolor.MessageContainerMap
import talnolor.MessageDisplayMode
import talnolor.MessageFilter
import talnolor.MessageItemGroup
import talnolor.MessageHolder
import talnolor.MessageHolderConfig
import talnolor.MessageIconConfig
import talnolor.MessageIconStyle
import talnolor.MessageIconVariant
import talnolor.MessageItem
import talnolor.MessageItemPresenter
import talnolor.MessageSeverity
import talnolor.MessageboxSmallConfig
import talnolor.WrapperLvl4
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Display modes for which a message gets a click action.
 */
@JvmField
val compactDisplayModes = listOf(MessageDisplayMode.SHORT, MessageDisplayMode.COMBINED)

/**
 * Null and any severity not listed here fall back to the warning style.
 */
private val MessageSeverity?.iconStyle: MessageIconStyle
    get() = when (this) {
        MessageSeverity.ERROR -> MessageIconStyle.ERROR
        MessageSeverity.INFO -> MessageIconStyle.INFO
        MessageSeverity.WARNING -> MessageIconStyle.WARNING
        MessageSeverity.ATTRIBUTE -> MessageIconStyle.ATTRIBUTE
        MessageSeverity.SUCCESS -> MessageIconStyle.SUCCESS
        else -> MessageIconStyle.WARNING
    }

/**
 * Box-level counterpart of iconStyle, used by the MessageBoxState builders, with the same fallback
 * to WARNING for null or unlisted severities.
 */
private val MessageSeverity?.messageStyle: MessageBoxVariant
    get() = when (this) {
        MessageSeverity.ERROR -> MessageBoxVariant.ERROR
        MessageSeverity.INFO -> MessageBoxVariant.INFO
        MessageSeverity.WARNING -> MessageBoxVariant.WARNING
        MessageSeverity.ATTRIBUTE -> MessageBoxVariant.ATTRIBUTE
        MessageSeverity.SUCCESS -> MessageBoxVariant.SUCCESS
        else -> MessageBoxVariant.WARNING
    }

/**
 * Default click handling for a message: navigates to the click target created for it.
 */
fun MessageItem.defaultClickAction(
    activity: TalnolorActivity,
    viewNavigation: MapContextHolder
) {
    // The click target is built from this item and the activity, then handed to the navigation
    // holder with a fixed argument; handleMessageClick does the same starting from a fragment.
    val clickAction = MessageClickHandler2.create(this, activity)
    viewNavigation.navigate(clickAction, 7)
}

/**
 * Filter messages using the given filter or return an empty list if the filter is null.
 */
fun filterOrEmpty(messageFilter: MessageHolderConfig?, messageHolder: MessageHolder) =
    messageFilter?.let { MessageFilter(it).filter(messageHolder) } ?: emptyList()

/** The messages that [filter] picks from these; none without a filter. */
fun List<Message>.filterOrEmpty(filter: MessageFilter?): List<MessageItem> {
    // The receiver is copied into a local because inside the anonymous holder the name messages
    // refers to the property being defined.
    val messages = this
    // Wrapping the plain list in a throwaway MessageHolder lets the same filter run on lists that
    // did not come from a holder.
    return filter?.filter(object : MessageHolder {
        override val messages: List<Message> = messages
    }) ?: emptyList()
}

/**
 * Get the first message with an icon from the list of messages, including nested ones.
 */
fun List<MessageItem>.firstMessageWithIcon(): MessageItemPresenter? {
    // Searches only one level deep: top-level presenters are checked directly, and each group's
    // items are scanned in order before the next top-level item. For example, a group whose items
    // have no icon and then icon "a", followed by a presenter with icon "b", returns the nested
    // item with "a". Blank icon names count as no icon.
    for (item in this) {
        when (item) {
            is MessageItemPresenter -> if (!item.message.iconName.isNullOrBlank()) return item
            is MessageItemGroup -> {
                for (message in item.items) {
                    if (!message.message.iconName.isNullOrBlank()) return message
                }
            }
        }
    }
    return null
}

/**
 * Create a list of MessageboxSmallConfig from a list of messages.
 */
@Composable
fun getMessageboxSmallGroupConfig(
    context: Context,
    messagePresenters: List<MessageItem>,
    onClick: ((MessageItem) -> Unit)? = null
): List<MessageboxSmallConfig> {
    // The context is used only for group items, whose fallback text is a plural resource string.
    return messagePresenters.map { item ->
        item.toMessageboxSmallConfig(context, onClick)
    }
}

/**
 * Get the list of messages of MessageContainerMap by the given id, filtered by the MessageFilter of that id.
 */
fun MessageContainerMap.getMessagesForContainer(messages: MessageHolder?, matchId: String?): List<MessageItem> {
    // A null id, or an id with no registered container config, gives a null filter and so an empty
    // result, as does a null holder.
    val filter = matchId?.let { getContainer(it) }
    return messages?.let { filterOrEmpty(filter, it) } ?: emptyList()
}

/**
 * Fragment variant of defaultClickAction; requireActivity throws if the fragment is not attached,
 * so call it only while the fragment is attached.
 */
fun Fragment.handleMessageClick(msgPresenter: MessageItem) {
    val viewNavigation: MapContextHolder = FragmentUtils.mapContextHolder(this)
    val activity = requireActivity()
    val clickAction = MessageClickHandler2.create(msgPresenter, activity)
    viewNavigation.navigate(
        clickAction,
        7
    )
}

/**
 * Returns null when the message has no icon name; a name that matches no drawable still yields an
 * icon through the fallback resource of messageIconNameToResId.
 */
@Composable
fun MessageItemPresenter.icon(): Icon2? {
    return message.iconName?.let {
        val iconResId = messageIconNameToResId(it)
        IconResolver.resolve(iconResId)
    }
}

/**
 * Converts an nxt icon name into a drawable resource ID, falling back to the unknown info icon.
 */
@Composable
fun messageIconNameToResId(iconName: String?) = GraphicUtils.getIconResIdByName(
    LocalContext.current, iconName?.let { getNxtRessourceName(it) },
    R.drawable.nxt_attr_info_unknown
)

/**
 * Create a Flow that maps a Flow<MessageHolder> to a Flow<List<MessageItem>> using a MessageFilter.
 */
fun messagesFlowFor(containerFilter: MessageHolderConfig?, messageHolder: Flow<MessageHolder?>): Flow<List<MessageItem>> {
    // A new MessageFilter is built for every emitted holder, and a null config or null holder
    // emits an empty list rather than skipping the emission, so collectors see the list cleared.
    return messageHolder.map { messages ->
        if (containerFilter != null && messages != null) {
            val filter = MessageFilter(containerFilter)
            filter.filter(messages)
        } else emptyList()
    }
}

/**
 * Create a MessageIconConfig from a MessageboxSmallConfig, or null if it has no icon.
 */
fun MessageboxSmallConfig.toMessageIconConfig() = icon?.let {
    MessageIconConfig(it, style.toMessageIconVariant())
}

/**
 * The when has no else branch, so adding a MessageIconStyle constant fails compilation until it is
 * mapped here.
 */
fun MessageIconStyle.toMessageIconVariant() = when (this) {
    MessageIconStyle.INFO -> MessageIconVariant.INFO
    MessageIconStyle.ERROR -> MessageIconVariant.ERROR
    MessageIconStyle.WARNING -> MessageIconVariant.WARNING
    MessageIconStyle.ATTRIBUTE -> MessageIconVariant.SUCCESS
    MessageIconStyle.SUCCESS -> MessageIconVariant.NEUTRAL
}

/**
 * Builds the full box state for one message. A missing lead becomes an empty description, and
 * external content, when present, becomes the single action button.
 */
@Composable
fun MessageItemPresenter.toMessageScreenConfig(onClickExternalContent: (TariffLinkModel) -> Unit): MessageBoxState {
    return MessageBoxState(
        variant = message.severity.messageStyle,
        title = head(),
        description = lead() ?: "",
        leadingIcon = IconResolver.resolve(messageIconNameToResId(message.iconName)),
        actions = message.externalContent?.let { content ->
            val icon = IconResolver.resolve(messageIconNameToResId(content.iconName))
            // Keyed on the callback and the content, so the action lambda keeps its identity
            // across recompositions and changes only when either input changes.
            val onClickAction = remember(onClickExternalContent, content) {
                { onClickExternalContent(content) }
            }
            listOf(
                MessageAction(
                    icon = icon,
                    text = content.label,
                    onClick = onClickAction
                )
            )
        }.orEmpty()
    )
}

/**
 * Builds the compact box config. Single messages get a click only when onClick is set and the
 * display mode is SHORT or COMBINED; groups get one whenever onClick is set, and the callback then
 * receives the whole group.
 */
@Composable
fun MessageItem.toMessageboxSmallConfig(context: Context, onClick: ((MessageItem) -> Unit)?): MessageboxSmallConfig {
    return when (this) {
        is MessageItemPresenter -> {
            val shortVersion = displayMode == MessageDisplayMode.SHORT
            val style = message.severity.iconStyle
            val iconResId: Int = messageIconNameToResId(message.iconName)

            // The text carries HTML bold markup for the head. For head "Delay" and lead "10 min"
            // it becomes "<b>Delay</b>: 10 min"; an empty head gives "10 min", and both empty give
            // an empty string.
            val text = StringBuilder()
            head()?.takeIf { it.isNotEmpty() }?.let { text.append("<b>$it</b>") }
            lead()?.takeIf { it.isNotEmpty() }?.let { lead ->
                if (!head().isNullOrEmpty()) text.append(": $lead") else text.append(lead)
            }

            MessageboxSmallConfig(
                style = style,
                text = text.toString(),
                icon = IconResolver.resolve(iconResId),
                shortVersion = shortVersion,
                onClickAction = if (onClick != null && compactDisplayModes.contains(displayMode)) {
                    remember(onClick, this@toMessageboxSmallConfig) { { onClick(this@toMessageboxSmallConfig) } }
                } else null
            )
        }

        is MessageItemGroup -> {
            // Without a heading message, the text is the plural resource formatted with the item
            // count, so a group of 3 picks the quantity form for 3 and inserts 3.
            val text = message?.head ?: context.resources.getQuantityString(
                R.plurals.nxt_messaging_text_message_available,
                items.size, items.size
            )

            val style = message?.severity.iconStyle
            // Groups without a heading message fall back to the fixed "ic_rt_warn" icon name and,
            // through the null branch of iconStyle, to the warning style.
            val iconResId: Int = messageIconNameToResId(message?.iconName ?: "ic_rt_warn")

            MessageboxSmallConfig(
                style = style,
                text = text,
                icon = IconResolver.resolve(iconResId),
                onClickAction = if (onClick != null ) {
                    remember(onClick, this@toMessageboxSmallConfig) { { onClick(this@toMessageboxSmallConfig) } }
                } else null
            )
        }
    }
}

/**
 * Renders one message box per item in list order, building a MessageBoxState for each presenter or
 * group. Item types other than these two are dropped by mapNotNull.
 */
@Composable
fun ColumnScope.MessageBoxGroup(
    messagePresenters: List<MessageItem>,
    onClick: ((MessageItem) -> Unit)? = null
) {
    val messages = messagePresenters.mapNotNull { messageItem ->
        when (messageItem) {
            is MessageItemPresenter -> {
                val shortVersion = messageItem.displayMode == MessageDisplayMode.SHORT
                val message = messageItem.message

                val variant = message.severity.messageStyle
                val iconResId: Int = messageIconNameToResId(message.iconName)
                val externalIconResId = messageIconNameToResId(message.externalContent?.iconName)

                // Because shortVersion is required, only SHORT items get a click here, whereas
                // toMessageboxSmallConfig also allows COMBINED. The same action drives both the
                // box click and the trailing chevron, which is shown only in the short version.
                val clickAction = if (onClick != null && shortVersion && compactDisplayModes.contains(messageItem.displayMode)) {
                    remember(onClick, messageItem) { { onClick(messageItem) } }
                } else null

                MessageBoxState(
                    variant = variant,
                    title = messageItem.head(),
                    description = messageItem.lead() ?: "",
                    leadingIcon = IconResolver.resolve(iconResId),
                    trailingIcon = IconResolver.resolve(R.drawable.nxt_chevron_right_small).takeIf { shortVersion },
                    actions = message.externalContent?.let {
                        arrayListOf(
                            MessageAction(
                                icon = IconResolver.resolve(externalIconResId),
                                text = it.label,
                                onClick = remember { {} }
                            )
                        )
                    }.orEmpty(),
                    shortVersion = shortVersion,
                    onClickAction = clickAction,
                    onClickTrailingIconAction = clickAction
                )
            }

            is MessageItemGroup -> {
                val context = LocalContext.current
                // Same title rule as the group branch of toMessageboxSmallConfig: the heading
                // message's head, else the count-based plural string.
                val title = messageItem.message?.head ?: context.resources.getQuantityString(
                    R.plurals.nxt_messaging_text_message_available,
                    messageItem.items.size, messageItem.items.size
                )

                val variant = messageItem.message?.severity.messageStyle
                val iconResId: Int = messageIconNameToResId(messageItem.message?.iconName ?: "ic_rt_warn")

                val clickAction = if (onClick != null) {
                    remember(onClick, messageItem) { { onClick(messageItem) } }
                } else null

                // Group boxes have an empty description and always show the chevron, whether or
                // not a click action is set.
                MessageBoxState(
                    variant = variant,
                    title = title,
                    description = "",
                    leadingIcon = IconResolver.resolve(iconResId),
                    trailingIcon = IconResolver.resolve(R.drawable.nxt_chevron_right_small),
                    onClickAction = clickAction,
                    onClickTrailingIconAction = clickAction
                )
            }

            else -> null
        }
    }

    // Each state is drawn inside its own WrapperLvl4 with a transparent color, in the order of the
    // input list.
    for (message in messages) {
        WrapperLvl4(Color.Transparent) {
            MessageBoxConfig(messageBoxState = message)
        }
    }
}
