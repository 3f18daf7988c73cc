package talnolor

import android.content.Context
import de.talnolor.common.R
import de.talnolor.notification.registration.PushRegistrationHandler

/**
 * Subscribes the news feed [feedUrl] for [userId] ([PushManager.addRssFeed]) on the user's channel
 * that takes feeds, the device's own first; answers the subscription's id.
 */
class RssFeedRequestAction(
    private val context: Context,
    private var userId: String,
    private val feedUrl: String
) : PushManager.Action<String> {
    override suspend fun execute(): String {
        val service = HciServiceFactory.createSubscriptionService(context)
        val deviceChannelId = PushPreferences.getString(context, "dm_channel_id")
        val channel = service.fetchUserChannels(userId)
            .filter { ChannelEntry.SubscrType.FEED_RSS in it.subscrTypes }
            .let { channels -> channels.firstOrNull { it.id == deviceChannelId } ?: channels.firstOrNull() }
            ?: throw PushException(-5, context.getString(R.string.haf_error_push_missing_data))
        return service.createRssChannel(userId, channel.id, feedUrl)
    }

    /** The registration may have made a new user: read its id again. */
    override fun onRetry() {
        userId = PushRegistrationHandler.instance.getUserId(context)
    }
}
