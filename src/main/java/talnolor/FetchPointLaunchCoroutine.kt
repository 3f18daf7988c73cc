/*
 * Shifts location resolution onto the IO dispatcher, off the main thread.
 */
package talnolor

import de.talnolor.model.LocationRef
import talnolor.MapScreenFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MapScreenFragment.fetchPointLaunchCoroutine(location: LocationRef, applyAddress: Boolean) {
    withContext(Dispatchers.IO) {
        // Passes this block's scope so resolution can detect cancellation.
        resolveLocationCoroutine(location, applyAddress, this)
    }
}
