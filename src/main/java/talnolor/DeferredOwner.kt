package talnolor

/** Something that refreshes itself when a deferred run comes ([DeferredOwnerRunnable]). */
interface DeferredOwner {
    fun refresh(force: Boolean)
}
