/*
 * Keeps the train search form state for a screen. One TrainSearchState LiveData drives the stop,
 * date, time and product count texts. Separate date and time LiveData hold picker values, which
 * updateState refreshes. Field visibility and the country filter are read once from AppSettings at
 * construction.
 */
package talnolor

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import de.talnolor.android.R
import de.talnolor.model.Product
import de.talnolor.utils.DateTimeFormatter
import de.talnolor.utils.DateTimeUtils
import kotlinx.datetime.LocalDate as RequestScope
import kotlinx.datetime.LocalTime as LocalTimeValue

class TrainSearchViewModel(appContext: Context, initialSetState: TrainSearchState?) : BaseViewModel() {
    /**
     * The stored filter is used only when the country field is visible and the string is
     * non-empty; a null, empty or hidden filter gives an empty string.
     */
    private val uicFilter: String = AppSettings.instance.getString("TRAINSEARCH_UIC_FILTER", "").let { countryString ->
        if (countryString == null || !AppSettings.instance.getBoolean("TRAINSEARCH_COUNTRY_VISIBLE",
                        false) || countryString.isEmpty()) null else countryString
    } ?: ""
    /**
     * Captured once, so the defaults stay at construction time and do not advance.
     */
    private val now = DateTimeUtils.nowAsSystemDateTime()

    /**
     * Without a given state, the default uses the construction date, the country filter above and
     * product bits from an integer resource converted to UInt.
     */
    val initialState = initialSetState
            ?: TrainSearchState("", now.date, null, uicCode = uicFilter, product = Product(appContext.resources.getInteger(
                    R.integer.haf_default_trainsearch_request_product_bits).toUInt()))
    private val date = MutableLiveData(initialState.date ?: now.date)
    private val time = MutableLiveData(initialState.time ?: now.time)
    val state = MutableLiveData(initialState)

    val stopVisible = AppSettings.instance.getBoolean("TRAINSEARCH_STOP_VISIBLE", false)
    val dateVisible = AppSettings.instance.getBoolean("TRAINSEARCH_DATE_VISIBLE", false)
    val timeVisible = AppSettings.instance.getBoolean("TRAINSEARCH_TIME_VISIBLE", false)

    val stopProperty: LiveData<String?> = state.mapLiveData { it?.stop?.name }
    val dateProperty: LiveData<String?> = state.mapLiveData { it?.date?.let { requestDate -> DateTimeFormatter.getDateString(requestDate, appContext) } }
    val dateValue: MutableLiveData<RequestScope> = date
    val timeValue: MutableLiveData<LocalTimeValue> = time
    val dateTimeProperty: LiveData<String?> = state.mapLiveData {
        it?.let { DateTimeFormatter.getDateTimeString(it.getOrNow(), appContext) }
    }
    val timeProperty: LiveData<String?> = state.mapLiveData {
        it?.let { DateTimeFormatter.getTimeString(it.getOrNow().time, appContext) }
    }
    val extraProperty: LiveData<Int?> = state.mapLiveData { it?.product?.count }

    fun currentState() = state.value ?: initialState

    /**
     * Date and time are copied only when non-null, so a state without them leaves the previous
     * picker values in place.
     */
    fun updateState(newState: TrainSearchState) {
        state.value = newState
        newState.date?.let(date::setValue)
        newState.time?.let(time::setValue)
    }
}
