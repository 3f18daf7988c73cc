/*
 * Executor that defers each runnable to a frame callback: it wraps the runnable in
 * FrameCallbackRunner and posts that to the given Choreographer instead of running it at once.
 */
package talnolor;

import android.view.Choreographer;

import java.util.concurrent.Executor;

public final class ChoreographerExecutor implements Executor {
   public final Choreographer choreographer;

   public ChoreographerExecutor(Choreographer choreographer) {
      this.choreographer = choreographer;
   }

   @Override
   public final void execute(Runnable runnable) {
      FrameCallbackRunner callback = new FrameCallbackRunner(runnable);
      this.choreographer.postFrameCallback(callback);
   }
}
