/*
 * Binder stub that receives ground overlay click calls from the maps service. handleTransact
 * accepts transaction code 1 only. It reads the overlay binder, turns it into a
 * GroundOverlayDelegate and validates the parcel. It then looks the overlay up in clickListener's
 * listeners map and writes an exception-free reply.
 */
package talnolor;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public final class OnGroundOverlayClickStub extends StubBase {
    public final ServiceCallback clickListener;

    public OnGroundOverlayClickStub(ServiceCallback serviceCallback) {
        super("com.google.android.gms.maps.internal.IOnGroundOverlayClickListener");
        this.clickListener = serviceCallback;
    }

    @Override
    public final boolean handleTransact(int i, Parcel parcel, Parcel parcel2) {
        if (i != 1) {
            return false;
        }
        IBinder strongBinder = parcel.readStrongBinder();
        GroundOverlayDelegate delegate = null;
        if (strongBinder != null) {
            IInterface localInterface = strongBinder.queryLocalInterface("com.google.android.gms.maps.model.internal.IGroundOverlayDelegate");
            // An in-process binder returns its local interface directly, while a remote one is
            // wrapped in a proxy. A null binder leaves delegate null.
            delegate = localInterface instanceof GroundOverlayDelegate ? (GroundOverlayDelegate) localInterface : new GroundOverlayDelegateProxy(strongBinder, "com.google.android.gms.maps.model.internal.IGroundOverlayDelegate");
        }
        ParcelValidator.validate(parcel);
        this.clickListener.listeners.get(new GroundOverlayId(delegate));
        parcel2.writeNoException();
        return true;
    }
}
