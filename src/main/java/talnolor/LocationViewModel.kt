package talnolor

import de.talnolor.data.history.History
import de.talnolor.model.Location2

/**
 * What a [de.talnolor.ui.view.LocationView] shows of a [location]: its name and whether it is
 * among the favorites of the location history.
 */
class LocationViewModel(val location: Location2) {
    val name: String get() = location.name

    val isFavorite: Boolean
        get() = History.getLocationHistory().getItem(History.getSmartLocation(location))?.isFavorite == true
}
