/*
 * Checks that TalnolorMessagingService passes on what it receives to TrmServiceStandIn: a new
 * messaging token, and the data map of a push message. HCI_URL in the MainConfig preferences is
 * pointed at the HciStubServer and reloaded before the service is built. The token check compares
 * for equality right after onNewToken. The message check only asks whether the recorded messages
 * contain the map, so other recorded messages don't affect it.
 */
package de.talnolor.trm

import com.google.firebase.messaging.RemoteMessage
import de.talnolor.app.MainConfig
import de.talnolor.notification.messaging.TalnolorMessagingService
import de.talnolor.stubs.HciStubServer
import de.talnolor.stubs.sdk.MessagingTokenStandIn
import de.talnolor.stubs.sdk.TrmServiceStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Banners (S5): the banner service that the build brings gets the app's messaging token and the
 * push messages as the messaging SDK hands them to the app.
 */
@RunWith(RobolectricTestRunner::class)
class TrmBannerServiceTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * JUnit makes a new instance for each test, so each test starts its own stub server, and
     * stop() shuts it down afterwards.
     */
    private val hci = HciStubServer.start()

    @After
    fun stop() = hci.stop()

    @Test
    fun theBannerServiceGetsTheTokenAndThePushMessages() {
        // commit() writes the preference before it returns, so reload() on the next line already
        // reads the stub's url.
        context.getSharedPreferences("MainConfig", 0).edit().putString("HCI_URL", hci.url).commit()
        MainConfig.instance.reload()
        val service = Robolectric.buildService(TalnolorMessagingService::class.java).create().get()

        service.onNewToken(MessagingTokenStandIn.token)
        assertEquals(MessagingTokenStandIn.token, TrmServiceStandIn.token)

        val data = mapOf("trm" to "campaign-1")
        service.onMessageReceived(RemoteMessage.Builder("app@push").setData(data).build())
        assertTrue(TrmServiceStandIn.messages.contains(data))
    }
}
