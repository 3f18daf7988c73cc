/*
 * LiveData observer that, for each CameraEvent, either makes the map fragment adopt the camera's
 * center and zoom or resets its input layout. Adoption needs camera selection enabled,
 * ignoreCameraEvent false, input mode 2 with focus other than 1, a zoom value, no pending
 * selection and camera input enabled. A shift of at most 1 in x and y and at most 0.0001 in zoom
 * from the stored lastLocation and dragOffset counts as no movement and also resets. Every path
 * ends with ignoreCameraEvent cleared.
 */
package talnolor;

import androidx.lifecycle.Observer;

import de.talnolor.maps.events.CameraEvent;
import de.talnolor.model.LocationRef;
import de.talnolor.utils.CoreUtilsKt;

public final class CameraEventObserver implements Observer {
    public final MapScreenFragment2 fragment;

    public CameraEventObserver(MapScreenFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        CameraEvent cameraEvent = (CameraEvent) obj;
        MapScreenFragment2 mapFragment = this.fragment;
        if (CoreUtilsKt.isItTrue((Boolean) mapFragment.getViewModel().cameraSelectionEnabled.getValue())
                && !mapFragment.getViewModel().ignoreCameraEvent) {
            InputLayoutState inputState = mapFragment.mapInputLayout.inputState;
            if (inputState.mode == 2 && inputState.focus != 1 && cameraEvent.getZoom() != null) {
                LocationRef center = cameraEvent.getCenter();
                float floatValue = cameraEvent.getZoom();
                LocationRef locationRef = mapFragment.lastLocation;
                // Without a stored lastLocation or an event center, the movement check is skipped.
                if (locationRef != null && center != null) {
                    float deltaX = Math.abs(locationRef.getX() - center.getX());
                    float deltaY = Math.abs(mapFragment.lastLocation.getY() - center.getY());
                    float deltaZoom = Math.abs(floatValue - mapFragment.dragOffset);
                    // The negated comparisons treat NaN differences as no movement too.
                    if (!(deltaX > 1.0f) && !(deltaY > 1.0f) && !(deltaZoom > 0.0001)) {
                        // the camera did not move noticeably
                        mapFragment.mapInputLayout.reset();
                        mapFragment.getViewModel().ignoreCameraEvent = false;
                        return;
                    }
                }
                if (mapFragment.getViewModel().pendingSelection.getValue() == null
                        && mapFragment.mapInputLayout.cameraInputEnabled && cameraEvent.getZoom() != null) {
                    // The new center and zoom become the baseline that the next event's movement
                    // check compares against.
                    mapFragment.lastLocation = cameraEvent.getCenter();
                    mapFragment.dragOffset = cameraEvent.getZoom();
                    mapFragment.applyMapCenter(mapFragment.lastLocation);
                } else {
                    mapFragment.mapInputLayout.reset();
                }
            } else {
                mapFragment.mapInputLayout.reset();
            }
        } else {
            mapFragment.mapInputLayout.reset();
        }
        // An event arriving while ignoreCameraEvent is true still resets the layout and then
        // clears the flag.
        mapFragment.getViewModel().ignoreCameraEvent = false;
    }
}
