/*
 * Draws one live journey on a Google map as up to three markers: the base marker held by
 * BaseMapMarker, an arrow marker kept in googleMarker, and an optional info box marker in
 * secondaryMarker built from a LiveMapMarkerInfoBelowDrawer. addToMap creates the arrow after the
 * base marker. setPosition moves both and creates, refreshes or drops the info box, and the
 * setters for rotation, selection, visibility and z-index push each change to whichever markers
 * exist. markerLock and secondaryMarker are guarded by markerMonitor; once releaseSecondaryMarker
 * runs, setPosition stops touching the arrow and the info box.
 */
package talnolor;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

import de.talnolor.googlemap.component.GoogleMapComponent;
import de.talnolor.maps.LocationParams;
import de.talnolor.maps.NearbyJourneyParams;
import de.talnolor.maps.marker.LiveMapMarkerInfoBelowDrawer;
import de.talnolor.maps.utils.MapCoreUtilsKt;
import de.talnolor.model.LocationRef;

public final class NearbyJourneyMarker extends BaseMapMarker {

    public final NearbyJourneyParams journeyParams;
    /**
     * Starts FALSE and is only ever set to TRUE, by releaseSecondaryMarker; nothing here resets
     * it.
     */
    public volatile Boolean markerLock;
    private final Object markerMonitor = new Object();
    /**
     * Set by setZIndex to the base value plus 487 and applied while the marker is selected.
     */
    public float selectedZIndex;
    public LiveMapMarkerInfoBelowDrawer infoBelowDrawer;
    /**
     * Map bearing captured by setRotation; it is compared with the current bearing and used to
     * rotate the info box marker.
     */
    public float bearing;
    public float baseZIndex;
    /**
     * The arrow marker; it is null before addToMap and after markInvalid, and each method checks
     * for null before touching it.
     */
    public MarkerHandle googleMarker = null;
    public MarkerIcon arrowDescriptor;
    public Bitmap arrowBitmap;
    public MarkerHandle secondaryMarker;

    public NearbyJourneyMarker(NearbyJourneyParams nearbyJourneyParams, Bitmap bitmap, Bitmap bitmap2, GoogleMapComponent googleMapComponent) {
        // The starting position is the journey's position at the current clock time, and the title
        // is the journey's product name.
        super(MarkerIcons.fromBitmap(bitmap), googleMapComponent, nearbyJourneyParams.getJourney().getPositionAt(System.currentTimeMillis(), null, true), nearbyJourneyParams.getJourney().info.product.name);
        this.markerLock = Boolean.FALSE;
        this.journeyParams = nearbyJourneyParams;
        this.arrowBitmap = Bitmap.createBitmap(bitmap2);
        this.arrowDescriptor = MarkerIcons.fromBitmap(this.arrowBitmap);
        // Goes through the setZIndex override, which derives baseZIndex and selectedZIndex only
        // when the value differs from the current z-index.
        setZIndex(nearbyJourneyParams.getZIndex());
    }

    @Override
    public final void addToMap(MapHandle googleMap) {
        super.addToMap(googleMap);
        MarkerHandle baseMarker = this.baseMarker;
        if (baseMarker != null) {
            // The base marker is reset to no rotation, because the direction is carried by the
            // arrow marker.
            baseMarker.setRotation(0.0f);
        }
        // The arrow is created only once, so a repeated addToMap keeps the existing arrow marker.
        if (this.googleMarker == null) {
            MarkerSpec spec = new MarkerSpec();
            spec.alpha = getAlpha();
            float anchorU = this.anchorU;
            float anchorV = this.anchorV;
            spec.anchorU = anchorU;
            spec.anchorV = anchorV;
            spec.draggable = isDraggable();
            spec.flat = isFlat();
            spec.icon = this.arrowDescriptor;
            spec.infoWindowAnchorU = 0.5f;
            spec.infoWindowAnchorV = 0.0f;
            spec.position = new LatLng(this.location.getLatitude(), this.location.getLongitude());
            // googleMarker is still null here, so getRotation returns the stored rotation field.
            spec.rotation = getRotation();
            spec.title = getTitle();
            // The arrow is drawn just below the journey marker.
            spec.zIndex = getZIndex() - 0.000390625f;
            spec.visible = isVisible();
            this.googleMarker = googleMap.addMarker(spec);
        }
    }

    public final void releaseSecondaryMarker() {
        // Holding markerMonitor keeps this from running in the middle of setPosition's marker
        // updates. Afterwards, markerLock makes every later setPosition return before the arrow or
        // the info box is touched.
        synchronized (this.markerMonitor) {
            this.markerLock = Boolean.TRUE;
            MarkerHandle secondary = this.secondaryMarker;
            if (secondary != null) {
                secondary.remove();
            }
            this.secondaryMarker = null;
        }
    }

    @Override
    public final LiveMapMarkerInfoBelowDrawer getInfoBelowDrawer() {
        return this.infoBelowDrawer;
    }

    @Override
    public final NearbyJourneyParams getJourneyParams() {
        return this.journeyParams;
    }

    @Override
    public final LocationParams getLocationParams() {
        return null;
    }

    @Override
    public final float getRotation() {
        // When an arrow is on the map, its live rotation is read from the maps delegate; otherwise
        // the stored field is returned. A RemoteException is rethrown unchecked as
        // RemoteCallException.
        MarkerHandle marker = this.googleMarker;
        if (marker == null) {
            return this.rotation;
        }
        try {
            return marker.delegate.getRotation();
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }
    }

    @Override
    public final void markInvalid() {
        super.markInvalid();
        // Both extra markers are removed from the map and their fields cleared, so a later
        // addToMap builds a fresh arrow.
        MarkerHandle marker = this.googleMarker;
        if (marker != null) {
            marker.remove();
        }
        this.googleMarker = null;
        MarkerHandle secondary = this.secondaryMarker;
        if (secondary != null) {
            secondary.remove();
        }
        this.secondaryMarker = null;
    }

    @Override
    public final void remove() {
        // Removal is requested from the map component by journey rather than done on the markers
        // here.
        this.mapComponent.removeMarker(this.journeyParams.getJourney());
    }

    @Override
    public final void setAdditionalInfosBelowVisible(int i, Context context) {
        // The current drawer is passed in and the returned one is kept, so getInstance decides
        // whether the existing drawer is reused.
        this.infoBelowDrawer = LiveMapMarkerInfoBelowDrawer.getInstance(this, i, context, this.infoBelowDrawer);
    }

    @Override
    public final void setArrow(Bitmap bitmap) {
        this.arrowBitmap = bitmap;
        MarkerIcon icon = MarkerIcons.fromBitmap(bitmap);
        this.arrowDescriptor = icon;
        MarkerHandle marker = this.googleMarker;
        if (marker != null) {
            marker.setIcon(icon);
        }
    }

    @Override
    public final void setInfoBelowDrawer(LiveMapMarkerInfoBelowDrawer liveMapMarkerInfoBelowDrawer) {
        this.infoBelowDrawer = liveMapMarkerInfoBelowDrawer;
    }

    @Override
    public final void setPosition(LocationRef locationRef) {
        LiveMapMarkerInfoBelowDrawer liveMapMarkerInfoBelowDrawer = this.infoBelowDrawer;
        // Nothing happens when the position is unchanged and there is either no drawer or a drawer
        // reporting no changed info; a new position or changed info always proceeds.
        if (locationRef.equals(getPosition()) && (liveMapMarkerInfoBelowDrawer == null || !liveMapMarkerInfoBelowDrawer.hasInfoChanged())) {
            return;
        }
        // The base marker is updated before the lock check, so it still moves after
        // releaseSecondaryMarker.
        super.setPosition(locationRef);
        synchronized (this.markerMonitor) {
            if (this.markerLock.booleanValue()) {
                return;
            }
            MarkerHandle marker = this.googleMarker;
            if (marker != null) {
                marker.setPosition(new LatLng(locationRef.getLatitude(), locationRef.getLongitude()));
            }
            if (liveMapMarkerInfoBelowDrawer != null) {
                // The anchor depends on the arrow's angle relative to the map plus 45 degrees;
                // e.g. rotation 90 with map bearing 30 gives 105.
                float anchorYBelowMarker = liveMapMarkerInfoBelowDrawer.getAnchorYBelowMarker((getRotation() - this.mapComponent.getBearing()) + 45.0f);
                MarkerHandle secondary = this.secondaryMarker;
                // The info box is created only when the drawer yields a bitmap and the map is
                // available; otherwise creation is tried again on the next position change.
                if (secondary == null) {
                    MapHandle googleMap = this.mapComponent.getGoogleMap();
                    Bitmap generateBitmap = liveMapMarkerInfoBelowDrawer.generateBitmap(true);
                    if (generateBitmap != null && googleMap != null) {
                        MarkerSpec spec = new MarkerSpec();
                        spec.alpha = getAlpha();
                        spec.anchorU = 0.5f;
                        spec.anchorV = anchorYBelowMarker;
                        spec.draggable = isDraggable();
                        spec.flat = isFlat();
                        spec.icon = MarkerIcons.fromBitmap(generateBitmap);
                        spec.infoWindowAnchorU = 0.5f;
                        spec.infoWindowAnchorV = 0.0f;
                        spec.position = new LatLng(locationRef.getLatitude(), locationRef.getLongitude());
                        // Keeps the info box upright against the map bearing.
                        spec.rotation = -(360.0f - this.bearing) % 360.0f;
                        spec.title = getTitle();
                        spec.zIndex = getZIndex();
                        spec.visible = isVisible();
                        this.secondaryMarker = googleMap.addMarker(spec);
                    }
                } else {
                    // An existing info box is moved and re-anchored, and its icon is replaced only
                    // when the drawer returns a new bitmap.
                    secondary.setPosition(new LatLng(locationRef.getLatitude(), locationRef.getLongitude()));
                    this.secondaryMarker.setAnchor(0.5f, anchorYBelowMarker);
                    Bitmap generateBitmap2 = liveMapMarkerInfoBelowDrawer.generateBitmap(false);
                    if (generateBitmap2 != null) {
                        this.secondaryMarker.setIcon(MarkerIcons.fromBitmap(generateBitmap2));
                    }
                }
            }
            // The info box is dropped once the drawer is gone or empty, even if it was created
            // earlier in this same call.
            if (this.secondaryMarker != null && (liveMapMarkerInfoBelowDrawer == null || liveMapMarkerInfoBelowDrawer.isEmpty())) {
                this.secondaryMarker.remove();
                this.secondaryMarker = null;
            }
        }
    }

    @Override
    public final void setRotation(float f) {
        MarkerHandle marker = this.googleMarker;
        GoogleMapComponent googleMapComponent = this.mapComponent;
        if (marker != null) {
            float current;
            try {
                current = marker.delegate.getRotation();
            } catch (RemoteException e) {
                throw new RemoteCallException(e);
            }
            // A call is skipped only when the arrow already has rotation f and the map bearing has
            // not changed since the last call; without an arrow it always proceeds.
            if (f == current && this.bearing == googleMapComponent.getBearing()) {
                return;
            }
        }
        float bearing = googleMapComponent.getBearing();
        this.bearing = bearing;
        // The base marker follows the map bearing: a bearing of 90 gives -(270) % 360 = -270, the
        // same angle as 90, and a bearing of 0 gives -0.
        super.setRotation(-(360.0f - bearing) % 360.0f);
        MarkerHandle arrow = this.googleMarker;
        if (arrow != null) {
            // Only the arrow takes the rotation f itself.
            arrow.setRotation(f);
        }
        MarkerHandle secondary = this.secondaryMarker;
        if (secondary != null) {
            float currentBearing = this.bearing;
            secondary.setRotation(-(360.0f - currentBearing) % 360.0f);
        }
    }

    @Override
    public final void setSelected(boolean z, Context context) {
        MarkerIcon icon;
        // Selection is possible only once the arrow exists; without it, z is forced to false.
        if (z && this.googleMarker != null) {
            z = true;
        } else {
            z = false;
        }
        if (this.selected != z) {
            if (z) {
                // A selected icon is generated from arrowBitmap each time; deselecting restores
                // the stored arrowDescriptor.
                icon = MarkerIcons.fromBitmap(MapCoreUtilsKt.createSelectedLivemapBitmap(context, this.arrowBitmap));
            } else {
                icon = this.arrowDescriptor;
            }
            MarkerHandle marker = this.googleMarker;
            if (marker != null) {
                marker.setIcon(icon);
            }
            MarkerHandle anchored = this.googleMarker;
            if (anchored != null) {
                // The anchor is applied again after the icon change.
                anchored.setAnchor(this.anchorU, this.anchorV);
            }
            this.selected = z;
            // With a base z-index of 10, selecting sets 497, the arrow to 496.999609375 and the
            // info box to 497; deselecting returns the marker to 10.
            super.setZIndex(z ? this.selectedZIndex : this.baseZIndex);
            MarkerHandle arrow = this.googleMarker;
            if (arrow != null) {
                arrow.setZIndex(getZIndex() - 0.000390625f);
            }
            MarkerHandle secondary = this.secondaryMarker;
            if (secondary != null) {
                secondary.setZIndex(getZIndex());
            }
        }
    }

    @Override
    public final void setVisible(boolean z) {
        // Changes are forwarded to the arrow and the info box only when visibility actually
        // changes.
        if (z != isVisible()) {
            super.setVisible(z);
            MarkerHandle marker = this.googleMarker;
            if (marker != null) {
                marker.setVisible(z);
            }
            MarkerHandle secondary = this.secondaryMarker;
            if (secondary != null) {
                secondary.setVisible(z);
            }
        }
    }

    @Override
    public final void setZIndex(float f) {
        // For f = 10, this stores baseZIndex 10 and selectedZIndex 497 and puts the arrow at
        // 9.999609375. A call while the marker is selected applies f itself, not selectedZIndex.
        if (f != getZIndex()) {
            this.baseZIndex = f;
            this.selectedZIndex = f + 487.0f;
            super.setZIndex(f);
            MarkerHandle marker = this.googleMarker;
            if (marker != null) {
                marker.setZIndex(getZIndex() - 0.000390625f);
            }
            MarkerHandle secondary = this.secondaryMarker;
            if (secondary != null) {
                secondary.setZIndex(getZIndex());
            }
        }
    }
}
