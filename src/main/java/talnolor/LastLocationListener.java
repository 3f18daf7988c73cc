package talnolor;

import de.talnolor.positioning.GeoPositioning;
import de.talnolor.positioning.LocationService;

public final class LastLocationListener implements LocationService.LastLocationCallback {
    public final EmergencyViewModel viewModel;

    public LastLocationListener(EmergencyViewModel emergencyViewModel) {
        this.viewModel = emergencyViewModel;
    }

    /**
     * A null location, or one older than EmergencyViewModel.MAX_LOCATION_AGE_MILLIS, is reported
     * through reportNoLocation() as unavailable.
     */
    @Override
    public final void set(GeoPositioning location) {
        EmergencyViewModel emergencyViewModel = this.viewModel;
        if (location == null) {
            emergencyViewModel.reportNoLocation();
            return;
        }
        long timestamp = location.getTimestamp();
        // A last known location older than the allowed age counts as unavailable
        if (System.currentTimeMillis() - timestamp > EmergencyViewModel.MAX_LOCATION_AGE_MILLIS) {
            emergencyViewModel.reportNoLocation();
        } else {
            // postValue allows delivery from any thread.
            emergencyViewModel.positionResult.postValue(new de.talnolor.positioning.LocationResult(location, LocationStatus.SUCCESS));
        }
    }
}
