package talnolor

import android.content.Context
import de.talnolor.data.PushAbo

/** Reads subscriptions of the push user from the push server. */
object PushAboRequests {
    /** The subscriptions the server answered, in its order. */
    class PushAbosResult(val pushAbos: List<PushAbo>)

    /** The subscriptions [ids] of the push user [userId], as the server has them now. */
    @JvmStatic
    suspend fun requestPushAbos(context: Context, userId: String, ids: MutableList<String>): PushAbosResult {
        if (ids.isEmpty()) {
            return PushAbosResult(emptyList())
        }
        val result = HciServiceFactory.createSubscriptionService(context).fetchMonitors(userId, ids, null)
        return PushAbosResult(result.abos)
    }
}
