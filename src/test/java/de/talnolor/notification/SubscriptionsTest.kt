/*
 * Exercises TalnolorApp's push center under Robolectric against a local HciStubServer. Each test
 * opens the screen with openPushCenter, seeds alerts on the server and in the push database, and
 * drives the UI by clicking views found in a flattened view tree. It then polls with waitFor until
 * the screen, the database or the server shows the result. openPushCenter comes first in each
 * test: it points MainConfig at the server, clears the shared view model factory and registers the
 * push token before the activity starts. Seeding follows, and controller.pause().resume() makes
 * the list load the new alert, while storedAboId lets @After delete what a test stored.
 */
package de.talnolor.notification

import android.app.NotificationManager
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.tabs.TabLayout
import com.google.firebase.messaging.RemoteMessage
import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.app.menu.navigationactions.StackNavigationAction
import de.talnolor.data.PushAbo
import de.talnolor.data.push.PushDatabase
import de.talnolor.main.TalnolorApp
import de.talnolor.notification.messaging.TalnolorMessagingService
import de.talnolor.notification.registration.PushRegistrationHandler
import de.talnolor.stubs.HciStubServer
import de.talnolor.stubs.sdk.MessagingTokenStandIn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.LocalDateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import talnolor.ConnectionDetailsFragment
import talnolor.ConnectionOverviewScreen
import androidx.recyclerview.widget.RecyclerView
import talnolor.ConnectionRequestParams
import talnolor.HciConnectionDataSource
import talnolor.HciRepository
import de.talnolor.data.ConnectionPushAbo
import talnolor.HciServiceFactory

/** The push center's alerts list (tag push): deleting an alert, pausing all alerts and a commuter alert for today. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionsTest {
    private val context = RuntimeEnvironment.getApplication()
    private val hci = HciStubServer.start()
    private val dao = PushDatabase.getDatabase(context).getDao()
    /**
     * Holds the one alert a test stores, so cleanup can remove it from the database.
     */
    private var storedAboId: String? = null

    @After
    fun stopStandIn() {
        storedAboId?.let { id -> runBlocking(Dispatchers.IO) { dao.deleteAbo(id) } }
        hci.stop()
    }

    /**
     * Flattens the tree depth-first with each parent before its children; a plain View yields only
     * itself. Every lookup below searches this list afresh.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    /**
     * Each round idles the main looper and sleeps 100 ms, for up to 20 s. The condition is
     * evaluated once more for the assertion, so `what` names the state that was never reached.
     * Conditions may click views, since they are re-run every round.
     */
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
        // Extra settings are written after HCI_URL in the same edit, so a settings entry for
        // HCI_URL would replace the server's URL.
        val prefs = context.getSharedPreferences("MainConfig", 0).edit().putString("HCI_URL", hci.url)
        settings.forEach { (key, value) -> prefs.putString(key, value) }
        prefs.commit()
        MainConfig.instance.reload()
        // the view models' factory keeps the first test's application (and its push user) for the whole JVM
        ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory::class.java, "_instance", null)
        // registered before the start, whose own registration would otherwise race this one
        Robolectric.buildService(TalnolorMessagingService::class.java).create().get().onNewToken(MessagingTokenStandIn.token)
        // ACTION_SHOW_STACK with stack "push" starts the app directly on the push center.
        val controller = Robolectric.buildActivity(TalnolorApp::class.java,
            Intent(StackNavigationAction.ACTION_SHOW_STACK).putExtra(StackNavigationAction.EXTRA_STACK, "push")).setup()
        // Waits up to about 5 s for trip search options; not reaching them is not asserted.
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (HciRepository.tripSearchOptions.value != null) break
            Thread.sleep(100)
        }
        return controller
    }

    @Test
    fun deletingAnAlertRemovesItFromTheListTheAppAndTheServer() {
        val controller = openPushCenter()
        // The alert is stored after the screen loaded, so it only shows once the pause and resume
        // below make the list reload.
        storedAboId = PushPauseTest.storeSubscribedAlert(context, dao).id
        controller.pause().resume()
        waitFor(controller, "the alert is listed") { views -> views.any { it is TextView && it.text.toString() == "Hauptbahnhof – Universität" } }

        // tapped again while no dialog shows: a reload of the list in between may lose a tap
        waitFor(controller, "the delete dialog shows") { views ->
            (ShadowDialog.getLatestDialog()?.isShowing == true).also { shown ->
                if (!shown) views.firstOrNull { it is Button && it.text.toString() == "Delete" && it.isShown }?.performClick()
            }
        }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Only the subscriptions list is searched, so the wait ends when the row leaves that list,
        // whatever else shows the same text.
        val list = controller.get().findViewById<View>(R.id.list_subscriptions)
        waitFor(controller, "the list is empty") { views(list).none { it is TextView && it.text.toString() == "Hauptbahnhof – Universität" } }

        // Deletion is checked in both places: no local row, and the id absent from the server's
        // subscription ids.
        assertNull(runBlocking(Dispatchers.IO) { dao.getConnection(storedAboId!!) })
        val userId = PushRegistrationHandler.instance.getUserId(context)
        assertFalse(storedAboId in runBlocking { HciServiceFactory.createSubscriptionService(context).listSubscriptionIds(userId) })
    }

    @Test
    fun aCommuterAlertPausedFromItsTripsIsPausedForTodayHereAndOnTheServer() {
        val controller = openPushCenter()
        storedAboId = PushPauseTest.storeSubscribedAlert(context, dao).id
        // Pausing and resuming reloads the list so that it includes the alert just stored.
        controller.pause().resume()
        waitFor(controller, "the alert is listed") { views -> views.any { it is TextView && it.text.toString() == "Hauptbahnhof – Universität" } }

        // the row is tapped again while it is still listed: a reload of the list in between may lose a tap
        waitFor(controller, "the overview shows the pause switch") { views ->
            views.any { it.id == R.id.switch_push_pause_today && it.isShown }.also { shown ->
                if (!shown) views.firstOrNull { it is TextView && it.text.toString() == "Hauptbahnhof – Universität" && it.isShown }?.let { (it.parent as View).performClick() }
            }
        }

        // Takes the first view with the switch's id in the current tree, the same one the wait
        // found shown.
        views(controller.get().window.decorView).first { it.id == R.id.switch_push_pause_today }.performClick()
        // The condition ignores the views and polls the database until the row's status is
        // SNOOZED_TODAY.
        waitFor(controller, "the alert is paused here") { runBlocking(Dispatchers.IO) { dao.getConnection(storedAboId!!) }?.status == PushAbo.Status.SNOOZED_TODAY }
        val userId = PushRegistrationHandler.instance.getUserId(context)
        // single() requires the server to return exactly this alert for the id.
        val server = runBlocking { HciServiceFactory.createSubscriptionService(context).fetchMonitors(userId, listOf(storedAboId!!), null) }.abos.single()
        assertEquals(PushAbo.Status.SNOOZED_TODAY, server.status)
        // The switch must also show the paused state after the click has been handled.
        assertTrue((views(controller.get().window.decorView).first { it.id == R.id.switch_push_pause_today } as SwitchMaterial).isChecked)
    }

    /** An alert on the stand-in's trip Rathaus – Universität, saved on the server and here. */
    private fun storeTripAlert(): ConnectionPushAbo {
        // reconstruct yields a Result; getOrThrow fails the test if the trip could not be rebuilt.
        val trip = runBlocking { HciConnectionDataSource(context).reconstruct("1|1|1|3#20261214") }.getOrThrow()
        val abo = ConnectionPushAbo(trip, ConnectionRequestParams(start = trip.departure.location, targetLocation = trip.arrival.location,
            dateTime = LocalDateTime(2026, 12, 14, 6, 24)))
        val service = HciServiceFactory.createSubscriptionService(context)
        val userId = PushRegistrationHandler.instance.getUserId(context)
        // Subscribes the alert to every channel the server lists for the user, and takes the
        // server's id before the local write.
        abo.id = runBlocking { service.saveSubscription(userId, abo, ArrayList(service.fetchUserChannels(userId))) }
        // Set here, so tests using this helper need no assignment of their own for cleanup.
        storedAboId = abo.id
        runBlocking(Dispatchers.IO) { dao.updateConnection(abo) }
        return abo
    }

    @Test
    fun tappingATripAlertOpensTheDetailsOfTheRebuiltTrip() {
        val controller = openPushCenter()
        // The trip is kept so its checksum can identify the screen that opens.
        val trip = storeTripAlert().connection
        controller.pause().resume()
        waitFor(controller, "the alert is listed") { views -> views.any { it is TextView && it.text.toString() == "Rathaus – Universität" } }

        // the same tree the wait saw, so a reload of the list in between can't lose the row
        (views(controller.get().window.decorView).first { it is TextView && it.text.toString() == "Rathaus – Universität" }.parent as View).performClick()
        // Matching checksums show that the details screen holds the same trip, not just some trip.
        waitFor(controller, "the details show the trip") { (controller.get().screenNavigation.getCurrentScreen() as? ConnectionDetailsFragment)?.currentConnection()?.checksum == trip.checksum }
    }

    @Test
    fun theGlobalPauseSwitchSetsTheUsersChannelsInactive() {
        // PUSH_HIDE_GLOBAL_PUSH_PAUSE is set to "false" before the start, and the first
        // SwitchMaterial in the tree is then taken as the global pause switch.
        val controller = openPushCenter(mapOf("PUSH_HIDE_GLOBAL_PUSH_PAUSE" to "false"))
        controller.pause().resume()
        // No alert is stored in this test, so the empty-list text marks a finished load.
        waitFor(controller, "the list is loaded") { views -> views.any { it is TextView && it.isShown && it.text.toString() == "You have no subscriptions yet." } }

        views(controller.get().window.decorView).first { it is SwitchMaterial }.performClick()
        val service = HciServiceFactory.createSubscriptionService(context)
        val userId = PushRegistrationHandler.instance.getUserId(context)
        val until = System.currentTimeMillis() + 20_000
        // Polls the server for up to 20 s, pumping the main looper, until no channel of the user
        // is active.
        while (runBlocking { service.fetchUserChannels(userId) }.any { it.active } && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
        val channels = runBlocking { service.fetchUserChannels(userId) }
        // isNotEmpty keeps none() from passing on an empty list; the channel list is the failure
        // message.
        assertTrue(channels.toString(), channels.isNotEmpty() && channels.none { it.active })
        waitFor(controller, "the switch says so") { views -> views.any { it is TextView && it.text.toString() == "All notifications are paused" } }
    }

    /** A trip alert's notification action "Alternatives" (SHOW_ALTERNATIVES with the alert's sid) lists the alternatives of its trip. */
    @Test
    fun theAlertsAlternativesActionListsTheAlternativesOfItsTrip() {
        val controller = openPushCenter()
        // newIntent delivers the action to the running activity with the alert's id as
        // INTENT_EXTRA_SID.
        controller.newIntent(Intent("de.talnolor.notification.NotificationAction.SHOW_ALTERNATIVES").putExtra(PushAbo.INTENT_EXTRA_SID, storeTripAlert().id))
        waitFor(controller, "the overview lists the alternatives") {
            (controller.get().screenNavigation.getCurrentScreen() as? ConnectionOverviewScreen)?.view?.findViewById<RecyclerView>(R.id.list_connection)?.adapter?.itemCount == 3
        }
    }

    /** A message about a trip alert is kept with it; its notification's tap opens the alert's own screen, which lists it. */
    @Test
    fun aReceivedMessageIsListedInThePushCentersMessages() {
        val controller = openPushCenter()
        val abo = storeTripAlert()
        // The activity is paused while the message arrives. The tap's intent is then delivered as
        // a new intent before resuming.
        controller.pause()
        receive("0", abo.id)
        controller.newIntent(tapOfTheNotification()).resume()
        waitFor(controller, "the message is listed") { views -> views.any { it is TextView && it.isShown && it.text.toString() == "S5 is cancelled" } }
    }

    /**
     * Each call builds a fresh messaging service and sends a message with the given appInfo and
     * sid, always with the same text.
     */
    private fun receive(type: String, sid: String) = Robolectric.buildService(TalnolorMessagingService::class.java).create().get()
        .onMessageReceived(RemoteMessage.Builder("app@push").setData(mapOf("appInfo" to type, "message" to "S5 is cancelled", "sid" to sid)).build())

    /**
     * single() requires exactly one posted notification; savedIntent is the Intent wrapped in its
     * content PendingIntent.
     */
    private fun tapOfTheNotification(): Intent =
        shadowOf(shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.single().contentIntent).savedIntent

    /** With ENABLE_PUSH_LIST_OPENS_DETAILS a trip alert's notification (SHOW_CONNECTION_DETAILS with its sid) opens the details of its trip. */
    @Test
    fun aTripAlertsNotificationOpensTheDetailsOfItsTrip() {
        val controller = openPushCenter(mapOf("ENABLE_PUSH_LIST_OPENS_DETAILS" to "true"))
        val trip = storeTripAlert().connection
        // The sid sent here is the stored id with a "+" in front.
        receive("0", "+" + storedAboId)
        // Unlike the messages test, the activity is not paused, so the tap arrives while it is
        // resumed.
        controller.newIntent(tapOfTheNotification())
        waitFor(controller, "the details show the trip") { (controller.get().screenNavigation.getCurrentScreen() as? ConnectionDetailsFragment)?.currentConnection()?.checksum == trip.checksum }
    }

    /** A message arriving while the push center's messages are open is listed without leaving the screen (PushEvents.subscriptionUpdated), and again after a tab change. */
    @Test
    fun aMessageArrivingWhileTheMessagesAreOpenIsListed() {
        val controller = openPushCenter()
        storedAboId = PushPauseTest.storeSubscribedAlert(context, dao).id
        controller.pause().resume()
        (views(controller.get().window.decorView).first { it is TextView && it.text.toString() == "Messages" }.parent as View).performClick()
        // The alert's row shows under Messages once its tab is selected.
        waitFor(controller, "the alert's row is listed") { views -> views.any { it is TextView && it.isShown && it.text.toString() == "Hauptbahnhof – Universität" } }
        // A message for the stored alert arrives while the messages tab stays open.
        Robolectric.buildService(TalnolorMessagingService::class.java).create().get().onMessageReceived(RemoteMessage.Builder("app@push")
            .setData(mapOf("appInfo" to "3", "message" to "S5 is delayed", "sid" to storedAboId!!)).build())
        waitFor(controller, "the message is listed") { views -> views.any { it is TextView && it.isShown && it.text.toString() == "S5 is delayed" } }
        // to the alerts and back: the messages are listed again
        val tabs = views(controller.get().window.decorView).filterIsInstance<TabLayout>().single()
        // Tab 0 holds the alerts and tab 1 the messages; the looper idles between the two clicks
        // so the first switch completes.
        tabs.getTabAt(0)!!.view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        tabs.getTabAt(1)!!.view.performClick()
        waitFor(controller, "the message is listed again") { views -> views.any { it is TextView && it.isShown && it.text.toString() == "S5 is delayed" } }
    }
}
