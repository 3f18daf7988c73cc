package talnolor

import androidx.lifecycle.Observer
import de.talnolor.maps.events.CameraEvent

/** Keeps the camera position of [controller] current and updates its floors after each move. */
class ControllerCameraObserver(private val controller: MapLocationController) : Observer<CameraEvent> {
    override fun onChanged(value: CameraEvent) {
        controller.cameraEvent = value
        controller.updateLocations(controller.collectVisibleLocations(null))
    }
}
