/*
 * Picks its behaviour by kind. Kind 0 passes a list on to the owner as a stations observer and
 * returns Unit. Any other kind reads a map configuration and returns whether a map setting is
 * offered.
 */
package talnolor

import de.talnolor.map.viewmodel.MapViewModel
import de.talnolor.maps.data.MapConfiguration

class MapSettingsAction(
    private val kind: Int,
    private val owner: Any
) : Function1<Any?, Any> {
    override fun invoke(value: Any?): Any {
        return when (kind) {
            0 -> {
                onItemsChanged(value as List<*>)
            }

            else -> {
                val config = value as MapConfiguration
                // Returns true when the switcher is enabled and the owner's configuration has at
                // least two map modes. Otherwise the result depends only on whether a network
                // layer is set.
                if (config.isMaterialSwitcherEnabled) {
                    val cfg = (owner as MapViewModel).getMapConfiguration()
                    val modes = cfg?.mapModes ?: emptyList()
                    if (modes.size > 1) return true
                }
                config.networkLayer != null
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun onItemsChanged(items: List<*>) {
        (owner as StationsViewModel.Observer).onItemsChanged(items as List<Any?>)
    }
}
