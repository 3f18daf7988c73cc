/*
 * Wraps a Runnable so it runs with the thread priority from the factory options and, when one is
 * set, their StrictMode thread policy. Both are applied to the current thread before the delegate
 * runs and are not reset afterwards.
 */
package talnolor;

import android.os.StrictMode;

public final class PriorityRunnable implements Runnable {
    public final Runnable delegate;
    public final NamedThreadFactory options;

    public PriorityRunnable(NamedThreadFactory options, Runnable runnable) {
        this.options = options;
        this.delegate = runnable;
    }

    @Override
    public final void run() {
        android.os.Process.setThreadPriority(this.options.priority);
        StrictMode.ThreadPolicy threadPolicy = this.options.threadPolicy;
        if (threadPolicy != null) {
            StrictMode.setThreadPolicy(threadPolicy);
        }
        this.delegate.run();
    }
}
