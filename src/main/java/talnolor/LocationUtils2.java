/*
 * Holds a zero default flag value and a helper that asks a LocationManager whether location
 * services are on.
 */
package talnolor;

import android.location.LocationManager;

import java.util.WeakHashMap;

public final class LocationUtils2 {
    public static final int defaultFlags;

    static {
        defaultFlags = 0;
        new WeakHashMap<>();
    }

    public static final class LocationEnabledHelper {
        public static boolean isLocationEnabled(LocationManager manager) {
            // LocationManager.isLocationEnabled needs API level 28 or later.
            return manager.isLocationEnabled();
        }
    }
}
