/*
 * Posts and removes Runnables on the main looper through one async Handler. The delay is in
 * milliseconds, and cancel removes pending posts of the same Runnable instance.
 */
package talnolor;

import android.os.Handler;
import android.os.Looper;
import androidx.core.os.HandlerCompat;

public final class MainThreadScheduler {
    public final Handler mainHandler = HandlerCompat.createAsync(Looper.getMainLooper());

    public final void cancel(Runnable runnable) {
        this.mainHandler.removeCallbacks(runnable);
    }

    public final void schedule(Runnable runnable, long j) {
        this.mainHandler.postDelayed(runnable, j);
    }
}
