/*
 * Takes a location search result bundle and opens the map planner with request params copied from
 * the stored ones. A canceled search does nothing. Result id 100 sets the picked location as the
 * start, 200 sets it as the target, and any other id leaves the params unchanged.
 */
package talnolor;

import android.os.Bundle;

import de.talnolor.home.view.HomeModuleSimpleSearchView;
import de.talnolor.model.Location2;
import de.talnolor.utils.BundleLocationsKt;

public final class LocationSearchResultListener implements BundleResultListener {
    public final ConnectionRequestParams params;
    public final HomeModuleSimpleSearchView view;

    public LocationSearchResultListener(HomeModuleSimpleSearchView homeModuleSimpleSearchView, ConnectionRequestParams talnolorRequestParams) {
        this.view = homeModuleSimpleSearchView;
        this.params = talnolorRequestParams;
    }

    @Override
    public final void onResult(Bundle bundle, String requestKey) {
        Location2 location;
        HomeModuleSimpleSearchView homeModuleSimpleSearchView = this.view;
        if (bundle.getBoolean("LocationSearch.Canceled")) {
            return;
        }
        location = BundleLocationsKt.getLocation(bundle, "LocationSearch.ResultLocation");
        // A missing result id counts as 100.
        int resultId = bundle.getInt("LocationSearch.ResultId", 100);
        ConnectionRequestParams.Builder builder = new ConnectionRequestParams.Builder(this.params);
        boolean destinationSet = true;
        if (resultId != 100) {
            if (resultId != 200) {
                destinationSet = false;
            } else {
                builder.setTargetLocation(location);
            }
        } else {
            builder.setStart(location);
            destinationSet = false;
        }
        MapPlannerLauncher.Builder launcher = new MapPlannerLauncher.Builder();
        launcher.setParams(builder.build());
        // destinationSet is true only for id 200, which gives positioning mode 100; every other id
        // gives 200. For example, a missing id sets the start and launches with mode 200.
        launcher.setPositioningMode(destinationSet ? 100 : 200);
        launcher.launch(homeModuleSimpleSearchView.getMapContext());
    }
}
