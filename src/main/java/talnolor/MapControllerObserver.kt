package talnolor

import androidx.lifecycle.Observer

/**
 * Updates the floors of the map location controller [target] when a value it depends on changes;
 * [kind] 0 is the map's zoom.
 */
class MapControllerObserver(private val kind: Int, private val target: Any) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val controller = target as MapLocationController
                controller.updateLocations(controller.collectVisibleLocations(null))
            }
        }
    }
}
