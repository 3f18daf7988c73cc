package de.talnolor.maps.events;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import de.talnolor.maps.MapAnimationCallback;
import de.talnolor.maps.component.ZoomPositionBuilder;
import de.talnolor.model.LocationRef;

/**
 * A camera position of the map, as the map reports it after a move or as a move to make: its
 * center, the corners it shows, zoom, bearing and tilt, and whether the user or the app moved it.
 */
public interface CameraEvent {

    @Nullable MapAnimationCallback getAnimationCallback();

    @Nullable Float getBearing();

    /** The points the camera shows: the two corners of the visible area, or the point to center. */
    @NonNull LocationRef[] getBounds();

    @NonNull LocationRef getCenter();

    @Nullable Float getTilt();

    boolean getUserInteraction();

    @Nullable Float getZoom();

    boolean isAnimated();

    /** A builder that moves the camera back to this position. */
    @NonNull ZoomPositionBuilder toZoomPositionBuilder();
}
