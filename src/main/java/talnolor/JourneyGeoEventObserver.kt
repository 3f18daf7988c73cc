/*
 * Forwards each observed journey geo event to the map screen view model's geoEvents through
 * postEventOnUiThread.
 */
package talnolor

import androidx.lifecycle.Observer
import de.talnolor.map.viewmodel.postEventOnUiThread
import de.talnolor.maps.events.JourneyGeoEvent

class JourneyGeoEventObserver(val mapScreen: MapScreenFragment) : Observer<JourneyGeoEvent> {

    override fun onChanged(event: JourneyGeoEvent) {
        postEventOnUiThread(mapScreen.mapViewModel.geoEvents, event)
    }
}
