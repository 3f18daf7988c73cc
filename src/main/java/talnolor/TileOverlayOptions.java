/*
 * Parcelable settings for a map tile overlay, namely provider, visibility, fade-in, transparency
 * and z-index, written field by field between an object header and its finish call.
 */
package talnolor;

import android.os.IInterface;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import android.os.Parcel;
import android.os.Parcelable;

public final class TileOverlayOptions extends AbstractSafeParcelable {
    public static final Parcelable.Creator<TileOverlayOptions> CREATOR = new TileOverlayOptionsCreator();
    public TileProviderInterface tileProvider;
    public boolean visible;
    public boolean fadeIn;
    public float transparency;
    public float zIndex;

    /**
     * Defaults: visible, fading in, transparency 0, z-index 0 and no provider.
     */
    public TileOverlayOptions() {
        this.visible = true;
        this.fadeIn = true;
        this.transparency = 0.0f;
    }

    /**
     * Leaves every field at its Java default, so visible and fadeIn are false here, unlike with
     * the no-argument constructor.
     */
    public TileOverlayOptions(int i) {
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int headerPosition = ParcelWriter.beginObject(parcel, 20293);
        IInterface provider = this.tileProvider;
        // A null provider is written as a null binder rather than skipped.
        ParcelWriter.writeBinder(parcel, 2, provider == null ? null : provider.asBinder());
        // Booleans are written as the ints 1 or 0, and every fixed-size value follows a header
        // carrying its field id.
        ParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.visible ? 1 : 0);
        float zIndex = this.zIndex;
        ParcelWriter.writeHeader(parcel, 4, 4);
        parcel.writeFloat(zIndex);
        ParcelWriter.writeHeader(parcel, 5, 4);
        parcel.writeInt(this.fadeIn ? 1 : 0);
        float transparency = this.transparency;
        ParcelWriter.writeHeader(parcel, 6, 4);
        parcel.writeFloat(transparency);
        // Closes the object begun at headerPosition, so it must come after every field write.
        ParcelWriter.finishObject(parcel, headerPosition);
    }
}
