/*
 * Serves two listener roles through one untyped owner. onRefresh casts it to RefreshableListScreen
 * and onRefreshResult casts it to ConnectionRequestScreen. Each instance must therefore be used
 * only in the role that matches its owner, or the cast throws ClassCastException.
 */
package talnolor;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class RefreshListener implements RefreshResultListener, SwipeRefreshLayout.OnRefreshListener {
    public final Object owner;

    public RefreshListener(Object object) {
        this.owner = object;
    }

    @Override
    public final void onRefresh() {
        RefreshableListScreen screen = (RefreshableListScreen)this.owner;
        screen.reload();
        SwipeRefreshLayout swipeRefreshLayout = screen.swipeRefreshLayout;
        if (swipeRefreshLayout != null) {
            // The spinner is switched off as soon as reload returns, and only when the layout
            // exists.
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public final void onRefreshResult(kotlinx.datetime.LocalDateTime dateTime, boolean isDeparture) {
        ConnectionRequestScreen connectionRequestScreen = (ConnectionRequestScreen)this.owner;
        ConnectionRequestViewModel connectionRequestViewModel = connectionRequestScreen.getViewModel();
        // The departure mode event is dispatched and the date is set before the refresh.
        DepartureModeEvent event = new DepartureModeEvent(isDeparture);
        connectionRequestViewModel.events.dispatch(event);
        connectionRequestScreen.getViewModel().setDateTime(dateTime);
        connectionRequestViewModel.refresh();
        // The picker is dismissed only after the refresh has been started.
        connectionRequestScreen.getPicker().dismiss();
    }
}
