package talnolor

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * Pulling the network-map overview [screen] down loads its maps again.
 */
class SwipeRefreshListener(private val screen: NetworkOverviewScreen) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        RefreshCallback(screen).run()
    }
}
