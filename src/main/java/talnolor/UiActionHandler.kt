package talnolor

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import de.talnolor.maps.data.MapData

/** Mode 0 sets the refreshing state of a [SwipeRefreshLayout]; any other mode removes map data. */
class UiActionHandler(
    val mode: Int,
    val target: Any
) : Function1<Any?, Any> {
    override fun invoke(o: Any?): Any {
        // The mode is fixed when the handler is built, so each handler does only one of the two
        // actions.
        when (mode) {
            /** Handle [SwipeRefreshLayout]. */
            0 -> (target as SwipeRefreshLayout).isRefreshing = (o as Boolean?) == true

            /**
             * Handle a set of [MapData]s to deregister.
             */
            else -> for (mapData in o as Set<MapData>) {
                (target as MapScreenFragment).mapComponent.removeMapData(mapData)
            }
        }
        // Always returns Unit, whatever the mode.
        return kotlin.Unit
    }
}
