package de.talnolor.notification

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import de.talnolor.android.R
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
import org.robolectric.android.controller.ActivityController
import talnolor.HciRepository

/** The push center's alerts list (tag push, job 38): a commuter alert opens the trips of its next day. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionsTest {
    private val context = RuntimeEnvironment.getApplication()
    private val hci = HciStubServer.start()
    private val dao = PushDatabase.getDatabase(context).getDao()
    private var storedAboId: String? = null

    @After
    fun stopStandIn() {
        storedAboId?.let { id -> runBlocking(Dispatchers.IO) { dao.deleteAbo(id) } }
        hci.stop()
    }

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    private fun waitFor(controller: ActivityController<TalnolorApp>, what: String, done: (List<View>) -> Boolean) {
        val until = System.currentTimeMillis() + 20_000
        while (!done(views(controller.get().window.decorView)) && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
        assertTrue(what, done(views(controller.get().window.decorView)))
    }

    /** The push center opened by its tag, the device registered on the stand-in. */
    private fun openPushCenter(settings: Map<String, String> = emptyMap()): ActivityController<TalnolorApp> {
        val prefs = context.getSharedPreferences("MainConfig", 0).edit().putString("HCI_URL", hci.url)
        settings.forEach { (key, value) -> prefs.putString(key, value) }
        prefs.commit()
        MainConfig.instance.reload()
        // registered before the start, whose own registration would otherwise race this one
        Robolectric.buildService(TalnolorMessagingService::class.java).create().get().onNewToken(MessagingTokenStandIn.token)
        val controller = Robolectric.buildActivity(TalnolorApp::class.java,
            Intent(StackNavigationAction.ACTION_SHOW_STACK).putExtra(StackNavigationAction.EXTRA_STACK, "push")).setup()
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (HciRepository.tripSearchOptions.value != null) break
            Thread.sleep(100)
        }
        return controller
    }

    @Test
    fun tappingACommuterAlertOpensItsTripsWithThePauseTodaySwitch() {
        val controller = openPushCenter()
        storedAboId = PushPauseTest.storeSubscribedAlert(context, dao).id
        controller.pause().resume()
        waitFor(controller, "the alert is listed") { views -> views.any { it is TextView && it.text.toString() == "Hauptbahnhof – Universität" } }

        val list = controller.get().findViewById<View>(R.id.list_subscriptions)
        (views(list).first { it is TextView && it.text.toString() == "Hauptbahnhof – Universität" }.parent as View).performClick()
        waitFor(controller, "the overview shows the pause switch") { views -> views.any { it.id == R.id.switch_push_pause_today && it.isShown } }
    }
}
