package talnolor

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * The board request the request screen edits and last sent ([requestParams]: station, time,
 * departures or arrivals, directions), kept for the app's run, and the settings its screen shows
 * them by ([uiSettings]).
 */
class ProductFilterSettings private constructor() {
    private val params = MutableLiveData(StationRequestParams(null))

    /** The current board request. */
    val requestParams: RequestParams
        get() = params.value!!

    /** The current board request as it changes. */
    val uiSettings: LiveData<StationRequestParams> = params

    /** Makes [requestParams] the current board request. */
    fun updateRequestParams(requestParams: StationRequestParams) {
        params.value = requestParams
    }

    companion object {
        @JvmField
        val INSTANCE = ProductFilterSettings()
    }
}
