package talnolor;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

public final class StatusCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = rya.p(parcel);
        Status status = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header carry the field id.
            if (((char) header) != 1) {
                rya.o(parcel, header);
            } else {
                status = rya.b(parcel, header, Status.CREATOR);
            }
        }
        // Checks that reading stopped exactly at end.
        rya.f(parcel, end);
        return new o8e(status);
    }

    @Override
    public final Object[] newArray(int i) {
        return new o8e[i];
    }
}
