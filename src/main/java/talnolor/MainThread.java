package talnolor;

import android.os.Looper;

/**
 * The id of the app's main thread, whose values {@link ThreadAwareHolder} keeps in a plain field.
 */
public final class MainThread {
    public static final long id = Looper.getMainLooper().getThread().getId();

    private MainThread() {
    }
}
