/*
 * Checks the location, quick-access and request histories and the quick-access strip built from
 * them. setUp commits a local HCI address, starts the main activity, clears both location
 * repositories and flushes the store, so each test starts from empty persisted histories.
 * flushStore is the sync point: it queues a store on HistoryStorageThread and blocks until that
 * store calls back. Only after that is a new repository, built on the same store name, expected to
 * read what was written. The strip test inflates the home module layout into the running activity
 * and reads the tiles that TakeMeThereView creates.
 */
package de.talnolor.data.history

import org.robolectric.RuntimeEnvironment
import de.talnolor.app.MainConfig
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import de.talnolor.android.R
import de.talnolor.main.TalnolorApp
import de.talnolor.model.Location2
import de.talnolor.model.LocationRef
import de.talnolor.model.LocationType
import de.talnolor.ui.takemethere.view.TakeMeThereItemView
import de.talnolor.ui.takemethere.view.TakeMeThereView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import kotlinx.datetime.LocalDateTime
import talnolor.ConnectionRequestParams
import talnolor.PreferenceStore
import talnolor.StationRequestParams
import java.util.concurrent.CountDownLatch

/**
 * The histories and the quick-access ("take me there") strip: places picked are
 * kept, favorites first, in the app's store and read back; a deleted entry can be put back; the
 * strip in the started app shows the home and work templates until places are added, then the
 * places and a tile to add one more, and hands taps and long presses on.
 */
@RunWith(RobolectricTestRunner::class)
class HistoryTest {
    private val station = Location2("Market Square", LocationType.STATION, LocationRef(52_520_000, 13_405_000), extId = "100")
    private val address = Location2("Lindenstrasse 5", LocationType.ADDRESS, LocationRef(52_500_000, 13_400_000))
    private lateinit var app: TalnolorApp

    @Before
    fun setUp() {
        RuntimeEnvironment.getApplication().getSharedPreferences("MainConfig", 0).edit().putString("HCI_URL", "http://127.0.0.1:9/hci").commit().also { MainConfig.instance.reload() }
        app = Robolectric.buildActivity(TalnolorApp::class.java).setup().get()
        (History.getLocationHistory() as PersistedHistoryRepository).clear()
        (History.getQuickAccessLocationHistory() as PersistedHistoryRepository).clear()
        flushStore()
    }

    /**
     * Blocks the test thread until the storage thread runs the callback. await() has no timeout,
     * so a store that never calls back hangs the test.
     */
    private fun flushStore() {
        val done = CountDownLatch(1)
        HistoryStorageThread.storeHistory { done.countDown() }
        done.await()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun theLocationHistoryKeepsFavoritesFirstAndIsReadBack() {
        History.add(station)
        // The short pause gives the two entries different times, so the later address reliably
        // sorts ahead of the station.
        Thread.sleep(2)
        History.add(address)
        // Entries of type CURRENT_POS are not kept, so the list still holds only the two places.
        History.add(Location2("Current position", LocationType.CURRENT_POS))
        val history = History.getLocationHistory()
        assertEquals(listOf("Lindenstrasse 5", "Market Square"), history.items.map { it.data.title })

        // Marking the older station as a favorite moves it ahead of the newer address.
        history.setFavorite(station.asSmart(), true)
        assertEquals(listOf("Market Square", "Lindenstrasse 5"), history.items.map { it.data.title })
        assertTrue(history.getItem(station.asSmart())!!.isFavorite)
        assertEquals(station, History.getSmartLocation(station).location)

        // a new repository on the same store reads the entries back
        flushStore()
        // A fresh repository on the "locationhistory" store sees the order and the favorite flag
        // only because flushStore ran just before.
        val reread = LocationHistoryRepository(SmartLocationStore("locationhistory"))
        assertEquals(listOf("Market Square", "Lindenstrasse 5"), reread.items.map { it.data.title })
        assertEquals(station, reread.items.first().data.location)
        assertTrue(reread.items.first().isFavorite)
    }

    @Test
    fun aDeletedEntryCanBePutBackUntilItIsRemovedForGood() {
        History.add(station)
        History.add(address)
        val history = History.getLocationHistory()
        // The deleted entry is held aside as the one deleted item until it is restored or removed
        // for good.
        history.deleteItem(station.asSmart())
        assertEquals(listOf("Lindenstrasse 5"), history.items.map { it.data.title })
        assertEquals("Market Square", history.getDeletedItem().value!!.data.title)
        history.restoreDeletedItem()
        assertEquals(2, history.items.size)

        history.deleteItem(station.asSmart())
        // finallyRemoveDeletedItem removes the held entry for good. After the flush, a fresh
        // repository no longer finds it.
        history.finallyRemoveDeletedItem()
        flushStore()
        assertNull(LocationHistoryRepository(SmartLocationStore("locationhistory")).getItem(station.asSmart()))
    }

    @Test
    fun theStripShowsTemplatesThenThePlacesAndHandsTapsOn() {
        // Inflated without a parent and then added to the activity's content, so the strip is
        // attached and builds its tiles from the quick-access history.
        val panel = LayoutInflater.from(app).inflate(R.layout.haf_view_home_module_takeme, null)
        app.addContentView(panel, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        idle()
        val strip = panel.findViewById<TakeMeThereView>(R.id.home_module_takeme_view)
        // Reads the children on each call, because the strip replaces its tiles when the history
        // changes.
        fun tiles() = (0 until strip.childCount).map { strip.getChildAt(it) as TakeMeThereItemView }
        assertEquals(listOf("Home not set yet", "Work not set yet", "Add a destination"), tiles().map { it.contentDescription.toString() })
        // A template tile carries an incomplete candidate, and that is what marks it as not set.
        assertFalse(tiles()[0].candidate.isComplete())

        // an incomplete place is not kept; a complete one replaces the templates
        History.getQuickAccessLocationHistory().add(SmartLocation(null, "Home"))
        History.getQuickAccessLocationHistory().add(SmartLocation(station, "Office"))
        idle()
        // A place tile's content description is its title, a space and its location's name. The
        // add tile stays last.
        assertEquals(listOf("Office Market Square", "Add a destination"), tiles().map { it.contentDescription.toString() })

        val tapped = mutableListOf<SmartLocation>()
        val edited = mutableListOf<SmartLocation>()
        strip.setListener({ _, candidate -> tapped.add(candidate) }, { edited.add(it) }, "Take me there")
        tiles()[0].performClick()
        assertEquals(listOf(station), tapped.map { it.location })
        // A long press asks for editing: the place tile passes its entry, titled Office, and the
        // add tile passes a candidate without a title.
        tiles()[0].performLongClick()
        tiles()[1].performLongClick()
        assertEquals(listOf("Office", null), edited.map { it.title })

        // a drop on the complete tile is taken; on the empty one it opens the editing
        assertTrue(tiles()[0].onDrop())
        assertFalse(tiles()[1].onDrop())
        // The drop on the empty tile added a third edit request, after the two long presses.
        assertEquals(3, edited.size)
    }

    @Test
    fun requestsAreKeptWithoutTheirTimeAndWithTheirFavoriteMark() {
        // Both request maps are cleared so that entries from earlier tests are not counted.
        PreferenceStore.getMap("favoritenlist_reqp").clear()
        PreferenceStore.getMap("favoritenlist_data").clear()
        val morning = ConnectionRequestParams(station, address, LocalDateTime(2026, 5, 4, 8, 15))
        val evening = ConnectionRequestParams(station, address, LocalDateTime(2026, 5, 4, 18, 40))
        val requests = RequestParamsHistoryRepository()
        requests.add(morning)
        requests.add(evening)
        // The two requests differ only in their time. Because the time is not kept, they become
        // one entry.
        assertEquals(1, requests.items.size)
        requests.setFavorite(evening, true)
        // a board request without a station is not kept
        assertNull(requests.add(StationRequestParams(null)))
        requests.add(StationRequestParams(address))
        flushStore()

        // morning and evening map to the same key, so the favorite mark set through evening is
        // stored under morning's key plus ISFAVORITE, as "1".
        val key = requests.getKey(morning)
        assertEquals("1", PreferenceStore.getMap("favoritenlist_data").get(key + "ISFAVORITE"))
        val reread = RequestParamsHistoryRepository()
        assertEquals(2, reread.items.size)
        // The favorite connection request comes back first, with its places and no date-time.
        val stored = reread.items.first().data as ConnectionRequestParams
        assertTrue(reread.items.first().isFavorite)
        assertEquals(station, stored.start)
        assertEquals(address, stored.targetLocation)
        assertNull(stored.dateTime)
        assertEquals(address, (reread.items[1].data as StationRequestParams).station)
    }
}
