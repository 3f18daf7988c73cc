/*
 * Loads the push alerts on an IO coroutine and posts one list row per alert to items; isEmpty
 * follows that list. clear empties the list on the calling thread. The event fields below are held
 * here for observers of a request screen's history tabs.
 */
package talnolor

import android.app.Application
import android.content.Intent
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import androidx.room.util.performBlocking
import de.talnolor.data.PushEvent
import de.talnolor.data.history.HistoryItem
import de.talnolor.data.push.PushDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import de.talnolor.utils.livedata.Event

/**
 * The push message history: one row per stored alert with its latest message; and the events of a
 * request screen's history tabs.
 */
class HistoryViewModel(application: Application) : AndroidViewModel(application) {
    val items = MutableLiveData<List<PushPlaceItem>>()
    val isEmpty: LiveData<Boolean> = items.map { it.isEmpty() }

    fun load() {
        viewModelScope.launch(Dispatchers.IO) {
            val dao = PushDatabase.getDatabase(getApplication()).getDao()
            val abos = dao.getAllAbos()
            // Every alert starts with an empty list, keyed by its id, which loadPushEventsByAboId
            // fills from the events in the database.
            val events = abos.associate { it.id to mutableListOf<PushEvent>() }.toMutableMap()
            performBlocking(dao.database, true, false) { dao.loadPushEventsByAboId(it, events) }
            // postValue, not value, because this runs on an IO thread.
            items.postValue(abos.map { abo ->
                val aboEvents = events[abo.id].orEmpty()
                // The title skips missing names: start "A" with no destination gives just "A". The
                // last event gives the message and time, and both are null when the alert has no
                // events. The row counts as new if any of its events is new.
                PushPlaceItem(AboWrapper(abo, aboEvents), listOfNotNull(abo.startLocationName, abo.destinationLocationName).joinToString(" – "),
                    aboEvents.lastOrNull()?.message, aboEvents.lastOrNull()?.received, aboEvents.any { it.isNew }, null)
            })
        }
    }

    fun clear() {
        // Sets value directly, so it must be called on the main thread.
        items.value = emptyList()
    }

    val noHistoryTabSelectedEvent = MutableLiveData<Event<String>?>()
    val takemethereClickedEvent = MutableLiveData<Event<Boolean>?>()
    val viewConnectionsEvent = MutableLiveData<Event<Pair<Intent?, Int>>?>()
    val viewLocationEvent = MutableLiveData<Event<Triple<Boolean, ScreenIntent, Boolean>>?>()
    val requestSelectedEvent = MutableLiveData<Event<TalnolorRequestParams>?>()

    fun onViewLocationConsumed(isUp: Boolean) {}

    companion object {
        fun getHistory(position: Int): HistoryItem<*>? = null
    }
}
