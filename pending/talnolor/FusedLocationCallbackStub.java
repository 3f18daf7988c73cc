/*
 * Receives binder transactions for a fused-location callback interface and sends each one, by
 * code, to the abstract callback methods.
 */
package talnolor;

import android.os.Parcel;

public abstract class FusedLocationCallbackStub extends BinderStub implements FusedLocationCallback
{
    public FusedLocationCallbackStub()
    {
        super("com.google.android.gms.location.internal.IFusedLocationProviderCallback");
    }

    @Override
    public final boolean dispatchTransaction(Parcel parcel, int code)
    {
        // Code 1 carries a location result; the parcel is read, checked for leftover data, and
        // then delivered.
        if (code == 1)
        {
            var result = (FusedLocationResult) ParcelUtils.createParcelable(parcel, FusedLocationResult.CREATOR);
            ParcelUtils.enforceNoDataAvail(parcel);
            onFusedLocationResult(result);
            return true;
        }
        else if (code == 2)
        {
            cancel();
            return true;
        }
        else
        {
            // Codes other than 1 and 2 return false, so the transaction is reported as not handled
            // here.
            return false;
        }
    }
}
