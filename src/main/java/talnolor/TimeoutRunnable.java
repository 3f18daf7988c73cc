/*
 * When run, fails the pending task with an IOException "TIMEOUT". The warning is logged only if
 * this call completed the task; a task that has already finished is left unchanged and nothing is
 * logged.
 */
package talnolor;

import android.util.Log;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.IOException;

public final class TimeoutRunnable implements Runnable {
    public final TaskCompletionSource callback;

    public TimeoutRunnable(TaskCompletionSource callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        IOException timeout = new IOException("TIMEOUT");
        if (this.callback.trySetException(timeout)) {
            Log.w("Rpc", "No response");
        }
    }
}
