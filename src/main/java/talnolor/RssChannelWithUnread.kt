package talnolor

import de.talnolor.data.rss.RssChannel

/**
 * A news channel with the number of its unread items (see [RssChannelListQuery]).
 */
data class RssChannelWithUnread(val channel: RssChannel, val unreadItemsCount: Int)
