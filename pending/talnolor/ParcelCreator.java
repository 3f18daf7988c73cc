/*
 * Rebuilds a k1e from a parcel by reading tagged fields up to the end offset given by rya.p, then
 * passes all five values to the constructor. newArray returns a k1e array of the requested size.
 */
package talnolor;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = rya.p(parcel);
        int i = 0;
        // A field absent from the parcel keeps its default here: 0, false or null.
        boolean z = false;
        boolean z2 = false;
        IBinder binder = null;
        iq1 item = null;
        // Fields may arrive in any order. Ids 1 to 5 each fill their matching local, and any other
        // id goes to rya.o instead of a local.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header hold the field id
            char c = (char) header;
            if (c == 1) {
                i = rya.l(parcel, header);
            } else if (c == 2) {
                binder = rya.k(parcel, header);
            } else if (c == 3) {
                item = rya.b(parcel, header, iq1.CREATOR);
            } else if (c == 4) {
                z = rya.g(parcel, header);
            } else if (c != 5) {
                rya.o(parcel, header);
            } else {
                z2 = rya.g(parcel, header);
            }
        }
        // rya.f is called with the end offset only after the loop has consumed every header.
        rya.f(parcel, end);
        return new k1e(i, binder, item, z, z2);
    }

    @Override
    public final Object[] newArray(int i) {
        return new k1e[i];
    }
}
