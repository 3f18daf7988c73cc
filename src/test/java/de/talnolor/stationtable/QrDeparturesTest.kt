/*
 * Drives the DEPARTURE_QR intent through the camera scanner to a board, against HciStubServer,
 * with the clock fixed at 06:05. scanHauptbahnhof launches the app and catches the scan it starts
 * for a result. It then creates QrScannerStandIn with a preset code and feeds that activity's
 * result back to the app. departureRows polls until the departures tab has rows. The tests check
 * the listed runs, the product filter, grouped rows, a cancelled scan, a code that matches no
 * stop, and the time rules of ResultListFragment. restore() resets the server, the clock and the
 * scanner code after each test.
 */
package de.talnolor.stationtable

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import de.talnolor.android.QrCodeScanner
import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.main.TalnolorApp
import de.talnolor.model.Journey
import de.talnolor.model.ProblemState
import de.talnolor.model.StationTableEntry
import de.talnolor.model.TariffFare
import de.talnolor.stubs.HciStubServer
import de.talnolor.stubs.sdk.QrScannerStandIn
import de.talnolor.utils.defaultClock
import de.talnolor.utils.setSystemDefaultClock
import java.time.Duration
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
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
import talnolor.ResultListFragment
import talnolor.StationTableFragment
import de.talnolor.location.stationtable.view.ProductFilterBar
import de.talnolor.location.stationtable.view.StationTableEntryGroupedView
import de.talnolor.ui.view.LocationView

/**
 * Departures by QR code: the intent DEPARTURE_QR to the app asks for the camera, starts the
 * scanner, and the code it reads opens that stop's board (the stand-in server finds the stop by
 * its code); then the board row's time rules (realtime beside the planned time, countdown).
 */
@RunWith(RobolectricTestRunner::class)
class QrDeparturesTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own server.
     */
    private val stub = HciStubServer.start()
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun restore() {
        stub.stop()
        setSystemDefaultClock()
        // Resetting the code matters because a scanner created while the code is null returns no
        // code, which the cancelled-scan test relies on.
        QrScannerStandIn.code = null
    }

    private fun fixClockAt(time: LocalDateTime) {
        // The local time is converted in the system default zone, the same zone the app uses to
        // turn the instant back into a time.
        val instant = time.toInstant(TimeZone.currentSystemDefault())
        defaultClock = object : Clock {
            override fun now(): Instant = instant
        }
    }

    /**
     * Collects the texts of all TextViews under the view in depth-first order.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * The sleep lets background threads, such as the server's answers, move on. idleFor then runs
     * the main looper's tasks due within the next 20 ms.
     */
    private fun idle() {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }

    /** The rows of the board's departures tab, once they show. */
    private fun departureRows(app: TalnolorApp): Pair<StationTableFragment, ViewGroup> {
        // Up to 250 rounds of at least 20 ms each before giving up.
        repeat(250) {
            idle()
            val screen = app.screenNavigation.getCurrentScreen() as? StationTableFragment
            val list = screen?.childFragmentManager?.fragments?.filterIsInstance<ResultListFragment>()
                ?.firstOrNull { it.requireArguments().getBoolean("ResultListFragment.departure") }
            val rows = list?.view?.findViewById<ViewGroup>(R.id.list_stationtable_entries)
            if (rows != null && rows.childCount > 0) return screen to rows
        }
        fail("the board of the scanned stop did not show")
        // fail() is declared to return Unit, so this throw lets the function end without returning
        // a pair.
        throw IllegalStateException()
    }

    /** The app started by the QR departures intent, given Hauptbahnhof's code by the scanner at 06:05. */
    private fun scanHauptbahnhof(): TalnolorApp {
        // HCI_URL is written before reload() so the app asks this test's server.
        context.getSharedPreferences("MainConfig", 0).edit().putString("HCI_URL", stub.url).commit()
        MainConfig.instance.reload()
        fixClockAt(LocalDateTime(2026, 12, 14, 6, 5))
        // The camera permission is granted before launch, since the QR intent asks for the camera.
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA)

        val app = Robolectric.buildActivity(TalnolorApp::class.java, Intent(TalnolorApp.ACTION_DEPARTURE_QR)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The scanner shows up as the activity the app started for a result.
        val scan = shadowOf(app).nextStartedActivityForResult
        assertEquals(QrCodeScanner.ACTION_OPEN_SCANNER, scan.intent.action)

        // The code must be set before the scanner activity is created, because its result comes
        // from create().
        QrScannerStandIn.code = "STOP-QR-100001"
        val scanner = shadowOf(Robolectric.buildActivity(QrScannerStandIn::class.java, Intent(scan.intent)).create().get())
        // Passing the original scan intent lets the result match the app's pending request.
        shadowOf(app).receiveResult(scan.intent, scanner.resultCode, scanner.resultIntent)
        return app
    }

    @Test
    fun aScannedStopCodeOpensTheDeparturesOfThatStop() {
        val (screen, rows) = departureRows(scanHauptbahnhof())
        // The code names Hauptbahnhof: from 06:05 on, Tram 2 towards Nordfriedhof and S5 towards Universität.
        assertEquals("Hauptbahnhof", screen.requireView().findViewById<LocationView>(R.id.root_location_head).nameView.text.toString())
        // Runs from 06:05 on: 06:11, 06:15 and 06:41.
        assertEquals(listOf("06:11  Tram 2  Nordfriedhof", "06:15  S5  Universität", "06:41  Tram 2  Nordfriedhof"), texts(rows))

        // The product bar offers the board's kinds of vehicle; picking one shows only those.
        val bar = screen.requireView().findViewById<ProductFilterBar>(R.id.check_products_filter)
        assertEquals(View.VISIBLE, bar.visibility)
        assertEquals(listOf("Tram", "Suburban train"), texts(bar))
        // The second child of the bar is "Suburban train", so only the S5 run is left. The same
        // rows view is read again after the filter.
        bar.getChildAt(1).performClick()
        idle()
        assertEquals(listOf("06:15  S5  Universität"), texts(rows))
    }

    @Test
    fun theGroupedBoardShowsOneRowPerLineAndDirectionThatOpensItsJourney() {
        // The flag is written before the app starts so the board is built grouped.
        context.getSharedPreferences("MainConfig", 0).edit().putBoolean("GROUPED_DEPARTURES", true).commit()
        val app = scanHauptbahnhof()
        val (screen, rows) = departureRows(app)
        // The width is exact and the height unspecified, so every grouped row gets measured and
        // laid out before its views are read.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        rows.layout(0, 0, 480, rows.measuredHeight)
        idle()
        // Each row must be a StationTableEntryGroupedView; any other view fails the cast.
        val groups = (0 until rows.childCount).map { rows.getChildAt(it) as StationTableEntryGroupedView }
        assertEquals(listOf("Nordfriedhof", "Universität"), groups.map { it.directionView!!.text.toString() })
        // Both Tram 2 runs towards Nordfriedhof share the first row, with their times joined by ",
        // ".
        assertEquals("06:11, 06:41", groups[0].timeView!!.text.toString())
        groups[1].performClick()
        idle()
        // Clicking the S5 row must open another screen.
        assertTrue(app.screenNavigation.getCurrentScreen() !== screen)
    }

    @Test
    fun aCodeOfNoStopShowsAnEmptyBoardAndACancelledScanNone() {
        context.getSharedPreferences("MainConfig", 0).edit().putString("HCI_URL", stub.url).commit()
        MainConfig.instance.reload()
        fixClockAt(LocalDateTime(2026, 12, 14, 6, 5))
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA)
        val controller = Robolectric.buildActivity(TalnolorApp::class.java, Intent(TalnolorApp.ACTION_DEPARTURE_QR)).setup()
        val app = controller.get()
        shadowOf(Looper.getMainLooper()).idle()
        // The screen shown before any scan result arrives; it must still be current after the
        // cancelled scan.
        val start = app.screenNavigation.getCurrentScreen()

        // Without a code the scan is cancelled and the app stays where it was.
        val cancelled = shadowOf(app).nextStartedActivityForResult
        // QrScannerStandIn.code is still null here, so this scanner returns no code.
        val nothing = shadowOf(Robolectric.buildActivity(QrScannerStandIn::class.java, Intent(cancelled.intent)).create().get())
        shadowOf(app).receiveResult(cancelled.intent, nothing.resultCode, nothing.resultIntent)
        idle()
        assertTrue(app.screenNavigation.getCurrentScreen() === start)

        // A code that names no stop gives an empty board.
        controller.newIntent(Intent(TalnolorApp.ACTION_DEPARTURE_QR))
        shadowOf(Looper.getMainLooper()).idle()
        val scan = shadowOf(app).nextStartedActivityForResult
        QrScannerStandIn.code = "STOP-QR-999999"
        val scanner = shadowOf(Robolectric.buildActivity(QrScannerStandIn::class.java, Intent(scan.intent)).create().get())
        shadowOf(app).receiveResult(scan.intent, scanner.resultCode, scanner.resultIntent)
        repeat(250) {
            idle()
            val board = app.screenNavigation.getCurrentScreen() as? StationTableFragment
            val list = board?.childFragmentManager?.fragments?.filterIsInstance<ResultListFragment>()
                ?.firstOrNull { it.requireArguments().getBoolean("ResultListFragment.departure") }?.view
            val empty = list?.findViewById<TextView>(R.id.text_stationtable_empty)
            // Polls until the empty text is visible, not just present in the layout.
            if (empty != null && empty.visibility == View.VISIBLE) {
                assertEquals(context.getString(R.string.haf_stationtable_empty), empty.text.toString())
                // With no stop found, the location head is hidden.
                assertEquals(View.GONE, board.requireView().findViewById<View>(R.id.root_location_head).visibility)
                return
            }
        }
        fail("the empty board did not show")
    }

    @Test
    fun rowTimesShowRealtimeBesideThePlannedTimeOrTheMinutesLeft() {
        val planned = LocalTime(6, 10)
        // With no realtime time, or a realtime time equal to the planned one, only the planned
        // time is shown.
        assertEquals("06:10", ResultListFragment.timeText(context, planned, null, null))
        assertEquals("06:10", ResultListFragment.timeText(context, planned, planned, null))
        assertEquals("06:10 06:13", ResultListFragment.timeText(context, planned, LocalTime(6, 13), null))
        // The countdown runs to the realtime time; a time already past shows as a time again.
        assertEquals("8 min", ResultListFragment.timeText(context, planned, LocalTime(6, 13), LocalDateTime(2026, 12, 14, 6, 5)))
        // At 06:20 the planned 06:10 has passed, so the row shows the time instead of a countdown.
        assertEquals("06:10", ResultListFragment.timeText(context, planned, null, LocalDateTime(2026, 12, 14, 6, 20)))

        // Only arrivalTime is set and newDirection is null, so the row must take Westpark from
        // direction.
        val cancelled = StationTableEntry(
            Journey(name = "S5", direction = "Westpark", newDirection = null, problemState = ProblemState.CANCEL),
            TariffFare(arrivalTime = planned),
        )
        // With false, the row takes its 06:10 from arrivalTime and ends with the cancelled mark.
        assertEquals("06:10  S5  Westpark  cancelled", ResultListFragment.rowText(context, cancelled, false, null))
        // With true, the entry has no departure time, and the row must not begin with an empty
        // time slot before the line.
        assertTrue(ResultListFragment.rowText(context, cancelled, true, null).startsWith("  S5").not())
    }
}
