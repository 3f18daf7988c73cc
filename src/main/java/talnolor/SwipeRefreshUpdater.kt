/*
 * Applies a loading state to a connection list's pull-to-refresh. The layout stays enabled while
 * loading, or when AppConfig allows swipe refresh, and the state goes into pendingRefreshing,
 * which a BufferedRefreshRunnable posted after 100 ms picks up. The recycler view then announces a
 * loading or loaded message.
 */
package talnolor

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import de.talnolor.android.R
import de.talnolor.ui.view.BufferedSwipeRefreshLayout

class SwipeRefreshUpdater(
    val refreshLayout: BufferedSwipeRefreshLayout,
    val recyclerView: RecyclerView?,
    val contextHelper: ConnectionOverviewScreen
) : (Boolean) -> Unit {

    override fun invoke(loading: Boolean) {
        // For example, loading false with swipe refresh turned off disables the layout; loading
        // true always enables it.
        val enabled = loading || AppConfig.instance.isSwipeRefreshEnabled()
        refreshLayout.setEnabled(enabled)
        refreshLayout.pendingRefreshing = loading
        // The runnable is posted only while the layout is attached to a window, since it goes
        // through the layout's handler.
        if (refreshLayout.isAttachedToWindow) {
            refreshLayout.handler.postDelayed(BufferedRefreshRunnable(refreshLayout), 100L)
        }
        (recyclerView as? View)?.announceForAccessibility(
            contextHelper.getString(
                if (loading) R.string.haf_descr_conn_loading else R.string.haf_descr_conn_loaded
            )
        )
    }
}
