/*
 * Observer that sets the presenter's search parameters from each changed history item's data, cast
 * to RequestParams.
 */
package talnolor

import androidx.lifecycle.Observer
import de.talnolor.data.history.HistoryItem

class HistoryChangeObserver(
    private val presenter: RequestPresenter
) : Observer<HistoryItem<*>> {

    override fun onChanged(historyItem: HistoryItem<*>) {
        presenter.setSearchParams(historyItem.data as RequestParams)
    }
}
