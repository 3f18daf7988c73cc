package talnolor

/** Content that refreshes itself once its refresh interval has passed. */
interface ContentRefreshable {
    fun refreshIfNeeded()
}
