package talnolor;

import android.os.IInterface;

/**
 * The binder interface of a map tile provider, as {@link TileOverlayOptions} passes it in a
 * parcel.
 */
public interface TileProviderInterface extends IInterface {
}
