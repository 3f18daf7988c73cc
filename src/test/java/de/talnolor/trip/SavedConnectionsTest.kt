/*
 * Runs the details' "Save" and "Check in/out" quick actions under Robolectric, starting from a
 * trip's details opened through a ConnectionDetailsTest helper. Saving is checked on disk by
 * reading the stored-connections store afresh, then through the saved-connections list and the
 * details it reopens. Further tests cover the options dialog that a config value puts before
 * saving, the refusal for a trip that arrived too long ago, and checking in and out. Each test
 * that saves first clears the stored history, and the checked-in connection is reset afterwards.
 */
package de.talnolor.trip

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.android.R
import de.talnolor.app.menu.navigationactions.StackNavigationAction
import de.talnolor.data.history.History
import de.talnolor.data.history.HistoryStorageThread
import de.talnolor.data.history.JsonHistoryStore
import de.talnolor.data.history.PersistedHistoryRepository
import de.talnolor.data.history.StoredConnectionRepository
import de.talnolor.model.Connection
import de.talnolor.stubs.sdk.CheckInOutStandIn
import de.talnolor.ui.history.view.ConnectionHistoryItemView
import de.talnolor.ui.view.CustomListView
import de.talnolor.utils.defaultClock
import java.util.concurrent.CountDownLatch
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import talnolor.ConnectionDetailsFragment
import talnolor.SavedConnectionsScreen

/** The details' quick actions "Save" and "Check in/out". */
@RunWith(RobolectricTestRunner::class)
class SavedConnectionsTest {
    private val details = ConnectionDetailsTest()

    @After
    fun restore() {
        details.restore()
        CheckInOutStandIn.checkedIn = null
    }

    /**
     * Taps the first touchable quick action whose text matches; each touchable is cast to
     * TextView, so any other kind of view before the match throws.
     */
    private fun tap(screen: ConnectionDetailsFragment, text: String) =
        screen.quickactionView!!.touchables.first { (it as TextView).text == text }.performClick()

    /** A saved trip is kept in the store, listed under "saved_connections", and a tap reopens its details: its sections, its head among the trips found, its fares. */
    @Test
    fun aSavedTripIsListedAndReopensItsDetails() {
        (History.getStoredConnectionHistory() as PersistedHistoryRepository).clear()
        val app = details.openDetails()
        val screen = app.screenNavigation.getCurrentScreen() as ConnectionDetailsFragment
        tap(screen, "Save")
        // The latch is released only from the storage thread's callback, so the write to disk has
        // finished before the store is read back.
        val done = CountDownLatch(1).also { latch -> HistoryStorageThread.storeHistory { latch.countDown() } }
        done.await()
        // A new repository over the same "storedconnections" store reads from storage, not from
        // the app's memory, so the assertion proves the trip was persisted.
        val reread = StoredConnectionRepository(JsonHistoryStore("storedconnections", Connection.serializer()))
        assertEquals(listOf(screen.currentConnection()!!.checksum), reread.items.map { it.data.checksum })

        // the menu's "Saved connections", in the same app
        details.controller.newIntent(Intent(StackNavigationAction.ACTION_SHOW_STACK).putExtra(StackNavigationAction.EXTRA_STACK, "saved_connections"))
        // The new intent only posts its navigation; idling the main looper lets the
        // saved-connections screen appear.
        shadowOf(Looper.getMainLooper()).idle()
        val list = (app.screenNavigation.getCurrentScreen() as SavedConnectionsScreen).requireView() as RecyclerView
        // A RecyclerView creates no rows until it is measured and laid out; without this
        // getChildAt(0) would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 800)
        val row = list.getChildAt(0) as ConnectionHistoryItemView
        assertEquals("6:24 AM Rathaus", "${row.fromTimeView.text} ${row.fromView.text}")
        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val kept = app.screenNavigation.getCurrentScreen() as ConnectionDetailsFragment
        val rows = kept.requireView().findViewById<CustomListView>(R.id.list_connection)
        // The product text joins "towards" and the destination with a non-breaking space.
        assertEquals("Tram 1 towards\u00A0Universität", rows.getChildAt(0).findViewById<TextView>(R.id.text_product).text.toString())
        fun texts(v: View): List<String> = if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else listOfNotNull((v as? TextView)?.text?.toString())
        // The head pager's first child is its RecyclerView; the holder at the pager's current item
        // is the head of the trip shown.
        val head = (kept.headPager!!.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(kept.headPager!!.currentItem)!!.itemView
        // Only the texts ending in " AM" are kept: the trip's departure and arrival, 6:24 and
        // 6:32.
        assertEquals(listOf("6:24 AM", "6:32 AM"), texts(head).filter { it.endsWith(" AM") })
        // the trip is kept without its fares: they are fetched again
        val fares = kept.requireView().findViewById<RecyclerView>(R.id.list_overview_tariff)
        (0 until 250).firstOrNull { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle(); fares.isShown && fares.adapter?.itemCount == 2 } ?: fail("the kept trip shows no fares")
    }

    /** With STORED_CONNECTIONS_SHOW_DIALOG "Save" first asks for the save options (alert, reminder); OK stores the trip. */
    @Test
    fun saveAsksForTheSaveOptionsFirst() {
        RuntimeEnvironment.getApplication().getSharedPreferences("MainConfig", 0).edit().putString("STORED_CONNECTIONS_SHOW_DIALOG", "true").commit()
        (History.getStoredConnectionHistory() as PersistedHistoryRepository).clear()
        val screen = details.openDetails().screenNavigation.getCurrentScreen() as ConnectionDetailsFragment
        tap(screen, "Save")
        // Polls up to 250 times, 10 ms apart, for an AlertDialog; !! fails the test if none
        // appears.
        val dialog = (0 until 250).firstNotNullOfOrNull { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle(); ShadowDialog.getLatestDialog() as? AlertDialog }!!
        // Nothing is stored while the dialog is still open.
        assertEquals(false, History.isStored(screen.currentConnection()))
        // Both options are unchecked, so OK only stores the trip.
        listOf(R.id.check_push, R.id.check_reminder).forEach { dialog.findViewById<CheckBox>(it)!!.isChecked = false }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, History.isStored(screen.currentConnection()))
    }

    /** A trip that arrived two hours ago or more is not saved; the details say so. */
    @Test
    fun aTripArrivedTwoHoursAgoIsNotSaved() {
        (History.getStoredConnectionHistory() as PersistedHistoryRepository).clear()
        val screen = details.openDetails().screenNavigation.getCurrentScreen() as ConnectionDetailsFragment
        val later = LocalDateTime(2026, 12, 14, 8, 40).toInstant(TimeZone.currentSystemDefault())
        // The clock is replaced after the details are open, so only the save sees the later time:
        // 8:40 is 2 h 8 min after the 6:32 arrival, past the two-hour limit.
        defaultClock = object : Clock { override fun now(): Instant = later }
        tap(screen, "Save")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("This connection is in the past and cannot be saved.", ShadowToast.getTextOfLatestToast())
        assertEquals(false, History.isStored(screen.currentConnection()))
    }

    /** With VMT_FAIRTIQ_ENABLED a tap on "Check in/out" checks in for the trip through the check-in SDK, a second out. */
    @Test
    fun theCheckInActionChecksInAndOut() {
        RuntimeEnvironment.getApplication().getSharedPreferences("MainConfig", 0).edit().putString("VMT_FAIRTIQ_ENABLED", "true").commit()
        val screen = details.openDetails().screenNavigation.getCurrentScreen() as ConnectionDetailsFragment
        tap(screen, "Check in/out")
        // The first tap checks in with the connection shown, the second checks out and clears it.
        assertEquals(screen.currentConnection(), CheckInOutStandIn.checkedIn)
        tap(screen, "Check in/out")
        assertNull(CheckInOutStandIn.checkedIn)
    }
}
