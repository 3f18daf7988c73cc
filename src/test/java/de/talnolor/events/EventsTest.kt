/*
 * Puts the HCI server's URL into the MainConfig preferences, launches TalnolorApp on the "events"
 * stack and polls the main looper until both the list and the filter bar are filled, since the
 * data arrives from the server off the main thread. Filtering is driven by clicking the radio
 * buttons found by walking the bar's view tree, idling the looper after each click so the list is
 * rebuilt before it is read. The activity and the server are torn down after the test.
 */
package de.talnolor.events

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.app.menu.navigationactions.StackNavigationAction
import de.talnolor.main.TalnolorApp
import de.talnolor.stubs.HciStubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import talnolor.EventsScreen

/**
 * The events: started with the tag "events", the screen offers the event groups of the
 * start-up sync as filters and lists today's events of the journey-planning stand-in, only those
 * of the picked group once one is picked.
 */
@RunWith(RobolectricTestRunner::class)
class EventsTest {
    /**
     * Started when the instance is created; JUnit creates a new instance for each test, so every
     * test gets its own server.
     */
    private val hci = HciStubServer.start()
    private var controller: ActivityController<TalnolorApp>? = null

    @After
    fun stop() {
        // If the activity was never built, the controller stays null and only the server is
        // stopped.
        controller?.pause()?.stop()?.destroy()
        hci.stop()
    }

    private fun eventNames(screen: EventsScreen): List<String> {
        val list = screen.requireView().findViewById<LinearLayout>(R.id.events_list)
        // Every child of the list must be an EventView, or the cast fails.
        return (0 until list.childCount).map { (list.getChildAt(it) as EventView).nameView.text.toString() }
    }

    /**
     * Collects depth-first, so the buttons come in their layout order, which the order assertion
     * relies on.
     */
    private fun buttons(view: View): List<RadioButton> = when (view) {
        is RadioButton -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { buttons(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Up to 50 rounds of running main-thread work and sleeping 100 ms, about five seconds; on a
     * timeout it returns quietly and the assertions that follow report the failure.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(100)
        }
    }

    @Test
    fun eventsOfTodayAreListedAndFilteredByGroup() {
        val context = RuntimeEnvironment.getApplication()
        context.getSharedPreferences("MainConfig", 0).edit().putString("HCI_URL", hci.url).commit()
        // reload makes MainConfig read the URL just committed.
        MainConfig.instance.reload()
        controller = Robolectric.buildActivity(
            TalnolorApp::class.java,
            Intent(StackNavigationAction.ACTION_SHOW_STACK).putExtra(StackNavigationAction.EXTRA_STACK, "events")
        ).setup()
        // The cast fails unless the "events" stack opens an EventsScreen.
        val screen = controller!!.get().screenNavigation.getCurrentScreen() as EventsScreen
        val bar = screen.requireView().findViewById<EventFilterBar>(R.id.events_filter_bar)
        // Three buttons: "All events" plus one per event group.
        waitFor { eventNames(screen).isNotEmpty() && buttons(bar).size == 3 }

        // The harbour festival takes place on another day only.
        assertEquals(listOf("Open-air concert", "Farmers' market"), eventNames(screen))
        assertEquals(listOf("All events", "Concerts", "Markets"), buttons(bar).map { it.text.toString() })

        // Clicking a group's button filters the list; idle applies the change before the list is
        // read.
        buttons(bar).first { it.text == "Markets" }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Farmers' market"), eventNames(screen))
        val market = screen.requireView().findViewById<LinearLayout>(R.id.events_list).getChildAt(0) as EventView
        // Only the part after ", " is compared, so whatever comes before it in the location text
        // is ignored.
        assertEquals("Rathaus", market.locationView.text.toString().substringAfter(", "))

        buttons(bar).first { it.text == "All events" }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, eventNames(screen).size)
    }
}
