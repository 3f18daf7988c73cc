package talnolor

import de.talnolor.ui.view.BufferedSwipeRefreshLayout

/** Applies the buffered refreshing state of [refreshLayout]. */
class BufferedRefreshRunnable(private val refreshLayout: BufferedSwipeRefreshLayout) : Runnable {
    override fun run() {
        refreshLayout.isRefreshing = refreshLayout.pendingRefreshing
    }
}
