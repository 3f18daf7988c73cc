package talnolor;

import android.location.Location;
import android.os.RemoteException;

/**
 * Receives location updates across a binder, so delivery may fail with RemoteException.
 */
public interface RemoteLocationListener {
    void deliverLocation(Location location) throws RemoteException;
}
