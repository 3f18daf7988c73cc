/*
 * Serves two callbacks with one object whose two Object fields are cast per callback, so each
 * instance must be built with the types that its callback expects. A location result makes the
 * MapViewModel hide tracks and then goes to the ConnectionRequestFragment's actions; a positioning
 * update sets the PointReceiver's point and refreshes the LocationView.
 */
package talnolor;

import de.talnolor.map.viewmodel.MapViewModel;
import de.talnolor.model.Location2;
import de.talnolor.model.LocationRef;
import de.talnolor.positioning.GeoPositioning;
import de.talnolor.positioning.LocationService;
import de.talnolor.ui.view.LocationView;

public final class LocationCallbackAdapter implements LocationResultListener, LocationService.LastLocationCallback {
   public final Object _adaptee;
   public final Object _viewModel;

   public LocationCallbackAdapter(Object adaptee, Object viewModel) {
      this._adaptee = adaptee;
      this._viewModel = viewModel;
   }

   @Override
   public void onLocationResult(int requestCode, Location2 location) {
      ConnectionRequestFragment fragment = (ConnectionRequestFragment)this._adaptee;
      ((MapViewModel)this._viewModel).setShowTracks(false);
      fragment.actions.onLocationChanged(requestCode, location);
   }

   @Override
   public void set(GeoPositioning positioning) {
      // Null positioning is ignored.
      if (positioning != null) {
         LocationRef geoPos = positioning.getPoint();
         ((PointReceiver)this._adaptee).setPoint(geoPos);
         ((LocationView)this._viewModel).refreshLocation();
      }

   }
}
