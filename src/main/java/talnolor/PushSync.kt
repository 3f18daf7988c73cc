package talnolor

import android.content.Context
import de.talnolor.data.IntervalPushAbo
import de.talnolor.utils.livedata.Event

/**
 * Keeps the subscriptions (push abos) stored on this device in step with the push server for the
 * app [context]; [deleteSubscription] removes one on both sides ([DeleteSubscriptionJob]).
 */
class PushSync(val context: Context) {

    /** The interval subscriptions the server reported in this sync (mergeIntoLocalAbos), for their schedules to be set again. */
    val intervalAbos = mutableListOf<IntervalPushAbo>()

    /** Deletes the subscription [subscriptionId] on the server and here, then tells the push screens. */
    suspend fun deleteSubscription(subscriptionId: String) = DeleteSubscriptionJob(this, subscriptionId).run()
}

/** Deletes the subscription [subscriptionId] of the user [userId] on the push server. */
suspend fun deletePushSubscription(context: Context, userId: String, subscriptionId: String) {
    HciServiceFactory.createSubscriptionService(context).deleteSubscription(userId, subscriptionId)
}

/** Tells the push screens that the stored push data changed ([EventHub]), so they load it again. */
fun notifyPushDataChanged() {
    EventHub.events.postValue(Event(Unit))
}
