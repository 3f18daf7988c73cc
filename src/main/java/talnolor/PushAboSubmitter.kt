/*
 * Creates a subscription on the push server and stores it locally, all on the IO dispatcher. It
 * first makes sure the device is registered. It then reads the user's channels, puts all of their
 * ids on the abo, saves the abo on the server and writes it to the push database under the id the
 * server returned.
 */
package talnolor

import android.content.Context
import de.talnolor.common.R
import de.talnolor.data.Abo
import de.talnolor.data.push.PushDatabase
import de.talnolor.notification.registration.PushRegistrationHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Sends a new alert to the push server (`SUBSCR_CREATE`) on all the user's channels and stores it under the server's id. */
class PushAboSubmitter(context: Context) {
    private val context: Context = context.applicationContext

    suspend fun submit(abo: Abo) = withContext(Dispatchers.IO) {
        val registration = PushRegistrationHandler.instance
        if (!registration.isRegisteredOnServer(context)) {
            registration.updateServerRegistration(context, false)
        }
        val userId = registration.getUserId(context)
        // Without a user id nothing is sent, and the caller gets PushException with code -3.
        if (userId.isEmpty()) {
            throw PushException(-3, context.getString(R.string.haf_error_push_reg_missing))
        }
        val service = HciServiceFactory.createSubscriptionService(context)
        val channels = ArrayList(service.fetchUserChannels(userId))
        abo.subscribedChannelIds = channels.map { it.id }.toMutableList()
        abo.id = service.saveSubscription(userId, abo, channels)
        PushDatabase.getDatabase(context).getDao().updateConnection(abo)
    }
}
