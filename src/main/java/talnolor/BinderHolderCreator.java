/*
 * Rebuilds a BinderHolder from SafeParcel data. The header gives the object's end position, and
 * each field up to that position is read. Field id 2 is kept as an IBinder, other fields are
 * skipped, and the end is checked before construction.
 */
package talnolor;

import android.os.IBinder;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import android.os.Parcel;
import android.os.Parcelable;

public final class BinderHolderCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int headerFlag = SafeParcelReader.validateObjectHeader(parcel);
        // Stays null when the parcel has no field 2.
        IBinder binder = null;
        while (parcel.dataPosition() < headerFlag) {
            int fieldHeader = parcel.readInt();
            // The char cast keeps the low 16 bits of the field header, which hold the field id;
            // for example 0x00040002 yields id 2.
            if (((char) fieldHeader) != 2) {
                SafeParcelReader.skipUnknownField(parcel, fieldHeader);
            } else {
                binder = SafeParcelReader.readIBinder(parcel, fieldHeader);
            }
        }
        // Fails if reading did not stop exactly at the object's end position.
        SafeParcelReader.ensureAtEnd(parcel, headerFlag);
        return new BinderHolder(binder);
    }

    @Override
    public final Object[] newArray(int size) {
        return new BinderHolder[size];
    }
}
