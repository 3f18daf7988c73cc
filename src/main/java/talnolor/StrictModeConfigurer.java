/*
 * Applies permitUnsafeIntentLaunch to a StrictMode VM policy builder and returns the resulting
 * builder for chaining.
 */
package talnolor;

import android.os.StrictMode;

public final class StrictModeConfigurer {
    public static StrictMode.VmPolicy.Builder permitUnsafeIntents(StrictMode.VmPolicy.Builder builder) {
        return builder.permitUnsafeIntentLaunch();
    }
}
