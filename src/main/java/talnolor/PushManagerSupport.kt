package talnolor

import android.content.Context
import de.talnolor.data.Abo
import de.talnolor.data.push.PushDatabase
import de.talnolor.notification.registration.PushRegistrationHandler

/**
 * Whether the user still has to agree to alerts before the push server may be called (see
 * [PushManager.checkNotBlocked]): true until the agreement is stored ([PushAgreement]).
 */
fun needsUserAgreement(context: Context): Boolean = !PushAgreement.isAccepted(context)

/**
 * Whether the push server registration was handled yet (see [PushManager.ensureRegistered]):
 * the device's token is registered on the server.
 */
fun registrationEnabled(context: Context): Boolean =
    PushRegistrationHandler.instance.isRegisteredOnServer(context)

/**
 * Sends the changed settings of [abo] to the push server (an update of its subscription on all the
 * user's channels) and stores the abo under the id the server answers.
 */
suspend fun applySettings(context: Context, abo: Abo) {
    val userId = PushRegistrationHandler.instance.getUserId(context)
    val service = HciServiceFactory.createSubscriptionService(context)
    val channels = ArrayList(service.fetchUserChannels(userId))
    abo.id = service.saveSubscription(userId, abo, channels)
    PushDatabase.getDatabase(context).getDao().updateConnection(abo)
}
