package talnolor

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import de.talnolor.data.history.HistoryItem
import de.talnolor.utils.livedata.Event

/**
 * The quick input panel of the history screen: requests to open the address input, the geo
 * search or the favorites, and the history entries picked in its tabs (each with its position in
 * the list), each sent once as an [Event].
 */
class QuickInputViewModel : BaseViewModel() {
    /** A history entry picked at [position] of its list. */
    class HistoryItemSelection(val item: HistoryItem<*>, val position: Int)

    private val openAddress = MutableLiveData<Event<Unit>>()
    private val openGeoSearch = MutableLiveData<Event<Unit>>()
    private val openFavorites = MutableLiveData<Event<Unit>>()
    private val historyItem = MutableLiveData<Event<HistoryItemSelection>>()

    val openAddressEvent: LiveData<Event<Unit>> = openAddress
    val openGeoSearchEvent: LiveData<Event<Unit>> = openGeoSearch
    val openFavoritesEvent: LiveData<Event<Unit>> = openFavorites
    val historyItemEvent: LiveData<Event<HistoryItemSelection>> = historyItem

    /** Hands the entry picked at [position] to the screen. */
    fun selectHistoryItem(item: HistoryItem<*>, position: Int) {
        historyItem.value = Event(HistoryItemSelection(item, position))
    }
}
