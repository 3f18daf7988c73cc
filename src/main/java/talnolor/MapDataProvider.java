package talnolor;

import android.content.Context;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import java.util.Set;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A data source that also exposes the style state of its layer.
 */
public interface MapDataProvider<MapDataType> extends DataSource<MapDataType> {
    LayerStyleState getLayerStyle();

    /** The map data the provider currently shows. */
    LiveData<Set<MapDataType>> getItems();

    /** Drops the loaded data and stops running loads. */
    void reset();

    /**
     * Starts providing data while [lifecycleOwner] lives; added and removed items are reported
     * through [onItemsAdded] and [onItemsRemoved].
     */
    void attach(Context context, LifecycleOwner lifecycleOwner, Function1<? super Set<MapDataType>, Unit> onItemsAdded,
                Function1<? super Set<MapDataType>, Unit> onItemsRemoved);
}
