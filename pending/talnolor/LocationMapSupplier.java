/*
 * Builds a value chosen by kind. Kind 0 flattens a connection request's locations into one map
 * keyed by role. Any other kind creates a tracking DAO over the given database. The target must
 * have the type its kind expects, or the cast fails.
 */
package talnolor;

import de.talnolor.data.tracking.TrackingDatabase_Impl;
import de.talnolor.model.Location2;

import java.util.LinkedHashMap;

public final class LocationMapSupplier implements Callback {
    public final int kind;
    public final Object target;

    public LocationMapSupplier(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // talnolor.Callback
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ConnectionRequestParams connectionRequestParams = (ConnectionRequestParams) this.target;
                // A LinkedHashMap keeps insertion order, so keys come out as start, destination,
                // vias, anti-vias, preferred starts, then preferred destinations.
                LinkedHashMap linkedHashMap = new LinkedHashMap();
                Location2 start = connectionRequestParams.start;
                // A missing start or destination just leaves its key out of the map.
                if (start != null) {
                    linkedHashMap.put("start", start);
                }
                Location2 destination = connectionRequestParams.destination;
                if (destination != null) {
                    linkedHashMap.put("destination", destination);
                }
                int i = 0;
                // Via keys come from KeyFormat.withIndex with the zero-based position; the other
                // lists append the index to a prefix, so the second anti-via becomes antiVia1.
                for (Object obj : connectionRequestParams.viaLocations) {
                    int i2 = i + 1;
                    // The check fails only if the counter has wrapped past Integer.MAX_VALUE, in
                    // which case ListFactory.throwIndexOverflow is called.
                    if (i >= 0) {
                        // Via entries are wrapped, so the map stores their location rather than
                        // the entry itself.
                        Location2 location = ((ViaLocation) obj).location;
                        linkedHashMap.put(KeyFormat.withIndex(i, "via"), location);
                        i = i2;
                    } else {
                        ListFactory.throwIndexOverflow();
                        throw null;
                    }
                }
                int i3 = 0;
                for (Object obj2 : connectionRequestParams.antiViaLocations) {
                    int i4 = i3 + 1;
                    if (i3 >= 0) {
                        linkedHashMap.put("antiVia" + i3, (Location2) obj2);
                        i3 = i4;
                    } else {
                        ListFactory.throwIndexOverflow();
                        throw null;
                    }
                }
                int i5 = 0;
                for (Object obj3 : connectionRequestParams.preferredStartStations) {
                    int i6 = i5 + 1;
                    if (i5 >= 0) {
                        linkedHashMap.put("preferredStart" + i5, (Location2) obj3);
                        i5 = i6;
                    } else {
                        ListFactory.throwIndexOverflow();
                        throw null;
                    }
                }
                int i7 = 0;
                for (Object obj4 : connectionRequestParams.preferredDestinationStations) {
                    int i8 = i7 + 1;
                    if (i7 >= 0) {
                        linkedHashMap.put("preferredDestination" + i7, (Location2) obj4);
                        i7 = i8;
                    } else {
                        ListFactory.throwIndexOverflow();
                        throw null;
                    }
                }
                return linkedHashMap;
            default:
                // Every kind other than 0 lands here and expects a tracking database as the
                // target.
                return new TrackingDao((TrackingDatabase_Impl) this.target);
        }
    }
}
