package talnolor

/**
 * What the start-up server info request asks for and stores: the server properties by key ([ids]),
 * the connection groups when results are grouped ([isGrouped]), the event groups, the map
 * configuration and the product filters as the app uses them; network maps and news channels
 * always.
 */
class SearchRequestConfig(
    val ids: List<String>,
    val isGrouped: Boolean,
    val includeEventGroups: Boolean,
    val includeMapConfig: Boolean,
    val includeProductFilters: Boolean,
) {
    val includeConnectionGroups: Boolean get() = isGrouped
    val includeNetworkMaps: Boolean = true
    val includeNetworkMapConfigs: Boolean = true
    val includeRssChannels: Boolean = true
}
