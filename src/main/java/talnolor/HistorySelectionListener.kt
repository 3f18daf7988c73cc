package talnolor

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import de.talnolor.data.history.History
import de.talnolor.data.history.HistoryItem
import de.talnolor.data.history.SmartLocation

/**
 * Handles an entry picked on the history screen: a place picked from the location history counts
 * as used now, so it moves up among the entries that are not favorites.
 */
class HistorySelectionListener(
    private val context: Context?,
    private val navigation: MapContextHolder,
    private val lifecycleOwner: LifecycleOwner,
    private val fragmentManager: FragmentManager,
) {
    fun onItemSelected(item: HistoryItem<*>, position: Int) {
        when (val data = item.data) {
            is SmartLocation -> History.getLocationHistory().add(data)
        }
    }
}
