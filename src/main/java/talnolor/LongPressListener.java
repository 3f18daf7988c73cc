package talnolor;

import android.view.MotionEvent;

/**
 * Told by {@link LongPressHandler} when a touch on the map was held for the long-press timeout
 * without the map moving.
 */
public interface LongPressListener {
    void onLongPress(MotionEvent event);
}
