package talnolor

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** State of the events overview: the chosen category and the filter of the shown results. */
class EventOverviewViewModel : ViewModel() {
    /** The id of the selected event category, or null for all categories. */
    @JvmField
    val selectedCategory = MutableLiveData<String?>(null)

    /** The results that the overview filters, or null before any are loaded. */
    @JvmField
    val filter = MutableLiveData<LocationsResult?>(null)
}
