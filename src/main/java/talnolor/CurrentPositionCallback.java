/*
 * Stores the location service's last known point on a current-position row, letting the row report
 * its distance.
 */
package talnolor;

import de.talnolor.positioning.GeoPositioning;
import de.talnolor.positioning.LocationService;

/** Hands the last known position to a current-position row. */
public final class CurrentPositionCallback implements LocationService.LastLocationCallback {
    private final CurrentPositionEntry entry;

    public CurrentPositionCallback(CurrentPositionEntry entry) {
        this.entry = entry;
    }

    @Override
    public void set(GeoPositioning positioning) {
        // A null fix changes nothing, so an unknown position keeps the row's distance at -1.
        if (positioning != null) {
            entry.position = positioning.getPoint();
        }
    }
}
