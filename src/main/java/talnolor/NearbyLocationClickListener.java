/*
 * Click handler for one nearby location row that hands the row's location back to the
 * NearbyLocationsScreen as a fragment result, keyed by that screen's request key.
 */
package talnolor;

import android.os.Bundle;
import android.view.View;

import de.talnolor.data.history.SmartLocation;
import de.talnolor.model.Location2;
import de.talnolor.utils.BundleLocationsKt;

public final class NearbyLocationClickListener implements View.OnClickListener {
    public final NearbyLocationsAdapter.ItemHolder holder;
    public final SmartLocation location;

    public NearbyLocationClickListener(NearbyLocationsAdapter.ItemHolder holder, SmartLocation smartLocation) {
        this.holder = holder;
        this.location = smartLocation;
    }

    @Override
    public final void onClick(View view) {
        AdapterRef adapterRef = this.holder.adapterRef;
        Location2 location = this.location.getLocation();
        ResultHandler resultHandler = ((NearbyLocationsAdapter) adapterRef.adapter).resultHandler;
        // When the adapter has no resultHandler, the click does nothing.
        if (resultHandler != null) {
            NearbyLocationsScreen screen = (NearbyLocationsScreen) resultHandler.screen;
            Bundle bundle = new Bundle();
            BundleLocationsKt.putLocation(bundle, "NearbyLocationsScreen.RESULT_LOCATION", location);
            // requireActivity and requireArguments throw IllegalStateException if the screen is
            // detached or has no arguments.
            screen.requireActivity().getSupportFragmentManager().setFragmentResult(screen.requireArguments().getString("ARG_REQUEST_KEY", ""), bundle);
        }
    }
}
