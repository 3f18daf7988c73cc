/*
 * With channel management switched on, opens the push center's Channels tab, types an own channel
 * name and saves it. It waits for the confirmation toast, then asks the HCI stub for the user's
 * channels and expects one named "Commute" whose address is the messaging token this device
 * registered. views lists a view and all its descendants depth-first, which is how the tab label
 * is found by its text.
 */
package de.talnolor.notification

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.app.menu.navigationactions.StackNavigationAction
import de.talnolor.main.TalnolorApp
import de.talnolor.notification.messaging.TalnolorMessagingService
import de.talnolor.notification.registration.PushRegistrationHandler
import de.talnolor.stubs.HciStubServer
import de.talnolor.stubs.sdk.MessagingTokenStandIn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import talnolor.HciServiceFactory

/** The push center's channels tab (with PUSH_ENABLE_CHANNEL_MANAGEMENT): the user's own channel for this device. */
@RunWith(RobolectricTestRunner::class)
class PushChannelsTest {
    private val context = RuntimeEnvironment.getApplication()
    private val hci = HciStubServer.start()

    @After
    fun stopStandIn() = hci.stop()

    /**
     * Returns the view itself followed by every descendant, so a search can match containers as
     * well as leaves.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    @Test
    fun savingAnOwnChannelCreatesItOnTheServerForThisDevice() {
        // Both settings go into one commit, so the reload that follows sees them together.
        context.getSharedPreferences("MainConfig", 0).edit().putString("HCI_URL", hci.url)
            .putString("PUSH_ENABLE_CHANNEL_MANAGEMENT", "true").commit()
        MainConfig.instance.reload()
        // The notification permission is held before the app opens.
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The token is registered before the push center opens, so the device has a push user.
        Robolectric.buildService(TalnolorMessagingService::class.java).create().get().onNewToken(MessagingTokenStandIn.token)
        val app = Robolectric.buildActivity(TalnolorApp::class.java,
            Intent(StackNavigationAction.ACTION_SHOW_STACK).putExtra(StackNavigationAction.EXTRA_STACK, "push")).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        (views(app.window.decorView).first { it is TextView && it.text.toString() == "Channels" }.parent as View).performClick()
        // Runs the tab switch, so the channel editor's views exist before they are looked up.
        shadowOf(Looper.getMainLooper()).idle()
        app.findViewById<EditText>(R.id.push_edit_own_channel).setText("Commute")
        app.findViewById<View>(R.id.push_channels_save).performClick()
        // Polls up to 20 seconds until any toast appears.
        val until = System.currentTimeMillis() + 20_000
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertEquals("Channel saved.", ShadowToast.getTextOfLatestToast())
        val userId = PushRegistrationHandler.instance.getUserId(context)
        // single fails if the server has no channel named "Commute" or more than one.
        val channel = runBlocking { HciServiceFactory.createSubscriptionService(context).fetchUserChannels(userId) }.single { it.name == "Commute" }
        // The channel's address has to be the token registered above.
        assertEquals(MessagingTokenStandIn.token, channel.address)
    }
}
