package de.talnolor.notification.service

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import de.talnolor.common.R
import de.talnolor.data.Abo
import de.talnolor.data.IntervalPushAbo
import de.talnolor.data.PushAbo
import de.talnolor.data.push.PushDatabase
import de.talnolor.notification.registration.PushRegistrationHandler
import de.talnolor.utils.DateTimeUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.datetime.DatePeriod
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn
import kotlinx.datetime.plus
import kotlinx.datetime.toLocalDateTime
import talnolor.HciServiceFactory
import talnolor.PushException

/**
 * Takes the buttons of a push notification that do not open the app: "pause today"
 * (PAUSE_NOTIFICATION_TODAY) pauses the interval alert the notification is about until the end of
 * the day, on the push server and in the local abo, and then removes the notification.
 */
class PushNotificationReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != ACTION_PAUSE_TODAY) {
            return
        }
        val subscriptionId = intent.getStringExtra(Abo.INTENT_EXTRA_SID)?.removePrefix("+") ?: return
        val notificationId = intent.getIntExtra("notification_id", 0)
        val appContext = context.applicationContext
        val result = goAsync()
        scope.launch {
            try {
                pauseToday(appContext, subscriptionId)
                appContext.getSystemService(NotificationManager::class.java).cancel(notificationId)
            } catch (e: Exception) {
                Log.w(TAG, "pause today failed for $subscriptionId: ${e.message}")
            } finally {
                result.finish()
            }
        }
    }

    /** Snoozes the stored interval abo [subscriptionId] until the end of today. */
    private suspend fun pauseToday(context: Context, subscriptionId: String) {
        val abo = PushDatabase.getDatabase(context).getDao().getConnection(subscriptionId) as? IntervalPushAbo
            ?: throw PushException(-5, context.getString(R.string.haf_error_push_missing_data))
        setPausedToday(context, abo, true)
    }

    companion object {
        private const val TAG = "PushNotificationReceiver"
        const val ACTION_PAUSE_TODAY = "de.talnolor.notification.NotificationAction.PAUSE_NOTIFICATION_TODAY"
        private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

        /** Pauses [abo] until the end of today, or resumes it, on the push server and in the local abo. */
        @JvmStatic
        suspend fun setPausedToday(context: Context, abo: IntervalPushAbo, pause: Boolean) {
            val userId = PushRegistrationHandler.instance.getUserId(context)
            val service = HciServiceFactory.createSubscriptionService(context)
            val channels = service.fetchUserChannels(userId).filter { it.id in abo.subscribedChannelIds }
            abo.pauseLimit = if (pause) endOfDay(DateTimeUtils.now(), TimeZone.currentSystemDefault()) else null
            if (!service.updateIntervalAbo(userId, pause, abo, ArrayList(channels))) {
                throw PushException(-6, context.getString(R.string.haf_error_push_snooze_today_failed))
            }
            abo.status = if (pause) PushAbo.Status.SNOOZED_TODAY else PushAbo.Status.ACTIVE
            PushDatabase.getDatabase(context).getDao().updateAbo(abo)
        }

        /** The end of the day of [now] in [zone]: the start of the next day there. */
        @JvmStatic
        fun endOfDay(now: Instant, zone: TimeZone): Instant =
            now.toLocalDateTime(zone).date.plus(DatePeriod(days = 1)).atStartOfDayIn(zone)
    }
}
