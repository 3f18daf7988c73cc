package talnolor

import android.content.Context
import de.talnolor.notification.registration.PushRegistrationHandler

/** Lists the push channels of the current push user ([PushManager.listChannels]). */
class ChannelListAction(private val context: Context) : PushManager.Action<List<ChannelEntry>> {
    private var userId = PushRegistrationHandler.instance.getUserId(context)

    override suspend fun execute(): List<ChannelEntry> =
        HciServiceFactory.createSubscriptionService(context).fetchUserChannels(userId)

    /** The registration may have made a new user: read its id again. */
    override fun onRetry() {
        userId = PushRegistrationHandler.instance.getUserId(context)
    }
}
