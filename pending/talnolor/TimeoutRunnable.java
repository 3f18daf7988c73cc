package talnolor;

import android.util.Log;

import java.io.IOException;

/**
 * Fails the callback with a TIMEOUT IOException; logs only when the callback accepts the failure.
 */
public final class TimeoutRunnable implements Runnable {
    public final bdc callback;

    public TimeoutRunnable(bdc callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        IOException timeout = new IOException("TIMEOUT");
        if (this.callback.b(timeout)) {
            Log.w("Rpc", "No response");
        }
    }
}
