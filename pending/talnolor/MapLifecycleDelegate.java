/*
 * Runs the map's inflate step on the owner's lifecycle. It passes the fragment delegate the
 * activity, the map options from the arguments, and a copy of the saved state, then writes any
 * changes back into that saved Bundle. A RemoteException is rethrown unchecked as
 * RemoteCallException.
 */
package talnolor;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.maps.GoogleMapOptions;

public final class MapLifecycleDelegate implements MapLifecycleAction
{
    public final Activity activity;
    public final Bundle arguments;
    public final Bundle savedInstanceState;
    public final MapLifecycleOwner owner;

    public MapLifecycleDelegate(MapLifecycleOwner owner, Activity activity, Bundle arguments, Bundle bundle)
    {
        this.activity = activity;
        this.arguments = arguments;
        this.savedInstanceState = bundle;
        this.owner = owner;
    }

    @Override
    public int getPriority()
    {
        return 0;
    }

    @Override
    public void createMap()
    {
        MapFragmentLifecycle lifecycleMapView = owner.lifecycle;
        Activity activity = this.activity;
        Bundle bundle = this.savedInstanceState;
        // Calling getClass throws NullPointerException at once when the owner's lifecycle is null,
        // before any Bundle work starts.
        lifecycleMapView.getClass();
        // Bundle.getParcelable returns null when "MapOptions" is absent, so the delegate may
        // receive null options.
        GoogleMapOptions options = this.arguments.getParcelable("MapOptions");
        try {
            // The remote call fills a fresh Bundle, so state is copied in before the call and back
            // after it. Without the copy-back, whatever onInflate stored would be lost.
            Bundle iBundle = new Bundle();
            BundleCopier.copy(bundle, iBundle);
            lifecycleMapView.fragmentDelegate.onInflate(new WrappedObject(activity), options, iBundle);
            BundleCopier.copy(iBundle, bundle);
        } catch (RemoteException localRemoteException) {
            throw new RemoteCallException(localRemoteException);
        }
    }
}
