package talnolor

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import de.talnolor.data.history.HistoryItem
import de.talnolor.utils.livedata.Event

/** The events of a request screen's history tabs. */
class HistoryViewModel : ViewModel() {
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
