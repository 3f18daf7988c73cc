package talnolor

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import de.talnolor.android.R
import de.talnolor.data.FilterPushAbo
import de.talnolor.notification.registration.PushRegistrationHandler
import de.talnolor.utils.concurrency.ControlledRunner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The line alerts of the traffic situation page ([LineWebViewScreen]). A line subscription is a
 * filter subscription on the push server whose product filter is the line's node id, on the
 * device's push channels. The manager loads the user's line subscriptions ([abos]), subscribes and
 * unsubscribes lines one at a time ([runner]) and tells the page through its [callback].
 */
class AboManager(val context: Context, val callback: AboCallback, owner: LifecycleOwner) {

    /** What the page is told. */
    interface AboCallback {
        fun showSnackbar(message: String)
        fun setPushActive(locationName: String)
        fun updateSubscriptions(abo: AboList, showLocationName: String?)
        fun setPushInactive(locationName: String)
    }

    /** The scope of the screen's work: it ends with the screen. */
    val scope: CoroutineScope = owner.lifecycleScope

    /** Runs the changes of the subscriptions one after the other. */
    val runner = ControlledRunner<Unit>()

    /** The line subscriptions loaded last. */
    var abos = AboList(emptyList())

    /**
     * Loads the subscriptions and shows them on the page; the line of the subscription
     * [subscriptionId] (that of a tapped alert, if any) is shown opened.
     */
    suspend fun loadSubscriptions(subscriptionId: String?) {
        runner.waitForPreviousThenRun {
            try {
                abos = loadAbos()
                callback.updateSubscriptions(abos, abos.subscriptions.firstOrNull { it.id == subscriptionId }?.nodeId)
            } catch (e: ServiceException) {
                callback.showSnackbar(e.errorMessage)
            }
        }
    }

    /** Subscribes the line [nodeId] for the days and times of the page's [dayFilter]. */
    suspend fun subscribe(nodeId: String, dayFilter: String?) {
        runner.waitForPreviousThenRun {
            try {
                val userId = registeredUserId()
                val filter = PushFilter.parse(dayFilter)
                val abo = FilterPushAbo().apply {
                    pid = nodeId
                    selectedWeekdays = filter.selectedWeekdays
                    startTime = filter.intervalBegin?.let { TimeWithDayOffset(it.time, it.dayOffset) }
                    endTime = filter.intervalEnd?.let { TimeWithDayOffset(it.time, it.dayOffset) }
                }
                val id = service { it.saveSubscription(userId, abo, ArrayList(it.fetchUserChannels(userId))) }
                abos = AboList(abos.subscriptions + AboList.Subscription(id, nodeId, filter))
                callback.setPushActive(nodeId)
            } catch (e: ServiceException) {
                callback.showSnackbar(e.errorMessage)
            }
        }
    }

    /** Ends every subscription of the line [nodeId]. */
    suspend fun unsubscribe(nodeId: String) {
        PushUnsubscribeJob(this, nodeId).unsubscribe()
    }

    /** The user's line subscriptions on the push server. */
    suspend fun loadAbos(): AboList {
        val userId = registeredUserId()
        return service { service ->
            val ids = service.listSubscriptionIds(userId)
            val lines = if (ids.isEmpty()) emptyList() else service.fetchMonitors(userId, ids, null).abos.filterIsInstance<FilterPushAbo>()
            AboList(lines.mapNotNull { abo -> abo.pid?.let { AboList.Subscription(abo.id, it, PushFilter.of(abo)) } })
        }
    }

    /** Deletes the subscriptions of the line [lineId] on the push server and from [abos]. */
    suspend fun removeAbos(lineId: String) {
        val userId = registeredUserId()
        val removed = abos.subscriptions.filter { it.nodeId == lineId }
        if (removed.isNotEmpty()) {
            service { it.deleteSubscriptions(userId, removed.map { subscription -> subscription.id }) }
        }
        abos = AboList(abos.subscriptions - removed.toSet())
    }

    /** The push user, after registering the device with the push server if it is not yet. */
    private suspend fun registeredUserId(): String = withContext(Dispatchers.IO) {
        val registration = PushRegistrationHandler.instance
        if (!registration.isRegisteredOnServer(context)) {
            registration.updateServerRegistration(context, false)
        }
        if (!registration.isRegisteredOnServer(context)) {
            throw ServiceException(context.getString(R.string.haf_error_push_reg_title))
        }
        registration.getUserId(context)
    }

    /** Runs [call] on the push server; its failures become [ServiceException]s with a message for the user. */
    private suspend fun <T> service(call: suspend (PushAboService) -> T): T = try {
        withContext(Dispatchers.IO) { call(HciServiceFactory.createSubscriptionService(context)) }
    } catch (e: PushException) {
        throw ServiceException(context.getString(R.string.haf_error_push_unknown))
    } catch (e: TalnolorException) {
        throw ServiceException(context.getString(R.string.haf_error_push_unknown))
    }
}
