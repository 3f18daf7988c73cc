package talnolor

/** Loads a list again, as [RefreshOnListFunction] asks on each call. */
interface ListLoader {
    fun load()
}
