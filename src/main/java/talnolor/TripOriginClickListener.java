/*
 * Click handler that logs the tripplanner-origin-pressed event first, then opens origin search
 * with the host's current request params and start selection key.
 */
package talnolor;

import android.view.View;

import de.talnolor.tracking.Webbug;

public final class TripOriginClickListener implements View.OnClickListener {
    public final ConnectionRequestScreen host;

    public TripOriginClickListener(ConnectionRequestScreen connectionRequestScreen) {
        this.host = connectionRequestScreen;
    }

    @Override
    public final void onClick(View view) {
        ConnectionRequestScreen host = this.host;
        Webbug.trackEvent("tripplanner-origin-pressed");
        // Params and key are read at click time, so later changes on the host are picked up.
        ConnectionRequestParams params = host.getRequestHolder().getRequestParams();
        String tag = host.getStartSelectionKey();
        ConnectionNavigator.INSTANCE.openOriginSearch(host.getContext(), host.getViewNavigation(), params, false, tag);
    }
}
