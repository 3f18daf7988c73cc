/*
 * Checks that a locally stored, subscribed interval alert appears in the push center once the
 * activity is paused and resumed. The test waits for the trip search options the start loads,
 * registers a messaging token so a push user exists, then stores the alert through
 * PushPauseTest.storeSubscribedAlert. storedAboId carries that alert's id to stopStandIn, which
 * deletes it before stopping the stub.
 */
package de.talnolor.notification

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import de.talnolor.app.MainConfig
import de.talnolor.app.menu.navigationactions.StackNavigationAction
import de.talnolor.data.push.PushDatabase
import de.talnolor.main.TalnolorApp
import de.talnolor.notification.messaging.TalnolorMessagingService
import de.talnolor.stubs.HciStubServer
import de.talnolor.stubs.sdk.MessagingTokenStandIn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import talnolor.HciRepository

/** The push center (tag push) lists the alert the app holds. */
@RunWith(RobolectricTestRunner::class)
class PushCenterTest {
    private val context = RuntimeEnvironment.getApplication()
    private val hci = HciStubServer.start()
    private val dao = PushDatabase.getDatabase(context).getDao()
    /**
     * Stays null when the test fails before storing, and teardown then deletes nothing.
     */
    private var storedAboId: String? = null

    @After
    fun stopStandIn() {
        storedAboId?.let { id -> runBlocking(Dispatchers.IO) { dao.deleteAbo(id) } }
        hci.stop()
    }

    /**
     * Gathers every TextView's text depth-first, so the route can be found without knowing view
     * ids.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun thePushCenterListsTheStoredIntervalAlert() {
        // Written before the activity is built, so the app talks to the stub from its start.
        context.getSharedPreferences("MainConfig", 0).edit().putString("HCI_URL", hci.url).commit()
        MainConfig.instance.reload()
        val controller = Robolectric.buildActivity(TalnolorApp::class.java,
            Intent(StackNavigationAction.ACTION_SHOW_STACK).putExtra(StackNavigationAction.EXTRA_STACK, "push")).setup()
        // the alert's trip request reads the server's products, which the start loads
        for (i in 0 until 50) {
            // At most 50 rounds of 100 ms; if the options never arrive, the loop ends after about
            // five seconds and the test goes on.
            shadowOf(Looper.getMainLooper()).idle()
            if (HciRepository.tripSearchOptions.value != null) break
            Thread.sleep(100)
        }
        // Registering a token first gives the push user the stored alert belongs to.
        Robolectric.buildService(TalnolorMessagingService::class.java).create().get().onNewToken(MessagingTokenStandIn.token)
        val abo = PushPauseTest.storeSubscribedAlert(context, dao)
        storedAboId = abo.id

        // the user leaves the app and comes back: the push center refreshes and lists the alert
        controller.pause().resume()
        // Polls for up to 20 seconds for the route "Hauptbahnhof – Universität" to appear anywhere
        // in the window.
        val until = System.currentTimeMillis() + 20_000
        while ("Hauptbahnhof – Universität" !in texts(controller.get().window.decorView) && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
        // The full text list is the failure message.
        assertTrue(texts(controller.get().window.decorView).toString(), "Hauptbahnhof – Universität" in texts(controller.get().window.decorView))
    }
}
