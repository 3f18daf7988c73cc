package talnolor

/** Reads the sort order the server gives for a connection group. */
object SortModeMapper {
    /** The server's sort type; without one connections are sorted by departure time. */
    fun toSortType(type: ConnectionSortType?): ConnectionSortType = type ?: ConnectionSortType.TIME_DEPARTURE
}
