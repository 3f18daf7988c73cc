package de.talnolor.data.rss

/** The items of a channel's feed. */
class RssFeed(val items: MutableList<RssItem>)
