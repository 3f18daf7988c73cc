package talnolor

import android.content.Context
import de.talnolor.common.R
import de.talnolor.data.IntervalPushAbo
import de.talnolor.data.PushAbo
import de.talnolor.data.push.PushDatabase
import de.talnolor.notification.registration.PushRegistrationHandler
import de.talnolor.utils.DateTimeUtils

/**
 * Snoozes ([active]) the stored interval subscription [subscriptionId] up to [until] (an ISO
 * instant) on the push server and in the push store, or ends its snooze
 * ([PushManager.setPushPause]). Answers whether the server accepted it.
 */
class SnoozeTodayAction(
    private val context: Context,
    private val subscriptionId: String,
    private val active: Boolean,
    private val until: String
) : PushManager.Action<Boolean> {
    private var userId = PushRegistrationHandler.instance.getUserId(context)

    override suspend fun execute(): Boolean {
        val dao = PushDatabase.getDatabase(context).getDao()
        val abo = dao.getConnection(subscriptionId) as? IntervalPushAbo
            ?: throw PushException(-5, context.getString(R.string.haf_error_push_missing_data))
        val service = HciServiceFactory.createSubscriptionService(context)
        val channels = service.fetchUserChannels(userId).filter { it.id in abo.subscribedChannelIds }
        abo.pauseLimit = if (active) DateTimeUtils.parseInstant(until) else null
        if (!service.updateIntervalAbo(userId, active, abo, ArrayList(channels))) {
            return false
        }
        abo.status = if (active) PushAbo.Status.SNOOZED_TODAY else PushAbo.Status.ACTIVE
        dao.updateAbo(abo)
        return true
    }

    override fun onRetry() {
        userId = PushRegistrationHandler.instance.getUserId(context)
    }
}
