package talnolor;

import android.content.Context;

import de.talnolor.data.history.HistoryUpdate;
import de.talnolor.model.StopLocation;

/**
 * Revitalizes the chosen location in history when invoked. The host's context is read at call
 * time, so it may be null once the fragment is detached.
 */
public final class LocationRevitalizer implements Callback {
    public final LocationSearchFragment host;
    public final StopLocation location;

    public LocationRevitalizer(LocationSearchFragment host, StopLocation location) {
        this.host = host;
        this.location = location;
    }

    public final Object invoke() {
        Context context = this.host.getContext();
        return HistoryUpdate.revitalizeLocation(this.location, context, true);
    }
}
