package de.talnolor.data.rss

import android.content.Context
import de.talnolor.android.R
import de.talnolor.notification.registration.PushRegistrationHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import talnolor.ChannelEntry
import talnolor.HciServiceFactory
import talnolor.PushAgreement
import talnolor.PushException
import talnolor.PushPreferences

/**
 * The news alarm: switches the push subscription of a news channel on the push server. A channel
 * without a subscription ([RssChannel.pushId] empty) gets one for its feed address on the device's
 * push channel; a subscribed one loses it. The subscription id is kept in the channel's row.
 */
object RssSubscriptionManager {

    /**
     * Subscribes [channel] when it has no subscription, else ends its subscription; only once the
     * user has agreed to alerts ([PushAgreement]). The device is registered with the push server
     * first when it is not yet ([forceRegistration] as there).
     */
    suspend fun subscribe(channel: RssChannel, context: Context, forceRegistration: Boolean): Unit = withContext(Dispatchers.IO) {
        if (!PushAgreement.isAccepted(context)) {
            throw PushException(-7, context.getString(R.string.haf_error_push_not_set_up))
        }
        val registration = PushRegistrationHandler.instance
        if (!registration.isRegisteredOnServer(context)) {
            registration.updateServerRegistration(context, forceRegistration)
        }
        if (!registration.isRegisteredOnServer(context)) {
            throw PushException(-3, context.getString(R.string.haf_error_push_reg_title))
        }
        val userId = registration.getUserId(context)
        val service = HciServiceFactory.createSubscriptionService(context)
        val store = RssRepository.instance.store
        if (channel.pushId.isEmpty()) {
            val deviceChannelId = PushPreferences.getString(context, "dm_channel_id")
            val pushChannel = service.fetchUserChannels(userId)
                .filter { ChannelEntry.SubscrType.FEED_RSS in it.subscrTypes }
                .let { channels -> channels.firstOrNull { it.id == deviceChannelId } ?: channels.firstOrNull() }
                ?: throw PushException(-5, context.getString(R.string.haf_error_push_missing_data))
            val pushId = service.createRssChannel(userId, pushChannel.id, channel.url)
            store.insertChannel(current(channel).copy(pushId = pushId, hasSubscribed = true))
        } else {
            service.deleteSubscription(userId, channel.pushId)
            store.deleteEventByPushId(channel.pushId)
            store.insertChannel(current(channel).copy(pushId = "", hasSubscribed = false))
        }
        Unit
    }

    /** The stored row of [channel], which may be newer than the one shown. */
    private fun current(channel: RssChannel): RssChannel =
        RssRepository.instance.store.getAllChannels().firstOrNull { it.id == channel.id } ?: channel
}
