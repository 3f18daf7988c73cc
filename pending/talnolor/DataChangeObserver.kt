/*
 * Routes observed values to one of two screens by kind. Kind 0 treats the value as a connection
 * handle: a cached connection updates the map at once, otherwise loading runs on a new thread, and
 * the location layer is shown either way. Any other kind forwards a boolean to a
 * SubscriptionsFragment.
 */
package talnolor

import de.talnolor.model.Connection
import de.talnolor.model.ConnectionHandle

class DataChangeObserver(val kind: Int, val target: Any) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val connection = value as ConnectionHandle?
                val self = target as MapLocationController
                val viewModel = self.viewModel
                val data = viewModel.mapDataObjectsFlow.asLiveData().value
                // take the connection from the cache, otherwise load it in the background
                val con = if (connection == null) null else self.cache[connection.key()] as Connection?
                if (con != null) {
                    viewModel.updateMap(data?.source?.id, con)
                } else if (data != null) {
                    Thread {
                        self.loadMapData(data, connection)
                    }.start()
                }
                self.showLocationLayer(connection)
            }
            else -> {
                // Null or any non-true value counts as inactive.
                val isActive = value == true
                val self = target as SubscriptionsFragment
                val buttonState = isActive
                self.handler.post { self.onBottomSheetChange(buttonState) }
            }
        }
    }
}
