package talnolor

import android.content.Context
import de.talnolor.common.R
import de.talnolor.data.push.PushDatabase
import de.talnolor.notification.registration.PushRegistrationHandler
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Refreshes the locally stored subscriptions (abos) from the push server after a push message:
 * the state the server keeps for each (status, channels, pause) is written over the local abo of
 * the same id, whose trip stays as stored. The [TextSink] hears [TextSink.onStart] once the
 * update is done, or [TextSink.setText] with the message of the failure.
 */
class SubscriptionUpdater(context: Context) {
    private val context: Context = context.applicationContext

    /**
     * Refreshes every subscription of the user. With [force] the device is registered with the
     * push server first where it is not yet; otherwise an unregistered device updates nothing
     * and the sink only hears [TextSink.onStop].
     */
    fun updateAll(sink: TextSink, force: Boolean) {
        scope.launch {
            val registration = PushRegistrationHandler.instance
            if (force && !registration.isRegisteredOnServer(context)) {
                registration.updateServerRegistration(context, false)
            }
            if (!registration.isRegisteredOnServer(context)) {
                sink.onStop()
                return@launch
            }
            update(sink) { userId -> HciServiceFactory.createSubscriptionService(context).listSubscriptionIds(userId) }
        }
    }

    /** Refreshes the subscription [subscriptionId] ("42" or "+42"). */
    fun updateSubscription(subscriptionId: String, sink: TextSink) {
        scope.launch {
            update(sink) { listOf(subscriptionId.removePrefix("+")) }
        }
    }

    /**
     * Refreshes the subscription [subscriptionId] in the calling coroutine, so that cancelling the
     * caller stops the update.
     */
    suspend fun refreshSubscription(subscriptionId: String, sink: TextSink) =
        update(sink) { listOf(subscriptionId.removePrefix("+")) }

    private suspend fun update(sink: TextSink, ids: suspend (String) -> List<String>) {
        try {
            val userId = PushRegistrationHandler.instance.getUserId(context)
            if (userId.isEmpty()) {
                throw PushException(-3, context.getString(R.string.haf_error_push_reg_missing))
            }
            val subscriptionIds = ids(userId)
            if (subscriptionIds.isNotEmpty()) {
                val result = HciServiceFactory.createSubscriptionService(context).fetchMonitors(userId, subscriptionIds, null)
                val dao = PushDatabase.getDatabase(context).getDao()
                for (serverAbo in result.abos) {
                    val localAbo = dao.getConnection(serverAbo.id) ?: continue
                    localAbo.status = serverAbo.status
                    localAbo.subscribedChannelIds = serverAbo.subscribedChannelIds
                    localAbo.pauseLimit = serverAbo.pauseLimit
                    dao.updateAbo(localAbo)
                }
            }
            sink.onStart()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            sink.setText(e.message ?: context.getString(R.string.haf_error_push_unknown))
        }
    }

    private companion object {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    }
}
