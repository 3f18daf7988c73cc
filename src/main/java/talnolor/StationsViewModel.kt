package talnolor

import androidx.lifecycle.ViewModel

/**
 * View model of the stations list.
 */
class StationsViewModel : ViewModel() {

    /** Told when the list's items change. */
    interface Observer {
        fun onItemsChanged(items: List<Any?>)
    }
}
