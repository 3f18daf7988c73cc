/*
 * Click listener on the connection request header. It logs a tracking event, then opens the target
 * search with the screen's context, view navigation, request params and target selection key.
 */
package talnolor;

import android.view.View;

import de.talnolor.tracking.Webbug;
import de.talnolor.ui.planner.view.ConnectionRequestHeaderView;

public final  class RequestHeaderClickListener implements View.OnClickListener {
    public final ConnectionRequestScreen presenter;

    public RequestHeaderClickListener(ConnectionRequestScreen connectionRequestScreen) {
        this.presenter = connectionRequestScreen;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        int headerMode = ConnectionRequestHeaderView.headerMode;
        ConnectionRequestScreen connectionRequestScreen = this.presenter;
        // getClass() throws a NullPointerException at once if the screen reference is null.
        connectionRequestScreen.getClass();
        // The tracking event is sent before navigation, so it is logged even if opening the search
        // fails.
        Webbug.trackEvent("tripplanner-destination-pressed");
        ConnectionRequestParams talnolorRequestParams = connectionRequestScreen.getRequestHolder().getRequestParams();
        MapContextHolder mapContextHolder = connectionRequestScreen.getViewNavigation();
        String targetSelectionKey = connectionRequestScreen.getTargetSelectionKey();
        // The screen supplies all four values at click time, so the search starts from the current
        // request rather than one captured earlier.
        ConnectionNavigator.INSTANCE.openTargetSearch(connectionRequestScreen.getContext(), mapContextHolder, talnolorRequestParams, false, targetSelectionKey);
    }
}
