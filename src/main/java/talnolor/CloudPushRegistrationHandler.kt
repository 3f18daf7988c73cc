package talnolor

import android.content.Context
import de.talnolor.android.R

/**
 * Registers the device with the push server for a signed-in cloud account: the account's push user
 * keeps one channel for this device (its id kept under "dm_channel_id") whose address is the
 * device's current messaging token.
 */
class CloudPushRegistrationHandler : DefaultPushRegistrationHandler() {

    override suspend fun updateChannels(context: Context, service: PushAboService, userId: String, token: String) {
        createOrUpdateChannel(context, userId, token, false)
    }

    /**
     * Points the device's channel of [userId] at [token], creating the channel when the user lacks
     * it. With [forceUpdate] the channel is written even when it already has the token.
     */
    suspend fun createOrUpdateChannel(context: Context, userId: String, token: String, forceUpdate: Boolean): ChannelEntry {
        val service = HciServiceFactory.createSubscriptionService(context)
        val channelId = PushPreferences.getString(context, "dm_channel_id")
        val channel = service.fetchUserChannels(userId).firstOrNull { it.id == channelId }
            ?: createChannel(context, service, userId, context.getString(R.string.haf_app_name)).also { PushPreferences.putString(context, "dm_channel_id", it.id) }
        if (!forceUpdate && channel.address == token && channel.active) {
            return channel
        }
        return service.updateChannel(userId, channel.copy(address = token, active = true))
    }
}
