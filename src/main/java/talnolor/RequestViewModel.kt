package talnolor

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import de.talnolor.model.Location2

/** The start and destination a request screen has picked. */
class RequestViewModel : ViewModel() {
    val fromLocation = MutableLiveData<Location2?>()
    val toLocation = MutableLiveData<Location2?>()
}
