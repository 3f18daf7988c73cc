/*
 * Adapts a Runnable to a Choreographer frame callback, running it for each frame it is posted for
 * and ignoring the frame time.
 */
package talnolor;

import android.view.Choreographer;

public final class FrameCallbackRunner implements Choreographer.FrameCallback {
    public final Runnable action;

    public FrameCallbackRunner(Runnable action) {
        this.action = action;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        this.action.run();
    }
}
