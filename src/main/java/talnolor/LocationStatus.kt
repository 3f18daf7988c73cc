package talnolor

/** Where a search for the device's position stands. */
enum class LocationStatus {
    /** The position is being searched for. */
    LOCATING,

    /** A position was found. */
    SUCCESS,

    /** No position is available (none known, or the last known one is too old). */
    UNAVAILABLE,
}
