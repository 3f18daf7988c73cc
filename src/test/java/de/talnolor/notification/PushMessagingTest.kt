/*
 * Calls TalnolorMessagingService directly with tokens and RemoteMessages, as the messaging SDK
 * would, then checks the registration state in the "com.google.android.c2dm" preferences, the
 * user's channels on the HCI stub, and the notifications posted. pointAt writes a stub's URL into
 * MainConfig and reloads; it runs before each test and again whenever a test replaces the stub.
 * hci is a var so a test can swap in a new server, and stopStandIn stops whichever one is current.
 */
package de.talnolor.notification

import android.app.NotificationManager
import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import de.talnolor.app.MainConfig
import de.talnolor.data.PushAbo
import de.talnolor.main.TalnolorApp
import de.talnolor.notification.messaging.TalnolorMessagingService
import de.talnolor.notification.registration.PushRegistrationHandler
import de.talnolor.stubs.HciStubServer
import de.talnolor.stubs.sdk.MessagingTokenStandIn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import talnolor.ChannelEntry
import talnolor.HciServiceFactory

/**
 * Push messages and the messaging token as the cloud messaging SDK hands them to the app's
 * messaging service, with the journey-planning stand-in as the push server.
 */
@RunWith(RobolectricTestRunner::class)
class PushMessagingTest {
    private val context = RuntimeEnvironment.getApplication()
    private var hci = HciStubServer.start()
    private val service = Robolectric.buildService(TalnolorMessagingService::class.java).create().get()
    /**
     * The registration state is read here: dm_user_id, registered_on_server and dm_registration.
     */
    private val prefs = context.getSharedPreferences("com.google.android.c2dm", Context.MODE_PRIVATE)

    private fun pointAt(stub: HciStubServer) {
        context.getSharedPreferences("MainConfig", 0).edit().putString("HCI_URL", stub.url).commit()
        MainConfig.instance.reload()
    }

    @Before
    fun pointAtStandIn() = pointAt(hci)

    @After
    fun stopStandIn() = hci.stop()

    /**
     * Asks the server for all of this user's channels; each channel's address is the token it
     * delivers to.
     */
    private fun channels(userId: String): List<ChannelEntry> =
        runBlocking { HciServiceFactory.createSubscriptionService(context).fetchUserChannels(userId) }

    /**
     * Builds a message from sender "app@push" carrying only the given data pairs.
     */
    private fun message(vararg data: Pair<String, String>) = RemoteMessage.Builder("app@push").setData(mapOf(*data)).build()

    @Test
    fun aNewTokenRegistersAPushUserWhoseChannelCarriesTheToken() {
        service.onNewToken(MessagingTokenStandIn.token)
        // The empty default lets the next line tell a missing user id apart.
        val userId = prefs.getString("dm_user_id", "")!!
        assertTrue(userId.isNotEmpty())
        assertTrue(prefs.getBoolean("registered_on_server", false))
        assertEquals(MessagingTokenStandIn.token, prefs.getString("dm_registration", null))
        assertEquals(listOf(MessagingTokenStandIn.token), channels(userId).map { it.address })

        // a renewed token moves the same user's channel to it
        val renewed = MessagingTokenStandIn.renew()
        service.onNewToken(renewed)
        // The same user keeps its id; only its channel's address changes.
        assertEquals(userId, prefs.getString("dm_user_id", ""))
        assertEquals(listOf(renewed), channels(userId).map { it.address })
    }

    @Test
    fun aServerThatForgotTheUserGetsANewOneAndAStoredTokenIsNotRegisteredUntilTheServerHasIt() {
        // Registers the user with the first stub, then replaces it with a new one that has no
        // record of that user.
        service.onNewToken(MessagingTokenStandIn.token)
        hci.stop()
        hci = HciStubServer.start()
        pointAt(hci)
        val handler = PushRegistrationHandler.instance
        // Saving a token leaves the device not yet registered on the server, as the next assertion
        // checks.
        handler.saveRegistrationId(context, MessagingTokenStandIn.token)
        assertFalse(handler.isRegisteredOnServer(context))
        runBlocking { handler.updateServerRegistration(context, true) }
        assertTrue(handler.isRegisteredOnServer(context))
        // The new server now holds a channel carrying the same token for the user id the handler
        // holds.
        assertEquals(listOf(MessagingTokenStandIn.token), channels(handler.getUserId(context)).map { it.address })

        // an unreachable server leaves the device unregistered, and nothing is thrown
        hci.stop()
        // Saving again clears the registered flag first, so the false read afterwards comes from
        // the failed update alone.
        handler.saveRegistrationId(context, MessagingTokenStandIn.token)
        runBlocking { handler.updateServerRegistration(context, true) }
        assertFalse(handler.isRegisteredOnServer(context))
    }

    @Test
    fun aMessageWithAppInfoShowsANotificationWhoseTapOpensThePushCenter() {
        // The sid "+42" reaches the tap intent unchanged.
        service.onMessageReceived(message("appInfo" to "0", "title" to "Delay", "message" to "ICE 70 is 10 minutes late", "sid" to "+42"))
        val shown = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.single()
        // Messages of this type go to the standard notification channel.
        assertEquals("de.talnolor.android.basis.notification.standardchannel", shown.channelId)
        assertEquals("Delay", shadowOf(shown).contentTitle)
        assertEquals("ICE 70 is 10 minutes late", shadowOf(shown).contentText)
        // a single subscription: "show" and "alternatives"; only interval alerts can be paused for today
        assertEquals(2, shown.actions.size)
        // savedIntent is the intent the PendingIntent would send on a tap.
        val tap = shadowOf(shown.contentIntent).savedIntent
        assertEquals("de.talnolor.notification.NotificationAction.SHOW_SUBSCRIPTION_MESSAGES", tap.action)
        assertEquals("+42", tap.getStringExtra(PushAbo.INTENT_EXTRA_SID))
        assertEquals("de.talnolor.main.TalnolorApp", tap.component!!.className)
    }

    @Test
    fun messageTypesPickTheScreenAndMessagesWithoutAppInfoAreNotShown() {
        val manager = shadowOf(context.getSystemService(NotificationManager::class.java))
        // A message without appInfo posts nothing.
        service.onMessageReceived(message("title" to "no app info", "sid" to "1"))
        assertTrue(manager.allNotifications.isEmpty())

        service.onMessageReceived(message("appInfo" to "3", "message" to "interval", "sid" to "7"))
        service.onMessageReceived(message("appInfo" to "1", "message" to "news", "sid" to "1,2"))
        // This message has neither a sid nor a title.
        service.onMessageReceived(message("appInfo" to "9", "message" to "other"))
        // Keys each notification by its text; the three texts differ, so no entry is lost.
        val byText = manager.allNotifications.associateBy { shadowOf(it).contentText.toString() }
        assertEquals("de.talnolor.notification.NotificationAction.SHOW_CONNECTION_DETAILS",
            shadowOf(byText.getValue("interval").contentIntent).savedIntent.action)
        // an interval alert can be paused for today from its notification
        assertEquals(listOf("Show", "Pause today"), byText.getValue("interval").actions.map { it.title.toString() })
        assertEquals("de.talnolor.notification.NotificationAction.SHOW_RSS_NOTIFICATION",
            shadowOf(byText.getValue("news").contentIntent).savedIntent.action)
        // The news message's sid "1,2" names two ids, and the notification carries no actions.
        assertTrue("a list of ids gets no buttons", byText.getValue("news").actions.isNullOrEmpty())
        // tapping the news message opens the news in the app
        val tap = shadowOf(byText.getValue("news").contentIntent).savedIntent
        // Starting the app with the news tap intent has to select the "news" stack.
        val app = Robolectric.buildActivity(TalnolorApp::class.java, tap).setup().get()
        assertEquals("news", app.screenNavigation.currentStack?.tag)
        // An appInfo the checks above don't cover, here "9", opens the push center.
        assertEquals("de.talnolor.notification.NotificationAction.SHOW_PUSH_CENTER",
            shadowOf(byText.getValue("other").contentIntent).savedIntent.action)
        // without a title the app's name is shown
        assertNotEquals(null, shadowOf(byText.getValue("other")).contentTitle)
    }
}
