package talnolor

/**
 * The options a station table is asked with: the default value of each request option
 * ([settings], by option key) and the request-string [flags] (RequestParams.FLAG_*) that tell
 * which parts of a request count as options.
 */
class StationTableOptions(
    @JvmField val settings: Map<String, Any?>,
    @JvmField val flags: Int,
)
