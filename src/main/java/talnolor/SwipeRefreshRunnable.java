/*
 * Sets the refresh indicator of a PushHistoryFragment from the flag captured at construction.
 */
package talnolor;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class SwipeRefreshRunnable implements Runnable {
    public final boolean isRefreshing;
    public final PushHistoryFragment fragment;

    public SwipeRefreshRunnable(PushHistoryFragment pushHistoryFragment, boolean z) {
        this.fragment = pushHistoryFragment;
        this.isRefreshing = z;
    }

    @Override
    public final void run() {
        PushHistoryFragment pushHistoryFragment = this.fragment;
        boolean z = this.isRefreshing;
        // Turning on happens only when the layout is not already refreshing; if it is, the run
        // ends without changes.
        if (z) {
            SwipeRefreshLayout swipeRefreshLayout = pushHistoryFragment.swipeRefresh;
            if (!swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(true);
                return;
            }
        }
        // With false, the indicator is turned off whatever its state.
        if (!z) {
            pushHistoryFragment.swipeRefresh.setRefreshing(false);
        } else {
            pushHistoryFragment.getClass();
        }
    }
}
