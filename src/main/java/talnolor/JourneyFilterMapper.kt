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

    /**
     * Adds the filters [params] imply: the product filter of its products (the handlers' default
     * when none), and a line filter for each of its journey-filter lines, keeping the search to
     * those lines or, when they are not to be included, keeping them out.
     */
    fun addFilters(journeyFilters: ArrayList<JourneyFilter>, params: ConnectionRequestParams, optionsHandlers: FilterCallbacks) {
        optionsHandlers.addProductFilter(journeyFilters, params.product)
        val mode = if (params.journeyFilterLinesInclude) JourneyFilterMode.INC else JourneyFilterMode.EXC
        for (line in params.journeyFilterLines) {
            journeyFilters.add(JourneyFilter(JourneyFilterType.LINE, mode, line))
        }
    }
}
