package de.talnolor.utils

import talnolor.CompositeMessageHolder
import talnolor.MessageContainerMap
import talnolor.MessageFilter
import talnolor.MessageHolder
import talnolor.MessageItem

/** The messages of [holder] (or of its children) that the container [containerId] shows; none without such a container. */
fun getMessagesForContainer(provider: MessageContainerMap, holder: Any?, containerId: String?): List<MessageItem> {
    val filter = containerId?.let(provider::getContainer)?.let(::MessageFilter) ?: return emptyList()
    return when (holder) {
        is CompositeMessageHolder -> holder.getChildren().flatMap(filter::filter)
        is MessageHolder -> filter.filter(holder)
        else -> emptyList()
    }
}

/** The first of [items] (or of their group children) that has an icon; null when none has. */
fun firstMessageWithIcon(items: List<MessageItem>): talnolor.MessageItemPresenter? = items.firstMessageWithIcon()
