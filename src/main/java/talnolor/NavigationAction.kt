package talnolor

import android.os.Bundle

/**
 * An activity that opens the app's input screens on request of an embedded screen (such as the
 * quick input panel of the history screen): an address input, a geo search or the favorites.
 */
interface NavigationAction {
    /** The input screens a screen may ask for. */
    enum class Action {
        ADDRESS,
        GEOSEARCH,
        FAVORITES,
    }

    fun triggerNavigationAction(action: Action, extras: Bundle?)
}
