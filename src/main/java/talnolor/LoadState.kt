package talnolor

import de.talnolor.model.ConnectionGroup
import de.talnolor.model.ConnectionResult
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
    val status: Status = Status.PASSIVE,
    val error: Event<Throwable>? = null,
) {
    /** Whether a search has run: [PASSIVE] before any, [COMPLETE] once its answer (or error) is in, [INCOMPLETE] in a group while a part is missing. */
    enum class Status { PASSIVE, INCOMPLETE, COMPLETE }

    /** Whether the result has a page before and after it (its earlier and later links). */
    data class Paging(val canScrollEarlier: Boolean = false, val canScrollLater: Boolean = false)

    val paging: Paging
        get() = when (val result = connection) {
            is ConnectionResult -> Paging(result.earlierLink != null, result.laterLink != null)
            is ConnectionGroup -> Paging(result.earlierLink != null, result.laterLink != null)
            else -> Paging()
        }

    /** This state with its result passed through [transform]; a group still waiting for a request is loading and incomplete. */
    fun <R> map(transform: (T?) -> R): LoadState<R> {
        val result = transform(connection)
        val waiting = (result as? ConnectionGroup)?.isFinal == false
        return LoadState(isLoading || waiting, isWatched, result, if (waiting) Status.INCOMPLETE else status, error)
    }

    companion object {
        /** A finished state without a result. */
        fun <T> nothingToLoad(): LoadState<T> = LoadState(status = Status.COMPLETE)
    }
}
