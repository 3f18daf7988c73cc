/*
 * Drives the pause-for-today path end to end under Robolectric. The app is started against a local
 * HciStubServer, and a five-day interval alert is saved on that server and in the push database. A
 * push message for the alert posts a notification, and that notification's "Pause today" action is
 * fired. The test then polls the database until the status changes, and checks that both the local
 * row and the server's monitor hold SNOOZED_TODAY with a pauseLimit equal to
 * PushNotificationReceiver.endOfDay of the current time. A second test pins endOfDay across a
 * clock change, and storeSubscribedAlert is shared with SubscriptionsTest.
 */
package de.talnolor.notification

import android.app.NotificationManager
import android.os.Looper
import com.google.firebase.messaging.RemoteMessage
import de.talnolor.app.MainConfig
import de.talnolor.data.IntervalPushAbo
import de.talnolor.data.PushAbo
import de.talnolor.data.push.PushDatabase
import de.talnolor.model.Location2
import de.talnolor.model.LocationType
import de.talnolor.notification.messaging.TalnolorMessagingService
import de.talnolor.notification.registration.PushRegistrationHandler
import de.talnolor.notification.service.PushNotificationReceiver
import de.talnolor.stubs.HciStubServer
import de.talnolor.stubs.sdk.MessagingTokenStandIn
import de.talnolor.utils.DateTimeUtils
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withTimeout
import android.content.Intent
import de.talnolor.main.TalnolorApp
import talnolor.PushDao
import talnolor.HciRepository
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import talnolor.ConnectionRequestParams
import talnolor.HciServiceFactory

/**
 * Pausing an interval alert for today from its notification's button: the stand-in
 * server and the local abo hold the alert as snoozed until the end of the day, and the
 * notification goes away.
 */
@RunWith(RobolectricTestRunner::class)
class PushPauseTest {
    private val context = RuntimeEnvironment.getApplication()
    private val hci = HciStubServer.start()

    private val dao = PushDatabase.getDatabase(context).getDao()
    /**
     * Stays null until a test stores an alert; cleanup deletes a row only when this is set.
     */
    private var storedAboId: String? = null

    /** The push database stays open across tests: the abo stored here goes again. */
    @After
    fun stopStandIn() {
        // Runs on the IO dispatcher like every other database access here; a test that failed
        // before storing leaves nothing to delete.
        storedAboId?.let { id -> io { dao.deleteAbo(id) } }
        hci.stop()
    }

    /** The push database is not read on the main thread. */
    private fun <T> io(block: () -> T): T = runBlocking(Dispatchers.IO) { block() }

    @Test
    fun pauseTodayFromTheNotificationSnoozesTheIntervalAlertUntilTheEndOfTheDay() {
        // commit() writes synchronously, so the reload on the next line already sees the server's
        // URL; reversing the two would leave the old URL in MainConfig.
        context.getSharedPreferences("MainConfig", 0).edit().putString("HCI_URL", hci.url).commit()
        MainConfig.instance.reload()
        // the app's start loads the server's products, which the alert's trip request reads
        Robolectric.buildActivity(TalnolorApp::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup()
        // Pumps the main looper up to 50 times with 100 ms sleeps (about 5 s), stopping early once
        // both the product filter file and the trip search options exist; running out is not
        // itself a failure.
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (java.io.File(context.filesDir, "product_filter_config.json").exists() && HciRepository.tripSearchOptions.value != null) break
            Thread.sleep(100)
        }
        shadowOf(Looper.getMainLooper()).idle()
        val messaging = Robolectric.buildService(TalnolorMessagingService::class.java).create().get()
        // Registers the token before storeSubscribedAlert asks for the user id, which that helper
        // needs to save the subscription.
        messaging.onNewToken(MessagingTokenStandIn.token)
        val abo = storeSubscribedAlert(context, dao)
        val userId = PushRegistrationHandler.instance.getUserId(context)
        val service = HciServiceFactory.createSubscriptionService(context)
        storedAboId = abo.id

        // The "sid" ties the message to the stored alert, so the notification carries that alert's
        // actions.
        messaging.onMessageReceived(RemoteMessage.Builder("app@push")
            .setData(mapOf("appInfo" to "3", "message" to "S5 is cancelled", "sid" to abo.id)).build())
        val manager = context.getSystemService(NotificationManager::class.java)
        // single() fails the test unless exactly one notification was posted.
        val notification = shadowOf(manager).allNotifications.single()
        val pause = notification.actions.single { it.title.toString() == "Pause today" }
        // Firing the PendingIntent only queues the broadcast; the idle call then runs it on the
        // main looper.
        pause.actionIntent.send()
        shadowOf(Looper.getMainLooper()).idle()
        val until = System.currentTimeMillis() + 20_000
        // The status write can land after the looper idles, so the database is polled for up to 20
        // s.
        while (io { dao.getConnection(abo.id) }?.status != PushAbo.Status.SNOOZED_TODAY && System.currentTimeMillis() < until) {
            Thread.sleep(100)
        }

        val endOfDay = PushNotificationReceiver.endOfDay(DateTimeUtils.now(), TimeZone.currentSystemDefault())
        val local = io { dao.getConnection(abo.id) }!!
        assertEquals(PushAbo.Status.SNOOZED_TODAY, local.status)
        assertEquals(endOfDay, local.pauseLimit)
        // fetchMonitors is bounded to 30 s, and single() requires the server to return exactly
        // this one alert.
        val server = runBlocking { withTimeout(30_000) { service.fetchMonitors(userId, listOf(abo.id), null) } }.abos.single()
        assertEquals(PushAbo.Status.SNOOZED_TODAY, server.status)
        assertEquals(endOfDay, server.pauseLimit)
        assertTrue("the notification is removed", shadowOf(manager).allNotifications.isEmpty())
    }

    @Test
    fun aPauseForTodayEndsAtTheStartOfTheNextLocalDay() {
        val berlin = TimeZone.of("Europe/Berlin")
        // 22:30 UTC is 23:30 in Berlin at UTC+1, so the day ends at local midnight, 23:00 UTC;
        // after the switch to UTC+2, midnight falls at 22:00 UTC; 22:00:01 UTC is already 00:00:01
        // of the next local day, whose end is the following 22:00 UTC.
        assertEquals(Instant.parse("2024-03-30T23:00:00Z"), PushNotificationReceiver.endOfDay(Instant.parse("2024-03-30T22:30:00Z"), berlin))
        // the day the clocks go forward ends an hour earlier in UTC
        assertEquals(Instant.parse("2024-03-31T22:00:00Z"), PushNotificationReceiver.endOfDay(Instant.parse("2024-03-31T08:00:00Z"), berlin))
        // just after midnight belongs to the new day
        assertEquals(Instant.parse("2024-04-01T22:00:00Z"), PushNotificationReceiver.endOfDay(Instant.parse("2024-03-31T22:00:01Z"), berlin))
    }
    companion object {
        /** A weekday alert Hauptbahnhof → Universität subscribed on the stand-in for the registered user and stored. */
        fun storeSubscribedAlert(context: android.content.Context, dao: PushDao): IntervalPushAbo {
            // Needs a device registered beforehand through onNewToken.
            val userId = PushRegistrationHandler.instance.getUserId(context)
            val service = HciServiceFactory.createSubscriptionService(context)
            // All of the user's channels are fetched so the alert subscribes to every one of them.
            val channels = runBlocking { withTimeout(30_000) { service.fetchUserChannels(userId) } }
            val abo = IntervalPushAbo(ConnectionRequestParams(
                start = Location2("Hauptbahnhof", LocationType.STATION, extId = "100001"),
                targetLocation = Location2("Universität", LocationType.STATION, extId = "100005"),
                dateTime = LocalDateTime(2026, 12, 14, 7, 30))).apply {
                // Five days set, followed by two cleared.
                selectedWeekdays = booleanArrayOf(true, true, true, true, true, false, false)
                subscribedChannelIds = channels.map { it.id }.toMutableList()
            }
            // The id comes from the server and is assigned before the database write, so the local
            // row and the server's monitor share it.
            abo.id = runBlocking { withTimeout(30_000) { service.saveSubscription(userId, abo, ArrayList(channels)) } }
            runBlocking(Dispatchers.IO) { dao.updateConnection(abo) }
            return abo
        }
    }
}
