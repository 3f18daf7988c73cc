/*
 * On a(), takes the iw7 from the fragment's O field via getValue and calls its b with a new lw7
 * and 0.
 */
package talnolor;

public final class ReloadTriggerListener implements ze9 {
    public final MapScreenFragment activity;

    public ReloadTriggerListener(MapScreenFragment mapScreenFragment) {
        this.activity = mapScreenFragment;
    }

    @Override
    public final void a() {
        MapScreenFragment mapScreenFragment = this.activity;
        ((iw7) mapScreenFragment.O.getValue()).b(new lw7(), 0);
    }
}
