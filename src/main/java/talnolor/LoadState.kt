package talnolor

import de.talnolor.utils.livedata.Event

/**
 * What a connection search shows at one moment: whether it is loading (and, while paging, which
 * way: [isWatched] holds earlier and later), the result found so far in [connection], whether the
 * search has finished ([status]) and the error of the last try, handed out once as an [Event].
 * A fresh state (nothing searched) is not loading and holds nothing.
 */
data class LoadState<T>(
    val isLoading: Boolean = false,
    val isWatched: Pair<Boolean, Boolean> = Pair(false, false),
    val connection: T? = null,
    val status: Status = Status.NONE,
    val error: Event<Throwable>? = null,
) {
    /** Whether a search has run: [NONE] before any, [COMPLETE] once its answer (or error) is in. */
    enum class Status { NONE, COMPLETE }
}
