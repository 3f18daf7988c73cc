/*
 * Forwards the geo point of each GeoEvent to the map screen as a tap, always passing false as
 * handleMapTap's flag.
 */
package talnolor;

import de.talnolor.maps.events.GeoEvent;
import de.talnolor.model.LocationRef;

public final class GeoPointObserver implements androidx.lifecycle.Observer {
    public final MapScreenFragment mapView;

    public GeoPointObserver(MapScreenFragment mapView) {
        this.mapView = mapView;
    }

    @Override
    public final void onChanged(Object t) {
        final GeoEvent geoEvent = (GeoEvent)t;
        // Null events and events without a point are ignored.
        if (geoEvent != null) {
            final LocationRef geoPoint = geoEvent.getGeoPoint();
            if (geoPoint != null) {
                this.mapView.handleMapTap(geoPoint, false);
            }
        }
    }
}
