package talnolor

import kotlinx.serialization.Serializable

/**
 * The HCI service methods; the name is the wire form and the `hciMethod` query parameter.
 */
@Serializable
enum class RequestType {
    SERVER_INFO,
    LOC_MATCH,
    LOC_DETAILS,
    LOC_GEO_POS,
    LOC_SEARCH,
    STATION_BOARD,
    EVENT_LOC_GEO_POS,
    TRIP_SEARCH,
    SEARCH_ON_TRIP,
    PARTIAL_SEARCH,
    RECONSTRUCTION,
    JOURNEY_DETAILS,
    JOURNEY_GEO_POS,
    JOURNEY_MATCH,
    HIM_SEARCH,
    LINE_DETAILS,
    GEO_FEATURE_GEO_POS,
    GEO_FEATURE_DETAILS,
    SHARE_TRIP,
    SHARE_LOCATION,
    SUBSCR_CREATE,
    SUBSCR_UPDATE,
    SUBSCR_DELETE,
    SUBSCR_SEARCH,
    SUBSCR_DETAILS,
    SUBSCR_CHANNEL_CREATE,
    SUBSCR_CHANNEL_UPDATE,
    SUBSCR_CHANNEL_DELETE,
    SUBSCR_USER_CREATE,
    SUBSCR_USER_UPDATE,
    SUBSCR_USER_DELETE,
    SUBSCR_USER_DETAILS,
}
