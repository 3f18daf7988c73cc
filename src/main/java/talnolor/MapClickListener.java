/*
 * On click, asks the map view model to zoom to its current bounds, after first touching a
 * DefaultMapContent static.
 */
package talnolor;

import android.view.View;

import de.talnolor.map.viewmodel.MapViewModel;
import de.talnolor.maps.view.DefaultMapContent;

public final class MapClickListener implements View.OnClickListener {
    public final MapViewModel mapViewModel;

    public MapClickListener(MapViewModel mapViewModel) {
        this.mapViewModel = mapViewModel;
    }

    @Override
    public final void onClick(View view) {
        // Reads the static field so that DefaultMapContent is initialized.
        int unused = DefaultMapContent.v;
        mapViewModel.zoomToCurrentBounds();
    }
}
