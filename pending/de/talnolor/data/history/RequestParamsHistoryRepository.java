package de.talnolor.data.history;

import haf.FeatureConfig;
import haf.TalnolorRequestParams;
import haf.JourneyRequestParams;
import haf.StationTableRequestParams;

/**
 * Keeps request parameters (journeys and station tables) as history items and derives the storage
 * key that identifies each one.
 */
public class RequestParamsHistoryRepository extends PersistedHistoryRepository<TalnolorRequestParams> {

    /**
     * Field mask passed to toKeyString for station table keys; its bits are taken as they stand.
     */
    public static final int MASK_STATION_TABLE_HISTORY_KEY = 387;

    public RequestParamsHistoryRepository() {
        super(new RequestParamsHistoryStore());
    }

    @Override
    public final MutableHistoryItem<TalnolorRequestParams> putItem(TalnolorRequestParams key, HistoryItem<TalnolorRequestParams> data) {
        TalnolorRequestParams reqParams;
        if (key instanceof JourneyRequestParams) {
            // Stores a copy built with the same mask that getKey uses, minus the 0x100 bit, so the
            // stored entry and its key agree. Request options are dropped when
            // HISTORY_STORE_REQUEST_OPTIONS is false, which adds 512.
            reqParams = new JourneyRequestParams((JourneyRequestParams) key,
                    (FeatureConfig.instance.getBoolean("HISTORY_STORE_REQUEST_OPTIONS", true) ? 0 : 512) | 0x38cf);
        } else if (key instanceof StationTableRequestParams) {
            reqParams = new StationTableRequestParams((StationTableRequestParams) key);
        } else {
            // Only journey and station table requests can be stored; any other subtype fails here
            // instead of being saved under an empty key.
            throw new IllegalArgumentException("TalnolorRequestParams subtype not supported");
        }
        return super.putItem(reqParams, data);
    }

    @Override
    public final String getKey(TalnolorRequestParams reqParams) {
        String key;
        if (reqParams instanceof JourneyRequestParams) {
            JourneyRequestParams journeyParams = (JourneyRequestParams) reqParams;
            if (journeyParams.start == null || journeyParams.target == null) {
                // A journey without start or target gets the empty key, so all such journeys share
                // one key.
                key = "";
            } else {
                // The key is start, target and option string joined by newlines, so two requests
                // count as one entry when all three parts are equal.
                key = journeyParams.start.getHistoryKey() + "\n"
                        + journeyParams.target.getHistoryKey() + "\n"
                        + journeyParams.toKeyString((FeatureConfig.instance.getBoolean("HISTORY_STORE_REQUEST_OPTIONS", true) ? 0 : 512)
                        | 0x38cf | 0x100);
            }
        } else if (reqParams instanceof StationTableRequestParams) {
            StationTableRequestParams connectionParams = (StationTableRequestParams) reqParams;
            key = connectionParams.start.getHistoryKey() + "\n" + connectionParams.toKeyString(MASK_STATION_TABLE_HISTORY_KEY);
        } else {
            throw new IllegalArgumentException("TalnolorRequestParams subtype not supported");
        }
        return key;
    }

    @Override
    public final boolean isAccepted(TalnolorRequestParams reqParams) {
        return reqParams.isValid();
    }

}
