package talnolor

import android.app.Dialog
import androidx.lifecycle.ViewModel

/**
 * View model of the stations list.
 */
class StationsViewModel : ViewModel() {

    /** The dialog that shows the stations, while it is shown. */
    var dialog: Dialog? = null

    /** The contact action of the dialog, if it offers one. */
    var contactController: ContactController? = null

    /** Told when the list's items change. */
    interface Observer {
        fun onItemsChanged(items: List<Any?>)
    }
}
