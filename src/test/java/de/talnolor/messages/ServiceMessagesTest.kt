package de.talnolor.messages

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.main.TalnolorApp
import de.talnolor.model.Location2
import de.talnolor.model.LocationType
import de.talnolor.stubs.HciStubServer
import de.talnolor.stubs.sdk.QrScannerStandIn
import de.talnolor.utils.defaultClock
import de.talnolor.utils.setSystemDefaultClock
import java.time.Duration
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import talnolor.HimMessage
import talnolor.JourneyDetailsFragment
import talnolor.HimSearchService
import talnolor.MessageContainerMap
import talnolor.MessageFilter
import talnolor.MessageHolder
import talnolor.MessageItemPresenter
import talnolor.ResultListFragment
import talnolor.StationTableFragment

/**
 * Service messages: a stop's board shows the messages in force at its stop and for its
 * lines in its header, and a tap opens one in full; a journey's run shows those for its line. Then the rules: the search asks for the stop,
 * the lines and the time span; only active messages are shown, the most important first, in the
 * container they are made for.
 */
@RunWith(RobolectricTestRunner::class)
class ServiceMessagesTest {
    private val stub = HciStubServer.start()
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun pointAtStub() {
        context.getSharedPreferences("MainConfig", 0).edit().putString("HCI_URL", stub.url).commit()
        MainConfig.instance.reload()
        val now = LocalDateTime(2026, 12, 14, 6, 5).toInstant(TimeZone.currentSystemDefault())
        defaultClock = object : Clock {
            override fun now(): Instant = now
        }
    }

    @After
    fun restore() {
        stub.stop()
        setSystemDefaultClock()
        QrScannerStandIn.code = null
    }

    private fun <T> waitFor(what: String, find: () -> T?): T {
        repeat(250) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            find()?.let { return it }
        }
        fail("$what did not show")
        throw IllegalStateException()
    }

    @Test
    fun aStopsBoardShowsItsServiceMessagesAndATapOpensOne() {
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA)
        val app = Robolectric.buildActivity(TalnolorApp::class.java, Intent(TalnolorApp.ACTION_DEPARTURE_QR)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val scan = shadowOf(app).nextStartedActivityForResult
        QrScannerStandIn.code = "STOP-QR-100001"
        val scanner = shadowOf(Robolectric.buildActivity(QrScannerStandIn::class.java, Intent(scan.intent)).create().get())
        shadowOf(app).receiveResult(scan.intent, scanner.resultCode, scanner.resultIntent)

        val list = waitFor("the board's messages") {
            (app.screenNavigation.getCurrentScreen() as? StationTableFragment)?.childFragmentManager?.fragments
                ?.filterIsInstance<ResultListFragment>()?.firstOrNull { it.requireArguments().getBoolean("ResultListFragment.departure") }
                ?.view?.findViewById<ViewGroup>(R.id.rt_location_header_message_list)?.takeIf { it.childCount > 0 }
        }
        // Hauptbahnhof: the Tram 2 delays (the more important) and its own lift message; the Tram 1 works do not
        // concern its lines.
        assertEquals(
            listOf("Tram 2: a few minutes late\nTram 2 runs a few minutes late because of road works.", "Lift out of order\nThe lift to platform 2 is out of order."),
            (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() },
        )

        list.getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(
            "The lift to platform 2 is out of order. Please use the ramp at the east entrance.",
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString(),
        )
        dialog.dismiss()

        // A board row opens the run of its journey, with the messages for its line in force during the run in the head.
        val rows = (list.parent.parent as ViewGroup).findViewById<ViewGroup>(R.id.list_stationtable_entries)
        rows.getChildAt(0).performClick()
        val journeyMessages = waitFor("the journey's messages") {
            (app.screenNavigation.getCurrentScreen() as? JourneyDetailsFragment)?.view?.findViewById<ViewGroup>(R.id.rt_upper_lv)
                ?.takeIf { it.childCount > 0 }
        }
        // The lift message names no line, so it counts for every line; the moved stop is for Tram 1.
        assertEquals(
            listOf("Tram 2: a few minutes late\nTram 2 runs a few minutes late because of road works.", "Lift out of order\nThe lift to platform 2 is out of order."),
            (0 until journeyMessages.childCount).map { (journeyMessages.getChildAt(it) as TextView).text.toString() },
        )
    }

    private fun search(stop: Location2?, lines: List<String>, from: LocalDateTime, to: LocalDateTime) =
        runBlocking { HimSearchService(context).search(stop, lines, from, to, "StationBoardHeader") }.getOrThrow().map { it.head }

    @Test
    fun theSearchAsksForTheStopTheLinesAndTheTimeSpan() {
        val marktplatz = Location2(name = "Marktplatz", type = LocationType.STATION, extId = "100002")
        val morning = LocalDateTime(2026, 12, 14, 6, 0)
        val morningEnd = LocalDateTime(2026, 12, 14, 7, 0)
        assertEquals(listOf("Marktplatz: stop moved"), search(marktplatz, listOf("Tram 1"), morning, morningEnd))
        // In the evening the night works on Tram 1 come first: they matter more.
        val evening = LocalDateTime(2026, 12, 14, 22, 30)
        assertEquals(
            listOf("Night works on Tram 1", "Marktplatz: stop moved"),
            search(marktplatz, listOf("Tram 1"), evening, LocalDateTime(2026, 12, 14, 23, 30)),
        )
        // For Tram 2 only its own delays: the works and the moved stop concern Tram 1 alone.
        assertEquals(listOf("Tram 2: a few minutes late"), search(marktplatz, listOf("Tram 2"), evening, LocalDateTime(2026, 12, 14, 23, 30)))
        // A span in January 2025 finds the timetable change of that month.
        assertEquals(
            listOf("Tram 2: a few minutes late", "Timetable change"),
            search(marktplatz, listOf("Tram 2"), LocalDateTime(2025, 1, 10, 8, 0), LocalDateTime(2025, 1, 10, 9, 0)),
        )
    }

    @Test
    fun onlyActiveMessagesShowTheMostImportantFirstInTheirContainer() {
        fun him(head: String, prio: Int, active: Boolean = true) = HimMessage().apply {
            this.head = head
            this.prio = prio
            act = active
        }
        val messages = HimSearchService.toMessages(listOf(him("Later", 80), him("Over", 5, active = false), him("First", 30)), "StationBoardHeader")
        assertEquals(listOf("First", "Later"), messages.map { it.head })
        val holder = object : MessageHolder {
            override val messages = messages
        }
        val containers = MessageContainerMap.getInstance(context)
        assertEquals(listOf("First", "Later"), MessageFilter(containers.getContainer("StationBoardHeader")!!).filter(holder).map { (it as MessageItemPresenter).head() })
        // A container of another screen shows none of them.
        assertEquals(0, MessageFilter(containers.getContainer("JourneyDetailsHeader")!!).filter(holder).size)
    }
}
