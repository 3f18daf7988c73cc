package talnolor

import de.talnolor.data.history.History
import de.talnolor.ui.view.LocationView

/**
 * Helpers for the [LocationView] heads of location screens.
 */
object LocationViewHelper {
    /**
     * Makes the head's star add its location to the favorites of the location history, or take
     * it out of them.
     */
    @JvmStatic
    fun installFavoriteClickListener(view: LocationView) {
        view.favoriteButton.setOnClickListener {
            val location = view.viewModel?.location ?: return@setOnClickListener
            val favorite = !view.favoriteButton.isSelected
            val history = History.getLocationHistory()
            val smart = History.getSmartLocation(location)
            if (history.getItem(smart) == null) history.add(smart)
            history.setFavorite(smart, favorite)
            view.setFavorite(favorite)
        }
    }

    /** Shows the head's view model again. */
    @JvmStatic
    fun update(view: LocationView) = view.setViewModel(view.viewModel)
}
