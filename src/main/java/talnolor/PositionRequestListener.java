/*
 * Applies a picked or resolved location to the connection request held in dataSink, choosing the
 * field by a slot code: 100 is the start, 200 the target, 300 plus n the via stop n, and 400 plus
 * n the excluded location n. After each update it may start a current-position resolver that
 * reports back through this same method with the same slot, and it then notifies the callback. The
 * pendingRequests map ties slots to running resolvers and is guarded by its own lock.
 */
package talnolor;

import de.talnolor.app.MainConfig;
import android.content.Context;

import de.talnolor.model.Location2;
import de.talnolor.model.LocationType;
import de.talnolor.utils.CurrentPositionResolver;
import de.talnolor.utils.ResetTimeUtils;

import java.util.HashMap;

public final class PositionRequestListener implements LocationResultListener {
    public final Context context;
    public final ConnectionRequestScreen.ActionsHolder callback;
    public final HashMap pendingRequests;
    /**
     * Next slot used for code 10000; it starts at 100 and is also set by every start or target
     * update, so the following 10000 goes to the other slot.
     */
    public int toggleState;
    public final ObservableValue<ConnectionRequestParams> dataSink;

    public PositionRequestListener(Context context, ObservableValue dataSink, ConnectionRequestScreen.ActionsHolder callback) {
        this.toggleState = 100;
        this.context = context;
        this.dataSink = dataSink;
        this.callback = callback;
        this.pendingRequests = new HashMap();
    }

    @Override
    public final void onLocationResult(int i, Location2 location) {
        synchronized (this.pendingRequests) {
            // A resolver is cancelled and dropped only once a non-null location arrives for its
            // slot; a null result leaves it in the map.
            CurrentPositionResolver resolver = (CurrentPositionResolver) this.pendingRequests.get(i);
            if (!(resolver == null || location == null)) {
                resolver.cancel();
                this.pendingRequests.remove(i);
            }
        }
        // Starts from the current params, so fields this call does not touch keep their values.
        ConnectionRequestParams.Builder builder = new ConnectionRequestParams.Builder(dataSink.current);
        // 10000 uses the slot stored in toggleState and flips it for the next call
        if (i == 10000) {
            i = this.toggleState;
            this.toggleState = i == 100 ? 200 : 100;
        }
        // A new start clears the previous result and context, and the date and time are reset from
        // the current one.
        if (i == 100) {
            builder.setStart(location);
            builder.previousResult = null;
            builder.previousContext = null;
            this.toggleState = 200;
            builder.setDateTime(ResetTimeUtils.newResetTime(this.dataSink.current.getDateTime()));
        }
        if (i == 200) {
            builder.setTargetLocation(location);
            // A new target keeps the previous result and context only when it is null or a
            // station.
            if (!(location == null || location.getType() == LocationType.STATION)) {
                builder.previousResult = null;
                builder.previousContext = null;
            }
            this.toggleState = 100;
            builder.setDateTime(ResetTimeUtils.newResetTime(this.dataSink.current.getDateTime()));
        }
        // Slot 302 gives via index 2; from an empty list the loop adds null at 0, 1 and 2, each
        // with a duration of 0, and then stores the location at 2. An index that already exists is
        // overwritten without growing the lists.
        if ((i / 100 * 100 == 300 ? 1 : 0) != 0) {
            int viaIndex = i - 300;
            int size = builder.getViaLocations().size();
            if (size <= viaIndex) {
                while (true) {
                    builder.getViaLocations().add(size, null);
                    builder.getViaDurations().add(size, 0);
                    if (size == viaIndex) {
                        break;
                    }
                    size++;
                }
            }
            builder.getViaLocations().set(viaIndex, location);
        }
        if (i / 100 * 100 == 400) {
            int antiViaIndex = i - 400;
            int size2 = builder.getAntiViaLocations().size();
            // Excluded locations grow the same way but have no parallel durations list.
            if (size2 <= antiViaIndex) {
                while (true) {
                    builder.getAntiViaLocations().add(size2, null);
                    if (size2 == antiViaIndex) {
                        break;
                    }
                    size2++;
                }
            }
            builder.getAntiViaLocations().set(antiViaIndex, location);
        }
        this.dataSink.update(builder.build());
        // A current-position placeholder starts a resolver keyed by the slot after the 10000
        // mapping, so its result comes back as 100 or 200.
        if (location != null && location.getType() == LocationType.CURRENT_POS) {
            synchronized (this.pendingRequests) {
                // The config switch defaults to true, so resolution starts unless it is turned
                // off.
                if (MainConfig.instance.getBoolean("REQUEST_RESOLVE_CURRENT_POS_INSTANTLY", true)) {
                    CurrentPositionResolver newResolver = new CurrentPositionResolver(this.context, null, null, this::onLocationResult, i);
                    this.pendingRequests.put(i, newResolver);
                    newResolver.start();
                }
            }
        }
        ConnectionRequestScreen.ActionsHolder callback = this.callback;
        // The callback fires after every update, whether or not a resolver was started.
        if (callback != null) {
            callback.onClick();
        }
    }
}
