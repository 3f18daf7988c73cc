package de.talnolor.notification.net

import de.talnolor.data.PushAbo
import talnolor.ChannelEntry
import talnolor.PushAboService

/**
 * The push line of a user: renews the user's subscriptions on the push server.
 */
class PushLine(
    private val service: PushAboService,
    private val userId: String,
    private val channels: ArrayList<ChannelEntry>,
) {
    /** Saves each of [abos] again on the server, which prolongs its subscription; one after the other. */
    suspend fun prolongSubscriptions(abos: List<PushAbo>?) {
        val iterator = abos.orEmpty().iterator()
        while (iterator.hasNext()) {
            service.saveSubscription(userId, iterator.next(), channels)
        }
    }
}
