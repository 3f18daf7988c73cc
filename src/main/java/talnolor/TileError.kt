package talnolor

/**
 * Why loading tiles or a tile archive failed: its [kind], the [cause] if an exception gave it, and
 * a [message]. The network-map overview picks its message by the kind's ordinal (9 download
 * failed, 11 local storage failed, 13 server error), so the order of [TileErrorKind] is fixed.
 */
class TileError(val kind: TileErrorKind, val cause: Throwable?, val message: String? = null) {
    constructor(message: String) : this(TileErrorKind.UNKNOWN, null, message)


    enum class TileErrorKind {
        UNKNOWN,
        CANCELLED,
        REQUEST_UNSUPPORTED,
        INVALID_URL,
        NOT_FOUND,
        TIMEOUT,
        UNAUTHORIZED,
        FORBIDDEN,
        NO_SPACE_LEFT,
        DEVICE_OFFLINE,
        ARCHIVE_CORRUPT,
        INTERNAL_STORAGE_ERROR,
        TOO_MANY_REQUESTS,
        SERVER_ERROR,
        NONE,
        RESPONSE_EMPTY,
    }
}
