package talnolor;

import de.talnolor.model.Location2;

/**
 * Receives a location that the user picked, together with the request code of the pick.
 */
public interface LocationPickListener {
    void onLocationPicked(int requestCode, Location2 location);
}
