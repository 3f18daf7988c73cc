package talnolor

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import de.talnolor.model.LocationRef
import talnolor.MapScreenFragment
import kotlinx.coroutines.launch

/**
 * fetch a location from a coordinate
 * @param location the geographical coordinates
 * @param applyAddress whether the resolved location is shown as an address instead of being selected
 */
fun MapScreenFragment.fetchPointCoroutine(location: LocationRef, applyAddress: Boolean) {
    viewLifecycleOwner.lifecycleScope.launch {
        // Runs the fetch each time the view lifecycle reaches CREATED, and cancels it when the
        // lifecycle drops below CREATED, so a destroyed view never receives the result.
        lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
            fetchPointLaunchCoroutine(location, applyAddress)
        }
    }
}
