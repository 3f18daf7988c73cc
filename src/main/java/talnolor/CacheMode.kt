package talnolor

/**
 * How a request uses its cache file: [LOAD] reads the result stored there instead of asking the
 * server, [STORE] asks the server and stores the result there.
 */
enum class CacheMode {
    LOAD,
    STORE,
}
