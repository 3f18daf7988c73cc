package talnolor

import de.talnolor.ui.view.LocationView

/**
 * Helpers for the [LocationView] heads of location screens.
 */
object LocationViewHelper {
    /** Makes the head's star add its location to the favorites, or take it out of them. */
    @JvmStatic
    fun installFavoriteClickListener(view: LocationView) = view.installFavoriteClickListener()

    /** Shows the head's view model again. */
    @JvmStatic
    fun update(view: LocationView) = view.setViewModel(view.viewModel)
}
