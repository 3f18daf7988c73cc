/*
 * Turns an incoming push data map into a system notification and then refreshes the subscriptions
 * it concerns. onMessage first passes the raw map to a registered TrmService. Then, only when push
 * is enabled and the map carries "appInfo", it builds a notification whose tap target, buttons and
 * sound depend on the message type and config flags, and posts it under the message's notification
 * id. Afterwards SubscriptionUpdater refreshes one or all subscriptions with a MessageCallback,
 * which stores the message, posts an update event and reports success to the listener; the other
 * paths call the listener directly.
 */
package de.talnolor.notification.messaging

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import de.talnolor.app.MainConfig
import de.talnolor.common.R
import de.talnolor.data.Abo
import de.talnolor.data.PushEvent
import de.talnolor.data.push.PushDatabase
import de.talnolor.utils.DateTimeUtils
import de.talnolor.data.rss.RssRepository
import de.talnolor.utils.livedata.postEvent
import talnolor.AppConfig
import talnolor.PushData
import talnolor.PushEvents
import talnolor.SubscriptionUpdater
import talnolor.TextSink
import talnolor.TimeStamp
import talnolor.ServiceRegistry
import de.talnolor.trm.TrmService
import java.util.Objects
import kotlinx.coroutines.runBlocking

class PushMessageHandler(val context: Context, val listener: PushMessageProcessingListener) {

    fun onMessage(remoteData: Map<String, String>) {

        Objects.toString(remoteData)

        // runCatching swallows any exception from the TRM service, so the notification handling
        // below still runs when that hook fails.
        runCatching {
            ServiceRegistry.get(TrmService::class.java)?.onFirebaseMessageReceived(context, remoteData)
        }

        // Without push enabled or without the "appInfo" key, no notification is posted, no
        // subscription is touched and the listener only gets onError.
        if (MainConfig.instance.isPushEnabled() && remoteData.containsKey("appInfo")) {

            val pushData = PushData(remoteData)
            val resultList = pushData.values
            // The title comes from the raw map, not from PushData values, and falls back to the
            // app name string when "title" is missing.
            val title = remoteData["title"] ?: context.getString(R.string.haf_app_name)

            val channelId = "de.talnolor.android.basis.notification.standardchannel"

            // no sound and vibration with cloud login when the message asks for it
            val defaults =
                if (MainConfig.instance.getBoolean("FORCE_CLOUD_LOGIN", false) && "1" == remoteData["nosound"]) {
                    Notification.DEFAULT_LIGHTS
                } else Notification.DEFAULT_LIGHTS or Notification.DEFAULT_SOUND or Notification.DEFAULT_VIBRATE

            val builder = NotificationCompat.Builder(context, channelId)
                .setDefaults(defaults)
                .setContentTitle(title)
                .setContentText(resultList["message"])
                .setSmallIcon(R.drawable.haf_push_info_icon)
                .setCategory(Notification.CATEGORY_ALARM)
                .setAutoCancel(true)
                .setStyle(
                    NotificationCompat.BigTextStyle()
                        .bigText(resultList["message"])
                )

            // This one intent serves as both the content intent and the "show" button target; its
            // action is filled in only after the type switch below.
            val intent = Intent()
                .putExtra(Abo.INTENT_EXTRA_SID, resultList["sid"])
                .putExtra("notification_id", pushData.notificationId)
                .setClassName(context, "de.talnolor.main.TalnolorApp")

            var action = "de.talnolor.notification.NotificationAction.SHOW_CONNECTION_DETAILS"
            // Type 1 opens RSS, 2 the line notification, 4 or 5 the subscription messages, and any
            // other value the push center. Types 0 and 3 choose between details and messages by
            // flags with opposite defaults: with neither flag set, type 0 opens messages and type
            // 3 opens connection details.
            when (pushData.type) {
                0 -> {
                    action = if (MainConfig.instance.getBoolean("ENABLE_PUSH_LIST_OPENS_DETAILS", false))
                        "de.talnolor.notification.NotificationAction.SHOW_CONNECTION_DETAILS" else "de.talnolor.notification.NotificationAction.SHOW_SUBSCRIPTION_MESSAGES"
                }
                1 -> {
                    action = "de.talnolor.notification.NotificationAction.SHOW_RSS_NOTIFICATION"
                }
                2 -> {
                    action = "de.talnolor.notification.NotificationAction.SHOW_LINE_NOTIFICATION"
                }
                3 -> {
                    action =
                        if (MainConfig.instance.getBoolean("ENABLE_PUSH_LIST_INTERVALL_OPENS_OVERVIEW", true)) "de.talnolor.notification.NotificationAction.SHOW_CONNECTION_DETAILS" else "de.talnolor.notification.NotificationAction.SHOW_SUBSCRIPTION_MESSAGES"
                }
                4, 5 -> {
                    action = "de.talnolor.notification.NotificationAction.SHOW_SUBSCRIPTION_MESSAGES"
                }
                else -> {
                    action = "de.talnolor.notification.NotificationAction.SHOW_PUSH_CENTER"
                }
            }

            intent.action = action

            // The notification id doubles as request code, and FLAG_UPDATE_CURRENT makes a later
            // message with the same id replace the extras of the existing pending intent instead
            // of keeping the old sid.
            builder.setContentIntent(
                PendingIntent.getActivity(
                    context,
                    pushData.notificationId,
                    intent,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
            )

            // add notification actions
            val sid = resultList["sid"]
            // Buttons need a single numeric sid with an optional leading plus: "+42" passes, while
            // "42,43" or a missing sid adds no "show" or "pause" button.
            if (sid != null && sid.matches("\\+?\\d+".toRegex())) {
                builder.addAction(
                    0, context.getString(R.string.haf_push_notification_show),
                    PendingIntent.getActivity(
                        context,
                        pushData.notificationId,
                        intent,
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                    )
                )

                // Only type 3 messages get "pause today", which goes as a broadcast to the
                // receiver class rather than opening an activity.
                if (pushData.type == 3) {
                    builder.addAction(
                        0, context.getString(R.string.haf_push_notification_pause_today),
                        PendingIntent.getBroadcast(
                            context,
                            pushData.notificationId,
                            Intent()
                                .putExtra(Abo.INTENT_EXTRA_SID, resultList["sid"])
                                .putExtra("notification_id", pushData.notificationId)
                                .setClassName(
                                    context,
                                    "de.talnolor.notification.service.PushNotificationReceiver"
                                )
                                .setAction("de.talnolor.notification.NotificationAction.PAUSE_NOTIFICATION_TODAY"),
                            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                        )
                    )
                }
            }
            // This button needs both flags (each defaulting to true) and type 0, but not the
            // numeric sid check above, so its sid extra may be null.
            if (AppConfig.instance.getBoolean("PUSH_SUBSCRIPTIONS_SHOW_ALTERNATIVES_BUTTON", true) &&
                AppConfig.instance.getBoolean("PUSH_MESSAGE_LIST_SHOW_ALTERNATIVES_BUTTON", true) &&
                pushData.type == 0
            ) {
                builder.addAction(
                    0, context.getString(R.string.haf_text_push_alternatives),
                    PendingIntent.getActivity(
                        context,
                        pushData.notificationId,
                        Intent()
                            .setClassName(context, "de.talnolor.main.TalnolorApp")
                            .setAction("de.talnolor.notification.NotificationAction.SHOW_ALTERNATIVES")
                            .putExtra(Abo.INTENT_EXTRA_SID, resultList["sid"]),
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                    )
                )
            }

            (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                .notify(pushData.notificationId, builder.build())

            // several subscription ids or channel management: update all subscriptions
            val messageSid = remoteData["sid"]
            // && binds tighter than ||, so this reads (sid lists two or more ids) or channel
            // management is on. For example, "12,+13" refreshes every subscription, while "12"
            // falls through to the single-id path. Unlike the checks above, this sid is read from
            // the raw map.
            if (messageSid != null && messageSid.matches("\\+?\\d+(,\\+?\\d+)+".toRegex()) ||
                MainConfig.instance.getBoolean("PUSH_ENABLE_CHANNEL_MANAGEMENT", false)
            ) {
                SubscriptionUpdater(context)
                    .updateAll(MessageCallback(pushData), true)
            } else {
                // A single numeric sid refreshes just that subscription; the listener then hears
                // from the MessageCallback rather than directly.
                val id = resultList["sid"]
                if (id != null && id.matches("\\+?\\d+".toRegex())) {
                    val subscriptionId = resultList["sid"]
                    if (subscriptionId != null) {
                        SubscriptionUpdater(context).updateSubscription(
                            subscriptionId,
                            MessageCallback(
                                pushData
                            )
                        )
                    } else {
                        listener.onSuccess()
                    }
                } else {
                    // A missing or non-numeric sid updates nothing but still counts as success.
                    listener.onSuccess()
                }
            }
        } else {
            listener.onError()
        }
    }

    /**
     * Receives the updater's progress for one message. onStart and setText each store the message
     * and call listener.onSuccess, so every such call reports success again.
     */
    inner class MessageCallback(val message: PushData) : TextSink {
        override fun onStart() {
            storeMessage()
            val noticeId = message.values["sid"]
            if (noticeId != null) {
                // For type 1 the RSS feed is refreshed, and runBlocking holds the calling thread
                // until it completes, before the update event is posted.
                if (message.type == 1) {
                    runBlocking { RssRepository.instance.update(context, null) }
                }
                postEvent(
                    PushEvents.subscriptionUpdated,
                    noticeId
                )
            }
            listener.onSuccess()
        }

        override fun setText(title: CharSequence) {
            storeMessage()
            listener.onSuccess()
        }

        override fun onStop() {
            // nothing to do for now
        }

        /** Keeps the message with each stored alert it is about: the push center's messages, the details' count. */
        private fun storeMessage() {
            val dao = PushDatabase.getDatabase(context).getDao()
            val received = TimeStamp(DateTimeUtils.now().toEpochMilliseconds())
            // The sid may hold several ids; plus signs are dropped, so "+12,34" yields "12" and
            // "34", and a missing sid yields an empty list.
            val ids = message.values["sid"]?.split(",")?.map { it.removePrefix("+") }.orEmpty()
            // Ids with no stored connection are skipped. The ones kept all get the same receive
            // time and the message text, or an empty string when there is none.
            dao.syncEvents(ids.filter { dao.getConnection(it) != null }.map { PushEvent(it, received, message.values["message"].orEmpty()) })
        }
    }
}
