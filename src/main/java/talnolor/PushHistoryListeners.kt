package talnolor

import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/** Shows the push center's refresh in the history's spinner and loads the history once it is done. */
class PushHistoryObserver(private val fragment: PushHistoryFragment) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        fragment.handler.post(SwipeRefreshRunnable(fragment, value))
        if (!value) {
            fragment.historyViewModel.load()
        }
    }
}

/** The list shows while the history is not empty. */
class HistoryFilter : (Boolean) -> Boolean {
    override fun invoke(empty: Boolean) = !empty
}

/** A pull on the history refreshes the alerts from the push server. */
class HistoryRefreshListener(private val fragment: PushHistoryFragment) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() = fragment.pushCenterViewModel.update(true)
}
