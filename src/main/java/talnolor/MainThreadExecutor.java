/*
 * Runs each task on the main thread by posting it to a Handler on the main looper. Tasks run
 * later, in the order they were posted, and never inline in execute.
 */
package talnolor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class MainThreadExecutor implements Executor {
    public final Handler handler;

    public MainThreadExecutor() {
        this.handler = new Handler(Looper.getMainLooper());
        Looper.getMainLooper();
    }

    @Override
    public void execute(final Runnable runnable) {
        this.handler.post(runnable);
    }
}
