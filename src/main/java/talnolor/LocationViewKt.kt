/*
 * Extension that sets a new FavoriteClickListener on a LocationView.
 */
package talnolor

import de.talnolor.ui.view.LocationView

public fun LocationView.installFavoriteClickListener() {
    setOnFavoriteClickListener(FavoriteClickListener())
}
