/*
 * Deletes a push subscription in three ordered steps. It calls deletePushSubscription with the
 * user ID from PushRegistrationHandler, removes the entry from the local store, then sends a
 * data-changed notification. An exception in an earlier step stops the later ones.
 */
package talnolor

import android.content.Context
import de.talnolor.data.push.PushDataStore
import de.talnolor.notification.registration.PushRegistrationHandler

class DeleteSubscriptionJob(private val receiver: PushSync, private val subscriptionId: String) {
    suspend fun run() {
        val context: Context = receiver.context
        val pushRegistrationHandler: PushRegistrationHandler = PushRegistrationHandler.instance
        deletePushSubscription(
            context,
            pushRegistrationHandler.getUserId(receiver.context),
            subscriptionId
        )
        PushDataStore.withStore { store ->
            store.aboStore.delete(subscriptionId)
        }
        notifyPushDataChanged()
    }

}
