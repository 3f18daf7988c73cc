package talnolor

import de.talnolor.data.history.History
import de.talnolor.model.Location2
import de.talnolor.model.LocationRef

/**
 * What a [de.talnolor.ui.view.LocationView] shows of a [location]: its name and whether it is
 * among the favorites of the location history.
 */
class LocationViewModel(val location: Location2) {
    val name: String get() = location.name

    /** The device's position, for the distance to the location; null when unknown. */
    var position: LocationRef? = null

    fun setCurrentPosition(point: LocationRef?) {
        position = point
    }

    /** The title a map flyout's expanded content gives the location. */
    val searchText = androidx.lifecycle.MutableLiveData<String>()

    val isFavorite: Boolean
        get() = History.getLocationHistory().getItem(History.getSmartLocation(location))?.isFavorite == true
}
