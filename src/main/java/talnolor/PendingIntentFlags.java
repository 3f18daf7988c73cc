/*
 * Exposes one flag, fixed at class load: 33554432 on SDK level 31 and above, 0 on older devices.
 */
package talnolor;

import android.os.Build;

public final class PendingIntentFlags {
    public static final int mutableFlag;

    static {
        int sdkInt = Build.VERSION.SDK_INT;
        int value;
        if (sdkInt >= 31) {
            value = 33554432;
        } else {
            value = 0;
        }
        mutableFlag = value;
    }
}
