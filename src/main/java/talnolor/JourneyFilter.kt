package talnolor

import kotlinx.serialization.Serializable

/**
 * A filter on the journeys a search may use (sent as jnyFltrL): what it looks at, whether it
 * includes or excludes, the value, meta information and its place among the filters.
 */
@Serializable
class JourneyFilter(
    var type: JourneyFilterType,
    var mode: JourneyFilterMode,
    var value: String? = null,
    var meta: String? = null,
    var order: Int = 0,
)

/** What a [JourneyFilter] looks at: a meta filter, a journey's id or the products. */
@Serializable
enum class JourneyFilterType {
    META,
    PID,
    PROD,
    LINE,
    JID,
    CTX_RECON,
    STATIONS,
    ATTRJ,
    UIC,
}

/** Whether a filter includes what it matches, matches the products of a bit mask, or excludes what it matches. */
@Serializable
enum class JourneyFilterMode {
    INC,
    BIT,
    EXC,
}
