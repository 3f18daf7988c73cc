/*
 * Drives the app under Robolectric from the trip request, through the overview's commuter-alert
 * button and its edit screen, to the push center, with the clock frozen and the HCI stub as the
 * server. Each wait is a polling loop that calls idle() up to a fixed count, because server
 * answers arrive on background threads while the paused main looper only runs when told. restore()
 * clears every stored abo, stops the stub, resets the clock and the shared request parameters, so
 * a later test in the same process starts empty.
 */
package de.talnolor.notification

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.app.menu.navigationactions.StackNavigationAction
import de.talnolor.data.IntervalPushAbo
import de.talnolor.data.push.PushDatabase
import de.talnolor.main.TalnolorApp
import de.talnolor.notification.registration.PushRegistrationHandler
import de.talnolor.stubs.HciStubServer
import de.talnolor.utils.defaultClock
import de.talnolor.utils.setSystemDefaultClock
import haf.PushEditScreen
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import talnolor.ConnectionOverviewScreen
import talnolor.ConnectionRequestParams
import talnolor.HciServiceFactory
import de.talnolor.trip.TripRequestTest
import talnolor.RequestParamsHolder

/** A commuter (interval) alert set up from the trip overview is kept by the push server and listed in the push center. */
@RunWith(RobolectricTestRunner::class)
class IntervalAlertTest {
    /**
     * JUnit builds one instance per test method, so each test starts its own stub here, and
     * restore() stops it.
     */
    private val stub = HciStubServer.start()
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun restore() {
        // Deletes each stored abo by id on the IO dispatcher; the test's getAllAbos().single()
        // relies on the store being empty when a test starts.
        runBlocking(Dispatchers.IO) { PushDatabase.getDatabase(context).getDao().getAllAbos().forEach { PushDatabase.getDatabase(context).getDao().deleteAbo(it.id) } }
        stub.stop()
        setSystemDefaultClock()
        // pick() changed start and target in the shared request parameters, so they go back to
        // defaults here.
        RequestParamsHolder.update(ConnectionRequestParams())
    }

    /**
     * The sleep gives background threads time to post their results, and idleFor then advances the
     * main looper by 20 ms, running what is due; one round takes at least 20 ms, so 250 rounds
     * wait at least five seconds.
     */
    private fun idle() {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }

    /**
     * Collects the text of every TextView depth-first, so assertions can read the screen without
     * knowing view ids; any other leaf adds nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun anIntervalAlertFromTheOverviewIsSubscribedAndListed() {
        // commit() writes synchronously, so the reload() that follows already reads the stub's
        // URL.
        context.getSharedPreferences("MainConfig", 0).edit().putString("HCI_URL", stub.url).commit()
        MainConfig.instance.reload()
        // Freezes "now" at six in the morning in the system time zone, so times the app derives
        // from the clock are the same on every run.
        val now = LocalDateTime(2026, 12, 14, 6, 0).toInstant(TimeZone.currentSystemDefault())
        defaultClock = object : Clock {
            override fun now(): Instant = now
        }
        // The ACTION_SHOW_STACK intent opens the "connection" stack directly; setup() runs create,
        // start and resume.
        val controller = Robolectric.buildActivity(TalnolorApp::class.java,
            Intent(StackNavigationAction.ACTION_SHOW_STACK).putExtra(StackNavigationAction.EXTRA_STACK, "connection")).setup()
        val app = controller.get()
        idle()
        val request = app.screenNavigation.getCurrentScreen()!!
        TripRequestTest.pick(app, request.requireView().findViewById(R.id.input_start), "Rath", "Rathaus")
        TripRequestTest.pick(app, request.requireView().findViewById(R.id.input_target), "Univ", "Universität")
        // Picking both stops moves the app on to the overview by itself; if it never comes,
        // firstNotNullOfOrNull gives null and !! fails the test.
        val overview = (0 until 250).firstNotNullOfOrNull { idle(); app.screenNavigation.getCurrentScreen() as? ConnectionOverviewScreen }!!
        val button = overview.requireView().findViewById<View>(R.id.button_push_interval_setup)
        (0 until 250).firstOrNull { idle(); button.visibility == View.VISIBLE } ?: fail("the overview offers no commuter alert")
        button.performClick()

        // The alert's edit screen: repeat it Monday to Friday and save.
        val edit = (0 until 250).firstNotNullOfOrNull { idle(); app.screenNavigation.getCurrentScreen() as? PushEditScreen }!!
        // The loop below clicks children 0 to 4, and the expected "Mon–Fri" text shows these five
        // are Monday to Friday.
        val days = edit.requireView().findViewById<ViewGroup>(R.id.push_edit_weekdays)
        (0 until 5).forEach { (days.getChildAt(it) as CheckBox).performClick() }
        // The whole text list is the failure message, so a mismatch shows what the screen did say.
        assertTrue(texts(edit.requireView()).toString(), "Mon–Fri, 6:04 AM" in texts(edit.requireView()))
        edit.requireView().findViewById<View>(R.id.push_edit_save).performClick()
        (0 until 500).firstOrNull { idle(); app.screenNavigation.getCurrentScreen() is ConnectionOverviewScreen } ?: fail("saving did not return to the overview")

        // The push server holds the alert, and the push center lists it.
        val userId = PushRegistrationHandler.instance.getUserId(context)
        // single() fails if saving stored no alert or several, and the cast fails if the stored
        // abo is not an interval alert.
        val stored = runBlocking(Dispatchers.IO) { PushDatabase.getDatabase(context).getDao().getAllAbos() }.single() as IntervalPushAbo
        // The server must list exactly the locally stored id for this user, which shows the save
        // also subscribed the alert there.
        assertEquals(listOf(stored.id), runBlocking { HciServiceFactory.createSubscriptionService(context).listSubscriptionIds(userId) })
        // newIntent switches the running activity to the push stack instead of starting a new one.
        controller.newIntent(Intent(StackNavigationAction.ACTION_SHOW_STACK).putExtra(StackNavigationAction.EXTRA_STACK, "push"))
        (0 until 500).firstOrNull { idle(); "Rathaus – Universität" in texts(app.window.decorView) }
            ?: fail(texts(app.window.decorView).toString())
    }
}
