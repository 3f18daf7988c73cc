package talnolor

import android.view.View
import de.talnolor.data.history.History
import de.talnolor.home.view.HomeModuleFavoriteConnectionsView
import de.talnolor.ui.view.LocationView

/**
 * A tap on a location head's star adds its location to the favorites of the location history,
 * or takes it out of them.
 */
class FavoriteClickListener(private val moduleView: HomeModuleFavoriteConnectionsView? = null) : View.OnClickListener {
    fun onFavoriteClick(view: LocationView) {
        val location = view.viewModel?.location ?: return
        val favorite = !view.favoriteButton.isSelected
        val history = History.getLocationHistory()
        val smart = History.getSmartLocation(location)
        if (history.getItem(smart) == null) history.add(smart)
        history.setFavorite(smart, favorite)
        view.setFavorite(favorite)
    }

    /** A tap on the favorite connections module. */
    override fun onClick(v: View) {
        moduleView?.onContentClicked()
    }
}
