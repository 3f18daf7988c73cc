/*
 * Rebuilds a ParcelData from SafeParcel data. Field 2 is read as an int and field 3 as a Float
 * object, and other fields are skipped. Missing fields leave 0 and null.
 */
package talnolor;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ParcelDataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int headerFlag = SafeParcelReader.validateObjectHeader(parcel);
        Float floatValue = null;
        int intProperty = 0;
        while (parcel.dataPosition() < headerFlag) {
            int fieldHeader = parcel.readInt();
            // The char cast keeps the low 16 bits of the header, the field id; a header of
            // 0x00040003 selects the Float branch.
            char c = (char) fieldHeader;
            if (c == 2) {
                intProperty = SafeParcelReader.readInt(parcel, fieldHeader);
            } else if (c != 3) {
                SafeParcelReader.skipUnknownField(parcel, fieldHeader);
            } else {
                floatValue = SafeParcelReader.readFloatObject(parcel, fieldHeader);
            }
        }
        // Fails if reading did not stop exactly at the end position taken from the header.
        SafeParcelReader.ensureAtEnd(parcel, headerFlag);
        return new ParcelData(intProperty, floatValue);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ParcelData[size];
    }
}
