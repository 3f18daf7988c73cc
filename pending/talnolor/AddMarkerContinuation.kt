/*
 * Adds a map marker for one live journey, but only when the live-map conditions hold and the map
 * fragment is attached. The marker then takes a slot in the manager's shared slot list, and that
 * slot sets its z-order. Finally the marker is stored in the manager's map under the journey's
 * reference id.
 */
package talnolor

import de.talnolor.maps.NearbyJourneyParams
import de.talnolor.model.LiveJourney
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AddMarkerContinuation(
    private val manager: AnimateLiveJourneysTask,
    private val params: NearbyJourneyParams,
    private val journey: LiveJourney,
) {
    suspend fun invokeSuspend() {
        val bitSet = manager.markerSlots
        if (!LiveMapConditions.areMet(manager.mapState, manager.settings, manager.viewport)) {
            return
        }
        val mapComponent = manager.mapComponent
        val mapFragment = mapComponent.mapFragment
        if (mapFragment != null) {
            if (!mapFragment.isAdded) {
                return
            }
            val mapMarker = mapComponent.addMarker(params) ?: return
            // Reuse the first free slot, otherwise append a new one
            var c = bitSet.indexOf(false)
            if (c < 0) {
                c = bitSet.size
            }
            // The marker display block runs on the main dispatcher before the slot is marked as
            // taken.
            withContext(Dispatchers.Main, ShowJourneyMarkerBlock(-1, journey, null, mapMarker, manager, null))
            // Each slot raises the z-index by 1/256 above 2503, so slot 2 gives 2503.0078125 and
            // later slots draw on top.
            mapMarker.setZIndex(c * 0.00390625f + 2503.0f)
            // When c equals the size, no free slot was found and the list grows by one; otherwise
            // the existing false entry is set back to true.
            if (c == bitSet.size) {
                bitSet.add(true)
            } else {
                bitSet[c] = true
            }
            val string = journey.details.reference?.id
            if (string != null) {
                manager.markersById[string] = mapMarker
            }
        }
    }
}
