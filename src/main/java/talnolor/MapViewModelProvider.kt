package talnolor

import androidx.fragment.app.FragmentActivity
import de.talnolor.app.menu.NavigationActionProvider
import de.talnolor.map.viewmodel.MapViewModel

/**
 * The state of the app's map screen, for callers outside it (links): the map's stack is shown and
 * the state of its map screen returned; null when the app has no map.
 */
object MapViewModelProvider {
    @JvmStatic
    fun get(activity: FragmentActivity, holder: MapContextHolder): MapViewModel? {
        val map = NavigationActionProvider.getActionByTag("map") as? MainStackAction ?: return null
        if (holder.currentStack !== map) {
            holder.setStack(map)
        }
        activity.supportFragmentManager.executePendingTransactions()
        return (holder.getCurrentScreen() as? MapScreenFragment)?.mapViewModel
    }
}
