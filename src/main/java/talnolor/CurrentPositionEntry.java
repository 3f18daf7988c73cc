package talnolor;

import android.content.Context;

import de.talnolor.model.Location2;
import de.talnolor.model.LocationRef;
import de.talnolor.utils.GeoUtils;

/** The row of a nearby board that names a stop and its distance from the current position. */
public final class CurrentPositionEntry implements StationEntry {
    public final Context context;
    public final Location2 location;
    /** The current position; null until it is known. */
    public LocationRef position;

    public CurrentPositionEntry(Context context, Location2 location) {
        this.context = context;
        this.location = location;
    }

    /** The distance in metres from the current position to the stop; -1 while the position is unknown. */
    public int getDistance() {
        return position == null ? -1 : GeoUtils.INSTANCE.distance(position, ContentUtils.INSTANCE.requirePosition(location));
    }
}
