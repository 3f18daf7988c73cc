package de.talnolor.data.rss

/** A news channel with the items of its feed. */
data class RssChannelEntry(val channel: RssChannel, val feed: RssFeed)
