/*
 * Binder interface for Custom Tabs callbacks, with a Stub that answers the interface query and
 * accepts incoming calls. The Stub reads each call's arguments off the parcel and drops them.
 * ParcelUtils reads the optional Parcelables those calls carry.
 */
package talnolor;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface ICustomTabsCallback extends IInterface {
    /**
     * The descriptor is written with '$' separators and turned into dotted form once, at interface
     * load.
     */
    public static final String DESCRIPTOR = "android$support$customtabs$ICustomTabsCallback".replace('$', '.');

    public static abstract class Stub extends Binder implements ICustomTabsCallback {
        @Override // android.os.IInterface
        public final IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public final boolean onTransact(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
            String str = ICustomTabsCallback.DESCRIPTOR;
            // Codes from 1 to 16777215 are the ordinary call range, and each must carry this
            // interface's token. A call from another interface is rejected here.
            if (code >= 1 && code <= 16777215) {
                parcel.enforceInterface(str);
            }
            // 1598968902 is Binder's INTERFACE_TRANSACTION, so the caller gets the descriptor
            // back.
            if (code == 1598968902) {
                reply.writeString(str);
                return true;
            }
            // Incoming calls are read and discarded.
            switch (code) {
                // Arguments are read in the order the caller wrote them, so each parcel is fully
                // consumed even though no value is used.
                case 2:
                    parcel.readInt();
                    ParcelUtils.readNullableParcelable(parcel, Bundle.CREATOR);
                    return true;
                case 3:
                    parcel.readString();
                    ParcelUtils.readNullableParcelable(parcel, Bundle.CREATOR);
                    return true;
                case 4:
                    ParcelUtils.readNullableParcelable(parcel, Bundle.CREATOR);
                    // Codes 4, 5 and 7 expect a reply, so they write the no-exception header. Code
                    // 7 also returns the int 0.
                    reply.writeNoException();
                    return true;
                case 5:
                    parcel.readString();
                    ParcelUtils.readNullableParcelable(parcel, Bundle.CREATOR);
                    reply.writeNoException();
                    return true;
                case 6:
                    parcel.readInt();
                    ParcelUtils.readNullableParcelable(parcel, Uri.CREATOR);
                    parcel.readInt();
                    ParcelUtils.readNullableParcelable(parcel, Bundle.CREATOR);
                    return true;
                case 7:
                    parcel.readString();
                    ParcelUtils.readNullableParcelable(parcel, Bundle.CREATOR);
                    reply.writeNoException();
                    reply.writeInt(0);
                    return true;
                case 8:
                    parcel.readInt();
                    parcel.readInt();
                    ParcelUtils.readNullableParcelable(parcel, Bundle.CREATOR);
                    return true;
                case 9:
                    ParcelUtils.readNullableParcelable(parcel, Bundle.CREATOR);
                    return true;
                case 10:
                    parcel.readInt();
                    parcel.readInt();
                    parcel.readInt();
                    parcel.readInt();
                    parcel.readInt();
                    ParcelUtils.readNullableParcelable(parcel, Bundle.CREATOR);
                    return true;
                case 11:
                    ParcelUtils.readNullableParcelable(parcel, Bundle.CREATOR);
                    return true;
                case 12:
                    ParcelUtils.readNullableParcelable(parcel, Bundle.CREATOR);
                    return true;
                default:
                    // Unknown codes, including 1, fall to Binder's default handling.
                    return super.onTransact(code, parcel, reply, flags);
            }
        }
    }

    public static final class ParcelUtils {
        public static Object readNullableParcelable(Parcel parcel, Parcelable.Creator creator) {
            // A leading int flags presence: 0 yields null without reading more, and any other
            // value means a Parcelable follows.
            if (parcel.readInt() != 0) {
                return creator.createFromParcel(parcel);
            }
            return null;
        }
    }
}
