package talnolor

/**
 * Subscription requests of the push server that work on single channels, on top of [service].
 */
class HciSubscriptionService(private val service: PushAboService) {

    /**
     * Pauses the push channel [channel] of the user [userId] on the server (updates it as inactive)
     * and returns the channel the server sent back.
     *
     * @throws RequestFailedException if the server did not take the update
     */
    suspend fun subscrChannelUpdateRequestForPause(userId: String, channel: ChannelEntry): ChannelEntry {
        try {
            return service.updateChannel(userId, channel.copy(active = false))
        } catch (e: PushException) {
            throw RequestFailedException(e.message, e)
        }
    }
}
