/*
 * Rebuilds TileOverlayOptions from a parcel written in the SafeParcel layout. The object header
 * bounds the data, then each field header's id picks what to read: ids 2 to 6 fill the provider
 * binder, visibility, z-index, fade-in and transparency. Fields the parcel lacks keep whatever new
 * TileOverlayOptions() set.
 */
package talnolor;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads {@link TileOverlayOptions} back from the numbered fields that its writeToParcel writes;
 * unknown fields are skipped.
 */
public final class TileOverlayOptionsCreator implements Parcelable.Creator<TileOverlayOptions> {
    @Override
    public TileOverlayOptions createFromParcel(Parcel parcel) {
        // The header gives the end position of this object's fields, and the loop reads until the
        // parcel's position reaches it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        TileOverlayOptions options = new TileOverlayOptions();
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    IBinder binder = SafeParcelReader.readIBinder(parcel, header);
                    // A null binder leaves no provider; any other binder is wrapped so the options
                    // hold it as a TileProviderInterface.
                    options.tileProvider = binder == null ? null : new RemoteTileProvider(binder);
                    break;
                case 3:
                    options.visible = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 4:
                    options.zIndex = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 5:
                    options.fadeIn = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 6:
                    options.transparency = SafeParcelReader.readFloat(parcel, header);
                    break;
                default:
                    // Skipping by the size in the header keeps the position lined up with the next
                    // field's header.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Checks that reading stopped exactly at the object's end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return options;
    }

    @Override
    public TileOverlayOptions[] newArray(int size) {
        return new TileOverlayOptions[size];
    }

    /** A tile provider read from a parcel: the remote binder of the provider. */
    private static final class RemoteTileProvider implements TileProviderInterface {
        private final IBinder binder;

        RemoteTileProvider(IBinder binder) {
            this.binder = binder;
        }

        @Override
        public IBinder asBinder() {
            return this.binder;
        }
    }
}
