package talnolor

import android.content.Context
import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.notification.registration.PushRegistrationHandler

/**
 * Registers the device with the push server when the app manages no channels itself: it makes sure
 * the push user exists (its id kept under "dm_user_id") and keeps one channel for this device
 * (its id kept under "dm_channel_id") whose address is the device's current messaging token.
 */
open class DefaultPushRegistrationHandler : PushRegistrationHandler() {

    override fun getSenderId(context: Context): String = context.getString(R.string.gcm_defaultSenderId)

    /**
     * Without [forceRegistration], a token the server already has is not sent again.
     */
    override suspend fun register(
        context: Context,
        senderId: String,
        registrationId: String,
        forceRegistration: Boolean
    ): Boolean {
        if (!forceRegistration && isRegisteredOnServer(context) && getRegistrationId(context) == registrationId &&
            getUserId(context).isNotEmpty()
        ) {
            return true
        }
        val service = HciServiceFactory.createSubscriptionService(context)
        val userId = ensureUser(context, service)
        updateChannels(context, service, userId, registrationId)
        return true
    }

    /**
     * The stored push user, created on the server when there is none or the server no longer
     * knows it.
     */
    protected suspend fun ensureUser(context: Context, service: PushAboService): String {
        val storedId = getUserId(context)
        if (storedId.isNotEmpty()) {
            try {
                service.updateUser(storedId)
                return storedId
            } catch (e: PushException) {
                if (e.code != -9) throw e
                clearUserId(context)
            }
        }
        return service.createUser().also { PushPreferences.putString(context, "dm_user_id", it) }
    }

    /** Points this device's channel at [token], creating the channel first if the user lacks it. */
    protected open suspend fun updateChannels(context: Context, service: PushAboService, userId: String, token: String) {
        val channelId = PushPreferences.getString(context, "dm_channel_id")
        val channel = service.fetchUserChannels(userId).firstOrNull { it.id == channelId }
            ?: createChannel(context, service, userId, context.getString(R.string.haf_app_name)).also { PushPreferences.putString(context, "dm_channel_id", it.id) }
        if (channel.address != token || !channel.active) {
            service.updateChannel(userId, channel.copy(address = token, active = true))
        }
    }

    /** Creates the user's channel [name] for the kinds of subscription the config allows. */
    suspend fun createChannel(context: Context, service: PushAboService, userId: String, name: String?): ChannelEntry =
        service.createChannel(userId, name, enabledSubscrTypes(), getSenderId(context),
            MainConfig.instance.getString("PUSH_CUSTOMER_TYPE", "").takeUnless { it.isEmpty() })

    /** The kinds of subscription the config's push features allow, in the server's order. */
    protected fun enabledSubscrTypes(): ArrayList<ChannelEntry.SubscrType> {
        val config = MainConfig.instance
        return ArrayList<ChannelEntry.SubscrType>().apply {
            if (config.hasPushFeature(1)) add(ChannelEntry.SubscrType.DETAILS_CONNECTION)
            if (config.hasPushFeature(2)) add(ChannelEntry.SubscrType.DETAILS_INTERVAL)
            if (config.hasPushFeature(4)) add(ChannelEntry.SubscrType.DETAILS_JOURNEY)
            if (config.getBoolean("ENABLE_LINE_PUSH", false)) add(ChannelEntry.SubscrType.STATISTICS_LINE)
            if (config.hasPushFeature(16)) add(ChannelEntry.SubscrType.FEED_RSS)
        }
    }
}
