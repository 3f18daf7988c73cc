package talnolor

/** What a map data was made from. */
enum class MapDataOrigin {
    Unknown,
    Connection,
    Journey,
}
