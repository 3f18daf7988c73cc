package talnolor

import androidx.lifecycle.lifecycleScope
import de.talnolor.maps.data.MapData
import de.talnolor.model.Connection
import kotlinx.coroutines.launch

/**
 * Draws [connection] on the map of [fragment] in place of the connection shown before, then moves the camera to
 * [mapData] with an animation. Runs in the fragment's view scope, so it stops when the view goes.
 */
class ConnectionMapTask(
    private val fragment: ConnectionDetailsFragment,
    private val connection: Connection,
    private val mapData: MapData,
) : Runnable {
    override fun run() {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.updateMapConnection(connection)
            fragment.mapViewModel.zoom(mapData, true)
        }
    }
}
