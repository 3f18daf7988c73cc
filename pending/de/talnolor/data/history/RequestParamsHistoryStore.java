package de.talnolor.data.history;

import de.talnolor.app.MainConfig;
import de.talnolor.data.Location;
import de.talnolor.tracking.Webbug;

import haf.TalnolorRequestParams;
import haf.JourneyRequestParams;
import haf.KeyValueStore;
import haf.StorageProvider;

/**
 * Stores each request in "favoritenlist_reqp" under its key, and in "favoritenlist_data" its
 * timestamp, usage level and favorite flag under the key plus a suffix.
 */
class RequestParamsHistoryStore implements HistoryStore<TalnolorRequestParams> {

    public RequestParamsHistoryStore() {}

    /**
     * Returns the matching location from the location history, or the given location if none is stored.
     */
    public static Location resolveLocation(Location l) {
        // A null location stays null so that missing targets or vias survive loading.
        if (l == null) {
            return null;
        }
        HistoryItem<SmartLocation> result = History.getLocationHistoryRepository().getItem(l);
        return result != null ? result.getData().getLocation() : l;
    }

    @Override
    public void clear() {
        // Clears both stores together; clearing only one would leave data entries with no request,
        // or requests with no data.
        StorageProvider.getStorage("favoritenlist_reqp").clear();
        StorageProvider.getStorage("favoritenlist_data").clear();
    }

    @Override
    public void deleteItem(final String key) {
        // Runs on the history storage thread; the removal may happen after this method returns.
        HistoryStorageThread.storeHistory(new Runnable() {
            @Override
            public void run() {
                KeyValueStore store1 = StorageProvider.getStorage("favoritenlist_reqp");
                KeyValueStore store2 = StorageProvider.getStorage("favoritenlist_data");
                store1.remove(key);
                // Each data entry is removed under its suffix because that store holds several
                // values per key.
                store2.remove(key + "TIMESTAMP");
                store2.remove(key + "USAGELEVEL");
                store2.remove(key + "ISFAVORITE");
            }
        });
    }

    @Override
    public Iterable<String> getKeys() {
        final KeyValueStore storeReqp = StorageProvider.getStorage("favoritenlist_reqp");
        return storeReqp.keys();
    }

    @Override
    public HistoryItem<TalnolorRequestParams> loadItem(final String key) {
        final KeyValueStore storeReqp = StorageProvider.getStorage("favoritenlist_reqp");
        // Returns null for an entry that cannot be deserialized rather than failing the whole
        // load.
        TalnolorRequestParams data = TalnolorRequestParams.deserialize(storeReqp.get(key));
        if (data == null) {
            return null;
        }
        // Locations are replaced only when a start exists; the target and vias of a journey are
        // left unresolved if start is null.
        if (data.start != null) {
            // Replace locations with the ones from the location history.
            data.start = resolveLocation(data.start);
            if (data instanceof JourneyRequestParams) {
                JourneyRequestParams journeyParams = (JourneyRequestParams) data;
                journeyParams.target = resolveLocation(journeyParams.target);
                // Assumes vias holds at least getViaCount() entries.
                for (int i = 0; i < MainConfig.instance.getViaCount(); i++) {
                    journeyParams.vias[i] = resolveLocation(journeyParams.vias[i]);
                }
            }
        }

        KeyValueStore storeData = StorageProvider.getStorage("favoritenlist_data");
        // Any stored value other than "1", or a missing one, means not a favorite.
        boolean isFavorite = "1".equals(storeData.get(key + "ISFAVORITE"));
        long mruTimestamp =
                storeData.contains(key + "TIMESTAMP") ? Long.parseLong(storeData.get(key + "TIMESTAMP")) : 0;
        return new MutableHistoryItem<TalnolorRequestParams>(key, data).setMruTimestamp(mruTimestamp)
                .setFavorite(isFavorite);
    }

    @Override
    public void storeItem(final HistoryItem<TalnolorRequestParams> item) {
        HistoryStorageThread.storeHistory(new Runnable() {
            @Override
            public void run() {
                KeyValueStore store1 = StorageProvider.getStorage("favoritenlist_reqp");
                KeyValueStore store2 = StorageProvider.getStorage("favoritenlist_data");
                // The request is written in full with serialize(0); the reduced copy was already
                // made in putItem.
                store1.put(item.getKey(), item.getData().serialize(0));
                store2.put(item.getKey() + "TIMESTAMP", String.valueOf(item.getMruTimestamp()));

                // Reads the earlier flag before overwriting it so that tracking fires only when
                // the state changes.
                String wasFavorite = store2.get(item.getKey() + "ISFAVORITE");
                if (item.isFavorite()) {
                    // do not track on every favorite button refresh
                    if (wasFavorite == null || wasFavorite.equals("0")) {
                        Webbug.trackEvent("favorite-connection-marked");
                    }
                    store2.put(item.getKey() + "ISFAVORITE", "1");
                } else {
                    // A missing flag counts as never marked, so unmarking it sends no event.
                    if (wasFavorite != null && !wasFavorite.equals("0")) {
                        Webbug.trackEvent("favorite-connection-unmarked");
                    }
                    store2.put(item.getKey() + "ISFAVORITE", "0");
                }
            }
        });
    }

}
