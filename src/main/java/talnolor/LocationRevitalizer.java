/*
 * Deferred action that revitalizes one stored location through HistoryUpdate.
 */
package talnolor;

import android.content.Context;

import de.talnolor.data.history.HistoryUpdate;
import de.talnolor.model.Location2;
import kotlin.jvm.functions.Function0;

public final class LocationRevitalizer implements Function0 {
    public final LocationSearchFragment host;
    public final Location2 location;

    public LocationRevitalizer(LocationSearchFragment host, Location2 location) {
        this.host = host;
        this.location = location;
    }

    public final Object invoke() {
        // The context is read from the host fragment when invoke runs, not when the object is
        // built, so the value passed on reflects the fragment's state at that moment.
        Context context = this.host.getContext();
        return HistoryUpdate.revitalizeLocation(this.location, context, true);
    }
}
