package talnolor;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

/**
 * Writes parcels in the numbered-field layout of safe parcelables: an object header, then each
 * field as a header (field number and size) followed by its value, and the object's size
 * patched in at the end.
 */
public final class ParcelWriter {
    private ParcelWriter() {
    }

    /**
     * Writes the header of field {@code id} with a value of {@code size} bytes. Sizes of 0xFFFF and
     * more are written in a separate int after the header.
     */
    public static void writeHeader(Parcel parcel, int id, int size) {
        if (size >= 0xFFFF) {
            parcel.writeInt(id | 0xFFFF0000);
            parcel.writeInt(size);
        } else {
            parcel.writeInt(id | (size << 16));
        }
    }

    /**
     * Starts an object whose header carries {@code id} and a size that {@link #finishObject} fills
     * in; returns the position of the size.
     */
    public static int beginObject(Parcel parcel, int id) {
        parcel.writeInt(id | 0xFFFF0000);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /** Writes the size of the object begun at {@code start} and moves back to its end. */
    public static void finishObject(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    /** Writes field {@code id} holding {@code binder}; a null binder is written as a null binder. */
    public static void writeBinder(Parcel parcel, int id, IBinder binder) {
        int start = beginObject(parcel, id);
        parcel.writeStrongBinder(binder);
        finishObject(parcel, start);
    }

    /** Writes the binder of {@code value}, or a null binder when there is none. */
    public static void writeStrongInterface(Parcel parcel, IInterface value) {
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }
}
