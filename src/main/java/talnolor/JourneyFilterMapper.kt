package talnolor

import java.util.ArrayList

/**
 * Journey filters of a connection search: read back from the stored push filters, or mapped from
 * the request params. A [PushJourneyFilter] holds a filter's order, mode, type, value and meta in
 * that order (as the push repository stores them).
 */
object JourneyFilterMapper {
    /** The journey filter stored as [filter]; throws if its mode or type is not a known one. */
    fun fromPushFilter(filter: PushJourneyFilter): JourneyFilter = JourneyFilter(
        JourneyFilterType.valueOf(filter.number),
        JourneyFilterMode.valueOf(filter.category),
        filter.line,
        filter.operator,
        filter.level
    )

    /** Adds the filters [params] imply: the product filter of its products (the handlers' default when none). */
    fun addFilters(journeyFilters: ArrayList<JourneyFilter>, params: ConnectionRequestParams, optionsHandlers: FilterCallbacks) {
        optionsHandlers.addProductFilter(journeyFilters, params.product)
    }
}
