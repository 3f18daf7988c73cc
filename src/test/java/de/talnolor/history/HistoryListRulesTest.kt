/*
 * Builds HistoryListViewModel directly over the persisted location history, without a screen, and
 * reads the rows it computes. An observer is attached so that viewModels gets a value. After the
 * first load, later changes to productLiveData are read back without idling, so the rows are
 * recomputed as soon as the product is set. Before each test the config is reloaded and the
 * history is cleared, so it starts empty.
 */
package de.talnolor.history

import android.os.Looper
import de.talnolor.app.MainConfig
import de.talnolor.data.history.History
import de.talnolor.data.history.PersistedHistoryRepository
import de.talnolor.data.history.viewmodels.EmptyListTextHistoryViewModel
import de.talnolor.data.history.viewmodels.HistoryItemHistoryViewModel
import de.talnolor.data.history.viewmodels.TakeMeThereBarHistoryViewModel
import de.talnolor.model.Location2
import de.talnolor.model.LocationType
import de.talnolor.model.Product
import de.talnolor.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import talnolor.HistoryListViewModel

/**
 * The rows of a history list: with a product filter only the places served by it are listed and
 * an empty result gives the filter hint (else the no-favorites hint); the take-me-there bar heads
 * the list when it is placed under the list.
 */
@RunWith(RobolectricTestRunner::class)
class HistoryListRulesTest {
    /**
     * Separate product masks; Product(4u), set later, matches neither stop.
     */
    private val bus = Product(1u)
    private val tram = Product(2u)

    @Before
    fun setUp() {
        RuntimeEnvironment.getApplication().getSharedPreferences("MainConfig", 0).edit()
            .putString("HCI_URL", "http://127.0.0.1:9/hci").commit()
        MainConfig.instance.reload()
        (History.getLocationHistory() as PersistedHistoryRepository).clear()
    }

    private fun model(takeMeThere: Boolean = false) =
        HistoryListViewModel(HistoryListViewModel.Builder(History.getLocationHistory(), null).apply { takeMeThereEnabled = takeMeThere })
            .also { it.viewModels.observeForever { } }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun aProductFilterKeepsThePlacesItServesOrGivesTheFilterHint() {
        History.add(Location2("Bus stop", LocationType.STATION, productMask = bus))
        History.add(Location2("Tram stop", LocationType.STATION, productMask = tram))
        val model = model()
        // Lets the history load reach the model's rows.
        idle()
        // Two rows and no bar or hint, because takeMeThere is off.
        assertEquals(2, model.viewModels.value!!.size)

        model.productLiveData.value = tram
        val rows = model.viewModels.value!!
        // With the filter set, every row must be a HistoryItemHistoryViewModel whose data is a
        // SmartLocation, or the casts fail.
        assertEquals(listOf("Tram stop"), rows.map { ((it as HistoryItemHistoryViewModel).item.data as de.talnolor.data.history.SmartLocation).title })

        model.productLiveData.value = Product(4u)
        // No stop matches, so the only row is the filter hint, not the no-favorites hint.
        assertEquals(R.string.haf_history_stations_filter_empty_result_hint, (model.viewModels.value!!.single() as EmptyListTextHistoryViewModel).textRes)

        // Product.ALL lifts the filter and both rows come back.
        model.productLiveData.value = Product.ALL
        assertEquals(2, model.viewModels.value!!.size)
    }

    @Test
    fun anEmptyHistoryGivesTheNoFavoritesHintUnderTheTakeMeThereBar() {
        RuntimeEnvironment.getApplication().getSharedPreferences("MainConfig", 0).edit()
            .putString("TAKEMETHERE_POSITION", "UNDER").commit()
        MainConfig.instance.reload()
        // Read without idling: with an empty history the rows are present at once.
        val rows = model(takeMeThere = true).viewModels.value!!
        assertTrue(rows[0] is TakeMeThereBarHistoryViewModel)
        assertEquals(R.string.haf_history_no_favorites, (rows[1] as EmptyListTextHistoryViewModel).textRes)
        // Exactly the bar and the hint, nothing else.
        assertEquals(2, rows.size)
    }
}
