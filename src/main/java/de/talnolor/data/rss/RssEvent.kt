package de.talnolor.data.rss

import kotlinx.datetime.Instant

/**
 * A push message of a subscribed news channel, in the table `event`: received at [receivedTime],
 * opened at [visitTime] (null while unseen).
 */
data class RssEvent(
    val id: String,
    val message: String,
    val receivedTime: Instant,
    val visitTime: Instant?,
    val pushId: String,
    val channelId: String,
)
