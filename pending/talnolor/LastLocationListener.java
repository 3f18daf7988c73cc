package talnolor;

import de.talnolor.positioning.GeoPositioning;
import de.talnolor.positioning.LocationService;

public final class LastLocationListener implements LocationService.LastLocationCallback {
    public final EmergencyViewModel viewModel;

    public LastLocationListener(EmergencyViewModel emergencyViewModel) {
        this.viewModel = emergencyViewModel;
    }

    /**
     * A null location, or one older than EmergencyViewModel.k, is reported through a() as
     * unavailable.
     */
    @Override
    public final void set(GeoPositioning location) {
        EmergencyViewModel emergencyViewModel = this.viewModel;
        if (location == null) {
            emergencyViewModel.a();
            return;
        }
        long timestamp = location.getTimestamp().a();
        // A last known location older than the allowed age counts as unavailable
        if (new PositionRequest().a() - timestamp > EmergencyViewModel.k) {
            emergencyViewModel.a();
        } else {
            // postValue allows delivery from any thread.
            emergencyViewModel.d.postValue(new de.talnolor.positioning.LocationResult(location, LocationStatus.SUCCESS));
        }
    }
}
