/*
 * Registry of ground overlays on a map. Removing an object deletes its overlay through the remote
 * delegate. Registering listeners installs a click listener on the map that reports back to this
 * registry. A RemoteException from either call is rethrown as an unchecked RemoteRuntimeException.
 */
package talnolor;

import android.os.RemoteException;

public final class ServiceCallback extends MapObjectRegistry {
    public ServiceCallback(MapWrapper map) {
        super(map);
    }

    @Override
    public final void removeFromMap(Object obj) {
        GroundOverlayHandle overlay = (GroundOverlayHandle) obj;
        try {
            overlay.delegate.remove();
        } catch (RemoteException e) {
            throw new RemoteRuntimeException(e);
        }
    }

    @Override
    public final void registerListeners() {
        MapWrapper map = this.map;
        // With no map, no click listener is installed and no error is raised.
        if (map != null) {
            MapDelegate delegate = map.delegate;
            try {
                delegate.setGroundOverlayClickListener(new OnGroundOverlayClickStub(this));
            } catch (RemoteException e) {
                throw new RemoteRuntimeException(e);
            }
        }
    }

    public final class Listener extends MapObjectRegistry.Group {
        public Listener(MapObjectRegistry registry) {
            // The group is bound to the registry passed in, not to the enclosing instance.
            registry.super();
        }
    }
}
