package talnolor

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

/**
 * Coroutine body for [MapScreen.onMapReady].
 *
 * While the lifecycle is at least STARTED, the map data store, the styled
 * map data provider and all geometries are bound to the view lifecycle.
 * Afterwards the geometries are cleared, the registered map data store
 * observers are removed and the styled map data provider is released.
 */
internal class MapScreenMapReadyJob(
    private val lifecycle: Lifecycle?,
    private val screen: MapScreen,
) {
    /**
     * lifecycle must be non-null when run is called, because the !! below throws otherwise.
     */
    suspend fun run() {
        // Suspends until the lifecycle is destroyed. The block is relaunched each time STARTED is
        // reached and cancelled when the lifecycle drops below it, so the observers are registered
        // again on every start.
        lifecycle!!.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Without a map data store, only the provider and the geometries are bound.
            screen.mapDataStore?.observe(screen.getViewLifecycleOwner())

            screen.getStyledMapDataProvider2().observe(
                screen.requireContext(),
                screen.getViewLifecycleOwner(),
                StyledMapDataProviderObserverWrapperCallback(screen),
                StyledMapDataProviderCallback(1, screen),
            )

            screen.geometries.forEach { geometry ->
                geometry.observe(
                    screen.requireContext(),
                    screen.getViewLifecycleOwner(),
                    GeometryObserverWrapperCallback(screen),
                    GeometryCallback(1, screen),
                )
            }
        }

        kotlin.run {
            screen.geometries.forEach { geometry -> geometry.clear() }

            screen.mapDataStore?.let { store ->
                for ((_, value) in store.observers) {
                    store.onRemove(value)
                }
                // The map is emptied after the loop rather than inside it, so it is not changed
                // while it is being iterated.
                store.observers.clear()
            }

            // Discard the styled-map data provider.
            screen.getStyledMapDataProvider2().release()
        }
    }

}
