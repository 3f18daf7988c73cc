/*
 * Fetches the current push user's channels from the subscription service and keeps only their ids.
 */
package talnolor

import android.content.Context
import de.talnolor.notification.registration.PushRegistrationHandler

/** The ids of the current push user's channels ([PushManager.fetchChannelIds]). */
class ChannelIdsAction(private val context: Context) : PushManager.Action<List<String>> {
    private var userId = PushRegistrationHandler.instance.getUserId(context)

    override suspend fun execute(): List<String> =
        HciServiceFactory.createSubscriptionService(context).fetchUserChannels(userId).map { it.id }

    /**
     * A retry reads the user id again, which may have changed since construction.
     */
    override fun onRetry() {
        userId = PushRegistrationHandler.instance.getUserId(context)
    }
}
