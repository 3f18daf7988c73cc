/*
 * Applies a nullable flag to a SwipeRefreshLayout's refreshing state.
 */
package talnolor

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class SwipeRefreshRefreshingSetter(val refreshLayout: SwipeRefreshLayout) : Function1<Boolean?, Unit> {

    override fun invoke(isRefreshing: Boolean?): Unit {
        // Null counts as false.
        val refreshing = isRefreshing == true
        refreshLayout.setRefreshing(refreshing)
    }
}
