package talnolor

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.talnolor.data.history.History
import de.talnolor.data.history.HistoryItem
import de.talnolor.data.history.SmartLocation
import de.talnolor.model.Location2
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The dial: the kids' places ([itemsLiveData]), the request picked on it ([stateLiveData], checked
 * by the screen) and whether one is under way ([inProgressLiveData]).
 */
class DialRequestViewModel : ViewModel() {
    val itemsLiveData: LiveData<List<HistoryItem<SmartLocation>>> = History.getQuickAccessLocationHistory().liveItems
    private val inProgress = MutableLiveData(false)
    val inProgressLiveData: LiveData<Boolean> = inProgress
    private val state = MutableLiveData<TalnolorRequestParams?>(null)
    val stateLiveData: LiveData<TalnolorRequestParams?> = state

    fun startConnectionRequest(from: Location2, destination: Location2) {
        inProgress.value = true
        state.value = KidsOptionsScreen.request(from, destination)
    }

    /** Makes [request] the current trip request, which the overview searches. */
    fun startRequest(request: RequestParams): Job = viewModelScope.launch {
        RequestParamsHolder.update(request as TalnolorRequestParams)
    }

    fun reset() {
        state.value = null
        inProgress.value = false
    }
}
