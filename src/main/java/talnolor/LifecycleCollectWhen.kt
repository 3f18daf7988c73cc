/*
 * Collects configurations while the fragment is at least CREATED; repeatOnLifecycle cancels
 * collection below that state and restarts it on return.
 */
package talnolor

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import de.talnolor.maps.data.MapConfiguration
import kotlinx.coroutines.flow.Flow

internal suspend fun MapScreenFragment.collectWhenCreated(flow: Flow<MapConfiguration>) = repeatOnLifecycle(Lifecycle.State.CREATED) {
    collectFlowInLifecycle(flow)
}
