/*
 * Passes a picked location to the map screen fragment as its start location; the int argument is
 * not used.
 */
package talnolor;

import de.talnolor.model.Location2;

public final class StopSelectedListener implements LocationPickListener {

    public final MapScreenFragment2 fragment;

    public StopSelectedListener(MapScreenFragment2 mapScreenFragment2) {
        this.fragment = mapScreenFragment2;
    }

    @Override
    public final void onLocationPicked(int i, Location2 location) {
        this.fragment.applyStartLocation(location);
    }
}
