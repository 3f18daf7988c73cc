/*
 * Persists request history in two preference maps and rebuilds items from them.
 * "favoritenlist_reqp" maps each key to a serialised request. "favoritenlist_data" holds per-key
 * entries with the suffixes TIMESTAMP, USAGELEVEL and ISFAVORITE. Writes and deletes are queued
 * through HistoryStorageThread.storeHistory, whereas clear and loads touch the maps directly. On
 * load, any stored locations are swapped for their matching entries in the location history.
 */
package de.talnolor.data.history;

import de.talnolor.app.MainConfig;
import de.talnolor.model.Location2;
import de.talnolor.tracking.Webbug;

import talnolor.ConnectionRequestParams;
import talnolor.PreferenceStore;
import talnolor.RequestParams;
import talnolor.StationRequestParams;

class RequestParamsHistoryStore implements HistoryStore<RequestParams> {

    public RequestParamsHistoryStore() {}

    /**
     * Returns the matching location from the location history, or the given location if none is stored.
     */
    public static Location2 resolveLocation(Location2 l) {
        // A null location stays null, so empty endpoints or via slots pass through unchanged.
        if (l == null) {
            return null;
        }
        // The lookup goes through the smart-location wrapper. A hit returns the stored location in
        // place of the one given.
        HistoryItem<SmartLocation> result = History.getLocationHistory().getItem(SmartLocationKt.asSmart(l));
        return result != null ? result.getData().getLocation() : l;
    }

    @Override
    public void clear() {
        // Runs immediately, not on the storage thread, so queued writes that run later can add
        // entries back.
        PreferenceStore.getMap("favoritenlist_reqp").clear();
        PreferenceStore.getMap("favoritenlist_data").clear();
    }

    @Override
    public void deleteItem(final String key) {
        HistoryStorageThread.storeHistory(new Runnable() {
            @Override
            public void run() {
                PreferenceStore store1 = PreferenceStore.getMap("favoritenlist_reqp");
                PreferenceStore store2 = PreferenceStore.getMap("favoritenlist_data");
                store1.remove(key);
                store2.remove(key + "TIMESTAMP");
                // USAGELEVEL is removed here even though storeItem never writes it.
                store2.remove(key + "USAGELEVEL");
                store2.remove(key + "ISFAVORITE");
            }
        });
    }

    @Override
    public Iterable<String> getKeys() {
        final PreferenceStore storeReqp = PreferenceStore.getMap("favoritenlist_reqp");
        return storeReqp.keys();
    }

    @Override
    public HistoryItem<RequestParams> loadItem(final String key) {
        final PreferenceStore storeReqp = PreferenceStore.getMap("favoritenlist_reqp");
        // An unparsable or missing entry yields null data, and loadItem then returns null.
        RequestParams data = RequestParams.fromString(storeReqp.get(key));
        if (data == null) {
            return null;
        }
        // Location resolution only runs when a start exists.
        if (data.getStart() != null) {
            // Replace locations with the ones from the location history.
            if (data instanceof ConnectionRequestParams) {
                ConnectionRequestParams.Builder journeyParams = new ConnectionRequestParams.Builder((ConnectionRequestParams) data);
                journeyParams.setStart(resolveLocation(data.getStart()));
                // The target goes through resolveLocation, so a null target stays null.
                journeyParams.setTargetLocation(resolveLocation(journeyParams.getTargetLocation()));
                // Assumes vias holds at least getMaxVias() entries.
                for (int i = 0; i < MainConfig.instance.getMaxVias(); i++) {
                    journeyParams.getViaLocations().set(i, resolveLocation(journeyParams.getViaLocations().get(i)));
                }
                data = journeyParams.build();
            } else {
                StationRequestParams.Builder stationParams = new StationRequestParams.Builder((StationRequestParams) data);
                stationParams.setStart(resolveLocation(data.getStart()));
                data = stationParams.build();
            }
        }

        PreferenceStore storeData = PreferenceStore.getMap("favoritenlist_data");
        // Any value other than "1", or a missing entry, counts as not a favourite.
        boolean isFavorite = "1".equals(storeData.get(key + "ISFAVORITE"));
        long mruTimestamp =
                storeData.containsKey(key + "TIMESTAMP") ? Long.parseLong(storeData.get(key + "TIMESTAMP")) : 0;
        return new MutableHistoryItem<RequestParams>(key, data).setMruTimestamp(mruTimestamp)
                .setFavorite(isFavorite);
    }

    @Override
    public void storeItem(final HistoryItem<RequestParams> item) {
        HistoryStorageThread.storeHistory(new Runnable() {
            @Override
            public void run() {
                PreferenceStore store1 = PreferenceStore.getMap("favoritenlist_reqp");
                PreferenceStore store2 = PreferenceStore.getMap("favoritenlist_data");
                // The request is stored with mask 0, which is unlike the masks used for keys.
                store1.put(item.getKey(), item.getData().toRequestString(0));
                store2.put(item.getKey() + "TIMESTAMP", String.valueOf(item.getMruTimestamp()));

                // The old flag is read before it is overwritten. That is what lets the code spot a
                // real change, such as missing or "0" turning into "1".
                String wasFavorite = store2.get(item.getKey() + "ISFAVORITE");
                if (item.isFavorite()) {
                    // do not track on every favorite button refresh
                    if (wasFavorite == null || wasFavorite.equals("0")) {
                        Webbug.trackEvent("favorite-connection-marked");
                    }
                    store2.put(item.getKey() + "ISFAVORITE", "1");
                } else {
                    if (wasFavorite != null && !wasFavorite.equals("0")) {
                        Webbug.trackEvent("favorite-connection-unmarked");
                    }
                    store2.put(item.getKey() + "ISFAVORITE", "0");
                }
            }
        });
    }

}
