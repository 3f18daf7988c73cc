/*
 * Callable that updates a MapView from its MapData, passing MapUpdater the clock's current time.
 */
package talnolor

import de.talnolor.haconmap.view.MapView
import de.talnolor.maps.data.MapData
import kotlinx.datetime.Clock

class ConnectionUpdateLambda(
    private val map: MapData,
    private val clock: Clock
) : (MapView) -> Unit {
    override fun invoke(proxy: MapView) {
        val now = clock.now()
        MapUpdater.update(proxy, map, now)
    }

}
