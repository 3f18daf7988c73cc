package talnolor

import android.app.Dialog
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import de.talnolor.data.history.SmartLocation

/**
 * View model of the stations list.
 */
class StationsViewModel : ViewModel() {

    /** The dialog that shows the stations, while it is shown. */
    var dialog: Dialog? = null

    /** The contact action of the dialog, if it offers one. */
    var contactController: ContactController? = null

    private val candidateModel = CandidateModel()

    /** The location whose preferred stations the list shows and edits. */
    fun getCandidateModel(): CandidateModel = candidateModel

    /** Holds the location whose preferred stations are shown; null while there is none. */
    class CandidateModel {
        val candidate: MutableLiveData<SmartLocation?> = MutableLiveData()
    }

    /** Told when the list's items change. */
    interface Observer {
        fun onItemsChanged(items: List<Any?>)
    }
}
