/*
 * Logging helpers that prefix each tag with "TRuntime." and emit only when Android reports that
 * tag as loggable at the given level.
 */
package talnolor;

import android.util.Log;

public final class TLog
{
    public static void logError(String tag, String message, Exception e)
    {
        String appTag = "TRuntime.".concat(tag);
        if (Log.isLoggable(appTag, Log.ERROR)) {
            Log.e(appTag, message, e);
        }
    }

    public static void logDebug(Object arg, String tag, String message)
    {
        String appTag = "TRuntime.".concat(tag);

        if (Log.isLoggable(appTag, Log.DEBUG))
        {
            // Formatting happens only after the level check, so a disabled debug log never runs
            // String.format.
            message = String.format(message, arg);
            Log.d(appTag, message);
        }
    }
}
