package talnolor

import android.content.Context

/**
 * Registers the device with the push server when the user manages the channels in the push center
 * (PUSH_ENABLE_CHANNEL_MANAGEMENT): it makes sure the push user exists and points every Android
 * channel of the user at the device's current messaging token, creating none itself.
 */
class ChannelPushRegistrationHandler : DefaultPushRegistrationHandler() {

    override suspend fun updateChannels(context: Context, service: PushAboService, userId: String, token: String) {
        for (channel in service.fetchUserChannels(userId)) {
            if (channel.type == ChannelEntry.Type.ANDROID && channel.address != token) {
                service.updateChannel(userId, channel.copy(address = token))
            }
        }
    }
}
