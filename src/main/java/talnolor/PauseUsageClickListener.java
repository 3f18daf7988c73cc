/*
 * Click handler that reports a "PAUSE_USAGE" action for the tier booking details view model.
 */
package talnolor;

import android.view.View;

import de.talnolor.spf.viewmodel.TierBookingDetailsViewModel;

public final class PauseUsageClickListener implements View.OnClickListener {
    public final LocationViewModel2 owner;

    public PauseUsageClickListener(LocationViewModel2 screen) {
        this.owner = screen;
    }

    @Override
    public final void onClick(View view) {
        // The view model is fetched on each click, so the owner's current one is used.
        TierBookingDetailsViewModel model = this.owner.getViewModel();
        AnalyticsTracker.trackAction(model, "PAUSE_USAGE");
    }
}
