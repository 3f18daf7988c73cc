/*
 * Marks the flyout's location as loaded on any touch event, and returns false so the event is not
 * consumed.
 */
package talnolor;

import android.view.MotionEvent;
import android.view.View;

public final class TouchListener implements View.OnTouchListener {
    public final MobilityMapLocationFlyout flyout;

    public TouchListener(MobilityMapLocationFlyout flyout) {
        this.flyout = flyout;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        this.flyout.locationLoaded = true;
        return false;
    }
}
