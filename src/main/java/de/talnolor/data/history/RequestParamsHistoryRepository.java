/*
 * Keeps a persisted history of journey and station requests and decides how each request is
 * normalised, keyed and accepted before the inherited history logic stores it. It passes a new
 * RequestParamsHistoryStore to the base class. putItem rewrites the request into a canonical form,
 * and getKey derives a text key from the start, the target and a masked request string. The same
 * HISTORY_STORE_REQUEST_OPTIONS setting decides whether 512 is left out of the mask in both
 * places.
 */
package de.talnolor.data.history;

import de.talnolor.app.MainConfig;
import talnolor.ConnectionRequestParams;
import talnolor.RequestParams;
import talnolor.StationRequestParams;

public class RequestParamsHistoryRepository extends PersistedHistoryRepository<RequestParams> {

    /**
     * Mask handed to toRequestString when building station keys.
     */
    public static final int MASK_STATION_TABLE_HISTORY_KEY = 387;

    public RequestParamsHistoryRepository() {
        super(new RequestParamsHistoryStore());
    }

    @Override
    public final MutableHistoryItem<RequestParams> putItem(RequestParams key, HistoryItem<RequestParams> data) {
        RequestParams reqParams;
        if (key instanceof ConnectionRequestParams) {
            // Serialises with the option-dependent mask and parses the result back, then restores
            // the original start and target, because the parsed copy may not carry them.
            reqParams = ((ConnectionRequestParams) RequestParams.fromString(key.toRequestString(
                    (MainConfig.instance.getBoolean("HISTORY_STORE_REQUEST_OPTIONS", true) ? 0 : 512) | 0x38cf)))
                    .withEndpoints(key.getStart(), ((ConnectionRequestParams) key).getTargetLocation());
        } else if (key instanceof StationRequestParams) {
            // Station requests are only copied through their builder, with no masking.
            reqParams = new StationRequestParams.Builder((StationRequestParams) key).build();
        } else {
            throw new IllegalArgumentException("RequestParams subtype not supported");
        }
        return super.putItem(reqParams, data);
    }

    @Override
    public final String getKey(RequestParams reqParams) {
        String key;
        if (reqParams instanceof ConnectionRequestParams) {
            ConnectionRequestParams journeyParams = (ConnectionRequestParams) reqParams;
            if (journeyParams.getStart() == null || journeyParams.getTargetLocation() == null) {
                // Without both endpoints the key is an empty string.
                key = "";
            } else {
                // The key is the start lookup key, then the target lookup key, then the masked
                // request string, each separated by a newline. The mask also adds 0x100 to the one
                // used in putItem.
                key = journeyParams.getStart().getLookupKey() + "\n"
                        + journeyParams.getTargetLocation().getLookupKey() + "\n"
                        + journeyParams.toRequestString((MainConfig.instance.getBoolean("HISTORY_STORE_REQUEST_OPTIONS", true) ? 0 : 512)
                        | 0x38cf | 0x100);
            }
        } else if (reqParams instanceof StationRequestParams) {
            StationRequestParams connectionParams = (StationRequestParams) reqParams;
            key = connectionParams.getStart().getLookupKey() + "\n" + connectionParams.toRequestString(MASK_STATION_TABLE_HISTORY_KEY);
        } else {
            throw new IllegalArgumentException("RequestParams subtype not supported");
        }
        return key;
    }

    @Override
    public final boolean isAccepted(RequestParams reqParams) {
        // Requests without a start are not accepted.
        return reqParams.getStart() != null;
    }

}
