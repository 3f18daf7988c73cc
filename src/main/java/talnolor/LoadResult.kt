package talnolor

/** The outcome of a load: its [data] and how far loading got. */
class LoadResult<T>(val data: T?, val status: Status) {
    enum class Status { COMPLETE }
}
