/*
 * Maps data for a connection. When the fragment has a context and the map display mode is not OFF,
 * it runs a ConnectionMapTask on the fragment's navigation runner. Otherwise it zooms the map view
 * model to the data. The input is returned unchanged either way.
 */
package talnolor

import de.talnolor.app.MainConfig
import de.talnolor.maps.data.MapData
import de.talnolor.model.Connection

class MapDataConsumer(
    private val model: Connection,
    private val mapFragment: ConnectionDetailsFragment,
) : (MapData) -> MapData {

    override fun invoke(mapData: MapData): MapData {
        val frag = mapFragment
        val showJourneyOnMap = frag.context != null &&
                MainConfig.instance.getMapDisplayMode() != MainConfig.MapDisplayMode.OFF

        if (showJourneyOnMap) {
            val task = ConnectionMapTask(frag, model, mapData)
            frag.navigationRunner.execute(task)
        } else {
            frag.mapViewModel.zoom(mapData, true)
        }

        return mapData
    }
}
