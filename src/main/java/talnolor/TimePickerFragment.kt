package talnolor

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import kotlinx.datetime.LocalTime

/**
 * Screen part that lets the user pick a time of day. Its arguments may carry the request params
 * under [ARG_REQUEST_PARAMS] (read by [RequestParamsProvider]); the picked time is published in
 * [time], whose observers (e.g. [TimeButtonBinder]) show it on the time button.
 */
open class TimePickerFragment : Fragment() {

    /** The currently picked time; null until one is known. */
    val time: MutableLiveData<LocalTime?> = MutableLiveData()

    /**
     * The board request this picker belongs to: read from [ARG_REQUEST_PARAMS] on first use (a
     * request of another kind gives its station, time, direction flag and products), else a
     * request without station.
     */
    private val boardRequest: RequestHolder<StationRequestParams> by lazy {
        val params = RequestParamsProvider(this).invoke() as RequestParams?
        RequestHolder(
            when (params) {
                is StationRequestParams -> params
                null -> StationRequestParams(null)
                else -> StationRequestParams(params.start, params.dateTime, params.isDeparture, params.product)
            }
        )
    }

    /** The board request that this picker edits; a location search result replaces its station. */
    fun requestState(): RequestHolder<StationRequestParams> = boardRequest

    /** Takes a time the user confirmed in the picker dialog. */
    open fun onTimePicked(picked: LocalTime) {
        time.value = picked
    }

    companion object {
        /** Argument key of the request params, stored as a JsonParcel. */
        const val ARG_REQUEST_PARAMS = "ARG_REQUEST_PARAMS"
    }
}
