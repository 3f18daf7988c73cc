/*
 * Detects a long press on a map by posting a LongPressRunnable on touch down and cancelling it
 * when the gesture ends or turns into something else. lastPoint holds the map centre from the last
 * down or move event, so a move cancels only if the centre actually changed. handler and mapView
 * must be set before onTouch is called.
 */
package talnolor;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import de.talnolor.haconmap.view.MapView;
import de.talnolor.model.LocationRef;

public final class LongPressHandler {
    public LocationRef lastPoint;
    public Handler handler;
    public MapView mapView;

    public final void onTouch(final MotionEvent event, final LongPressListener listener) {
        // Action 0 is ACTION_DOWN: the runnable is scheduled after the system long-press timeout,
        // and the centre is remembered so later moves can be compared against it.
        if (event.getAction() == 0) {
            this.handler.postDelayed(new LongPressRunnable(this, event, listener), ViewConfiguration.getLongPressTimeout());
            this.lastPoint = this.mapView.getCenter();
        } else {
            boolean moved = true;
            // Action 2 is ACTION_MOVE: a null or unchanged centre keeps the pending press, so
            // finger jitter that does not pan the map does not cancel it.
            if (event.getAction() == 2) {
                LocationRef center = this.mapView.getCenter();
                if (center == null || center.equals(this.lastPoint)) {
                    moved = false;
                }
                if (moved) {
                    // removeCallbacksAndMessages(null) clears everything queued on this handler,
                    // not only the long-press runnable.
                    this.handler.removeCallbacksAndMessages(null);
                }
                this.lastPoint = center;
                return;
            }
            // Actions 1 and 3 (up and cancel) always cancel; any other action cancels only when
            // more than one pointer is down.
            if (event.getAction() != 1 && event.getAction() != 3) {
                if (event.getPointerCount() > 1) {
                    this.handler.removeCallbacksAndMessages(null);
                    return;
                }
                return;
            } else {
                this.handler.removeCallbacksAndMessages(null);
                return;
            }
        }
    }
}
