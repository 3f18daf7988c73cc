package talnolor;

import android.os.Bundle;

import de.talnolor.home.view.HomeModuleSimpleSearchView;
import de.talnolor.model.Location;
import de.talnolor.utils.ParcelUtilsKt;

public final class LocationSearchResultListener implements ResultListener {
    public final TalnolorRequestParams params;
    public final HomeModuleSimpleSearchView view;

    public LocationSearchResultListener(HomeModuleSimpleSearchView homeModuleSimpleSearchView, TalnolorRequestParams talnolorRequestParams) {
        this.view = homeModuleSimpleSearchView;
        this.params = talnolorRequestParams;
    }

    @Override
    public final void onResult(Bundle bundle, String requestKey) {
        Location location;
        HomeModuleSimpleSearchView homeModuleSimpleSearchView = this.view;
        // A canceled search leaves everything unchanged.
        if (bundle.getBoolean("LocationSearch.Canceled")) {
            return;
        }
        location = ParcelUtilsKt.getLocation(bundle, "LocationSearch.ResultLocation");
        // A missing id defaults to 100. 100 sets the origin, 200 sets the destination, and any
        // other id leaves the params untouched.
        int resultId = bundle.getInt("LocationSearch.ResultId", 100);
        TalnolorRequestParams.Builder builder = new TalnolorRequestParams.Builder(this.params);
        boolean destinationSet = true;
        if (resultId != 100) {
            if (resultId != 200) {
                destinationSet = false;
            } else {
                builder.destination = location;
            }
        } else {
            builder.setOrigin(location);
            destinationSet = false;
        }
        MapPlannerLauncher.Builder launcher = new MapPlannerLauncher.Builder();
        launcher.requestParams = builder.build();
        // The request code flips: a destination result (200) starts the planner with 100, and
        // every other case starts it with 200.
        launcher.setRequestCode(destinationSet ? 100 : 200);
        launcher.start(homeModuleSimpleSearchView.screenNavigation);
    }
}
