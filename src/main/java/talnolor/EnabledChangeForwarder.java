/*
 * Forwards the boolean from ReachabilityOverlay's result callback unchanged to the flyout's
 * setBusy, so true sets busy.
 */
package talnolor;

public final class EnabledChangeForwarder implements ReachabilityOverlay.ResultCallback {
    public final MobilityMapLocationFlyout target;

    public EnabledChangeForwarder(MobilityMapLocationFlyout mobilityMapLocationFlyout) {
        this.target = mobilityMapLocationFlyout;
    }

    @Override
    public final void onResult(boolean success) {
        this.target.setBusy(success);
    }
}
