package talnolor

import de.talnolor.utils.livedata.Event

/** The outcome of a load: its [data], how far loading got and the [error] it ended with, if any. */
class LoadResult<T>(val data: T?, val status: Status, val error: Event<Throwable>? = null) {
    enum class Status { COMPLETE, LOADING }
}
