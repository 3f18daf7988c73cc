/*
 * Base for layers drawn on a map view: subclasses must implement draw, and the other drawing,
 * touch, lifecycle and enable hooks do nothing unless overridden.
 */
package talnolor;

import android.graphics.Canvas;
import android.view.MotionEvent;

import de.talnolor.haconmap.view.MapView;

public abstract class MapOverlay {
    public boolean active = true;
    /**
     * Defaults to the largest float; getPriority returns this field, and subclasses may change it.
     */
    public float priority = Float.MAX_VALUE;

    public abstract void draw(Canvas canvas, MapView mapView);

    public void drawAbove(Canvas canvas, MapView mapView) {
        /* override */
    }

    public void onAdded() {
        /* override */
    }

    /**
     * Returning false reports that the touch event was not consumed.
     */
    public boolean onTouchEvent(MotionEvent motionEvent, MapView mapView) {
        // overwrite to react touch events
        return false;
    }

    public void setEnabled(boolean enabled) {
        /* override */
    }

    public float getPriority() {
        return priority;
    }

    public void onRemoved() {
        /* may be overwritten to react on remove */
    }
}
