package talnolor

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/** A list screen that a pull on its [swipeRefreshLayout] reloads. */
abstract class RefreshableListScreen : BaseFragment() {
    @JvmField
    var swipeRefreshLayout: SwipeRefreshLayout? = null

    /** Loads the list's content again. */
    abstract fun reload()
}
