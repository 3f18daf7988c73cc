/*
 * Receives the last known location, stores it on the profile location screen as latitude and
 * longitude params, and then navigates back.
 */
package talnolor;

import de.talnolor.positioning.GeoPositioning;
import de.talnolor.positioning.LocationService;

public final class LastLocationHandler implements LocationService.LastLocationCallback {
    public final ProfileLocationScreen screen;

    public LastLocationHandler(ProfileLocationScreen screen) {
        this.screen = screen;
    }

    @Override // de.talnolor.positioning.LocationService.LastLocationCallback
    public final void set(GeoPositioning geoPositioning) {
        LocationParams locationParams2;
        // A null position still calls setLocation, with null, instead of skipping the call.
        // Navigation back happens in both cases.
        if (geoPositioning != null) {
            locationParams2 = new LocationParams(Double.valueOf(geoPositioning.getLatitude()), Double.valueOf(geoPositioning.getLongitude()));
        } else {
            locationParams2 = null;
        }
        ProfileLocationScreen profileLocationScreen = this.screen;
        profileLocationScreen.setLocation(locationParams2);
        FragmentUtils.getNavigation(profileLocationScreen).navigateBack();
    }
}
