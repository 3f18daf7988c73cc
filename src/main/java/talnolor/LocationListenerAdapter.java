/*
 * Passes each location update to a remote listener. A RemoteException is rethrown as the unchecked
 * RuntimeRemoteException, because onLocationChanged cannot declare checked exceptions.
 */
package talnolor;

import android.location.Location;
import android.os.RemoteException;

import com.google.android.gms.maps.LocationSource;
import com.google.android.gms.maps.model.RuntimeRemoteException;

public final class LocationListenerAdapter implements LocationSource.OnLocationChangedListener {
    public final RemoteLocationListener listener;

    public LocationListenerAdapter(final RemoteLocationListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLocationChanged(final Location location) {
        try {
            this.listener.deliverLocation(location);
        }
        catch (final RemoteException ex) {
            throw new RuntimeRemoteException(ex);
        }
    }
}
