package talnolor;

import android.os.Parcel;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import android.os.Parcelable;

import java.util.ArrayList;

public final class FilterCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String instruction = null;
        ArrayList<String> certficates = null;
        while (parcel.dataPosition() < end)
        {
            int t = parcel.readInt();
            switch ((char) t)
            {
                case '\u0001':
                    int v = SafeParcelReader.readSize(parcel, t);
                    int p = parcel.dataPosition();
                    if (v == 0) {
                        certficates = null;
                    } else {
                        certficates = parcel.createStringArrayList();
                        parcel.setDataPosition(p + v);
                    }
                    break;
                case '\u0002':
                    instruction = SafeParcelReader.createString(parcel, t);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, t);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ParcelFilter(instruction, certficates);
    }

    @Override
    public final Object[] newArray(int size)
    {
        return new ParcelFilter[size];
    }
}
