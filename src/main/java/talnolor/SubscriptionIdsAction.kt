package talnolor

import android.content.Context

/**
 * The ids of [userId]'s subscriptions that notify on one of [channelIds]
 * ([PushManager.listSubscriptionIds]): the user's subscription ids, kept where the subscription's
 * channels include one of them.
 */
class SubscriptionIdsAction(
    private val userId: String,
    private val context: Context,
    private val channelIds: MutableList<String>
) : PushManager.Action<SubscriptionIdsResult> {
    override suspend fun execute(): SubscriptionIdsResult {
        val service = HciServiceFactory.createSubscriptionService(context)
        val ids = service.listSubscriptionIds(userId)
        if (ids.isEmpty()) {
            return SubscriptionIdsResult.empty()
        }
        val abos = service.fetchMonitors(userId, ids, null).abos
        return SubscriptionIdsResult(abos.filter { abo -> abo.subscribedChannelIds.any { it in channelIds } }.map { it.id })
    }

    override fun onRetry() {}
}
