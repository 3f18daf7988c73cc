package de.talnolor.notification.messaging

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import android.util.Log
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import de.talnolor.android.R
import de.talnolor.notification.registration.PushRegistrationHandler
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The app's receiver of cloud messages: each message's data goes to [PushMessageHandler], which
 * shows it and refreshes its subscriptions; a new messaging token goes to the push registration.
 */
class TalnolorMessagingService : FirebaseMessagingService() {

    /**
     * Runs on the messaging library's worker thread, which is held until the handler has reported,
     * at most [PROCESSING_TIMEOUT_SECONDS], so the process stays alive for the subscription update.
     */
    override fun onMessageReceived(message: RemoteMessage) {
        createStandardChannel()
        val done = CountDownLatch(1)
        PushMessageHandler(this, object : PushMessageProcessingListener {
            override fun onSuccess() = done.countDown()

            override fun onError() {
                Log.w(TAG, "push message not shown")
                done.countDown()
            }
        }).onMessage(message.data)
        done.await(PROCESSING_TIMEOUT_SECONDS, TimeUnit.SECONDS)
    }

    /** Stores the new token and registers it with the push server (blocking this worker thread). */
    override fun onNewToken(token: String) {
        PushRegistrationHandler.instance.setRegistrationId(this, token)
    }

    /** The channel the push notifications are shown on (Android 8 and later need it to exist). */
    private fun createStandardChannel() {
        if (Build.VERSION.SDK_INT >= 26) {
            getSystemService(NotificationManager::class.java).createNotificationChannel(
                NotificationChannel(STANDARD_CHANNEL, getString(R.string.push_notification_channel_standard),
                    NotificationManager.IMPORTANCE_HIGH)
            )
        }
    }

    companion object {
        private const val TAG = "TalnolorMessaging"
        const val STANDARD_CHANNEL = "de.talnolor.android.basis.notification.standardchannel"
        const val PROCESSING_TIMEOUT_SECONDS = 20L
    }
}
