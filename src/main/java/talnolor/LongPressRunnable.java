package talnolor;

import android.view.MotionEvent;

/**
 * Posted by {@link LongPressHandler} on ACTION_DOWN; when it runs, the press has lasted the
 * long-press timeout, and the listener is told of the down event.
 */
public final class LongPressRunnable implements Runnable {
    public final LongPressHandler handler;
    public final MotionEvent event;
    public final LongPressListener listener;

    public LongPressRunnable(LongPressHandler handler, MotionEvent event, LongPressListener listener) {
        this.handler = handler;
        // The handler may recycle the event after dispatch, so a copy is kept.
        this.event = MotionEvent.obtain(event);
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.onLongPress(this.event);
    }
}
