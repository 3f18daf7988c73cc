/*
 * Passes each emitted configuration to collectMapConfig in turn, suspending until the flow
 * completes.
 */
package talnolor

import de.talnolor.maps.data.MapConfiguration
import kotlinx.coroutines.flow.Flow

internal suspend fun MapScreenFragment.collectFlowInLifecycle(flow: Flow<MapConfiguration>) {
    flow.collect { mapConfig ->
        collectMapConfig(mapConfig)
    }
}
