package talnolor

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import de.talnolor.utils.livedata.Event

/**
 * The state of the board's request screen that outlives its views: the board requests picked
 * from the history, to be taken over by the screen once each ([historyEvent]).
 */
class StationRequestViewModel : ViewModel() {
    val historyEvent = MutableLiveData<Event<StationRequestParams>?>()

    /** Hands [params], picked from the history, to the screen. */
    fun pickFromHistory(params: StationRequestParams) {
        historyEvent.value = Event(params)
    }
}
