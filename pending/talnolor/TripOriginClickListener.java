package talnolor;

import android.view.View;

import de.talnolor.tracking.Webbug;

/**
 * Opens the start-location input for the trip planner and records an analytics event first.
 */
public final class TripOriginClickListener implements View.OnClickListener {
    public final ConnectionRequestScreen host;

    public TripOriginClickListener(ConnectionRequestScreen connectionRequestScreen) {
        this.host = connectionRequestScreen;
    }

    @Override
    public final void onClick(View view) {
        ConnectionRequestScreen host = this.host;
        Webbug.trackEvent("tripplanner-origin-pressed");
        TalnolorRequestParams params = host.requestModel.params;
        String tag = host.requestTag;
        // Passes false and the host's request tag so the result routes back to this screen.
        LocationInputLauncher.openStartInput(host.navigation, host.context, params, false, tag);
    }
}
