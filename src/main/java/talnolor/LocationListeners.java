/*
 * Groups a callback interface that receives Android location updates.
 */
package talnolor;

import android.location.Location;

public interface LocationListeners {

    interface LocationListener {
        void onLocationChanged(Location location);
    }
}
